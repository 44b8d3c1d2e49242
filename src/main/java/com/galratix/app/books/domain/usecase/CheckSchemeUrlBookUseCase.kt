/*
 * Decides whether a library item opened from a scheme URL can be launched. A missing user ID or a
 * missing library record for the key returns ERROR_OTHER straight away. Otherwise the checks run
 * in priority order, and the first failing one decides the result, with LAUNCH_BOOK when none
 * fails. The download and preference helpers are built once from the injected context and reused
 * on every call.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.CheckSchemeUrlBookUseCaseResult
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import javax.inject.Inject

class CheckSchemeUrlBookUseCase @Inject constructor(
    context: Context,
    private val myLibraryRepository: MyLibraryRepository,
    private val bookshelfRepository: BookshelfRepository,
    private val dmmAuthRepository: DmmAuthRepository,
) {
    private val downloadFileHelper = DownloadFileHelper(context)
    private val preferenceHelper = PreferenceHelper(context)

    /**
     * 本棚にスキーマを起動可能な本が存在するかを判定する
     */
    suspend operator fun invoke(primaryKey: PrimaryKey): CheckSchemeUrlBookUseCaseResult {
        // ユーザーIDを取得
        val userId = dmmAuthRepository.getUserId() ?: return CheckSchemeUrlBookUseCaseResult.ERROR_OTHER

        // 作品データを取得
        val targetItem = myLibraryRepository.findByPrimaryKey(primaryKey) ?: return CheckSchemeUrlBookUseCaseResult.ERROR_OTHER

        // 本棚データを取得
        val bookshelf = bookshelfRepository.findById(userId, targetItem.shelfId)

        // Branches are tried top to bottom, so a deleted item reports ERROR_DELETE_BOOK even if
        // its file is also missing. When no branch matches, control falls through to LAUNCH_BOOK.
        when {
            targetItem.deleteFlag -> return CheckSchemeUrlBookUseCaseResult.ERROR_DELETE_BOOK
            downloadFileHelper.isContentsExist(targetItem).not() -> return CheckSchemeUrlBookUseCaseResult.ERROR_NOT_FOUND_DOWNLOAD_FILE
            // A missing bookshelf record never blocks the launch, and a locked shelf blocks it
            // only while the hide-locked-shelf preference is on.
            preferenceHelper.needsHideLockedShelf() && bookshelf != null && bookshelf.isLock -> return CheckSchemeUrlBookUseCaseResult.ERROR_HIDE_BOOK_SHELF
        }
        return CheckSchemeUrlBookUseCaseResult.LAUNCH_BOOK
    }
}
