/*
 * Removes a user's stored library, bookshelf, bookmark, marker and sort data as a suspending
 * extension on the settings view model, calling each repository in turn.
 */
package com.galratix.app.books.ui.screens.settings

internal suspend fun SettingsViewModel.deleteUserData(userId: String?) {
    // ユーザーIDがnullの場合は何もしない
    userId ?: return

    // マイライブラリデータの削除
    myLibraryRepository.deleteLibraryItemsByUserId(userId)
    // 本棚データの削除
    bookshelfRepository.deleteBookShelfByUserId(userId)
    // しおりの削除
    bookmarkRepository.deleteBookMarkByUserId(userId)
    // マーカーの削除
    markerRepository.deleteMarkerByUserId(userId)
    // ソート順の削除
    myLibrarySortRepository.deleteAll(userId)
}
