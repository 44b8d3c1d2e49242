/*
 * Sealed result for loading search result items; Success wraps the list and Failure is a singleton
 * with no payload.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * 検索結果の作品一覧を取得するユースケースの実行結果
 */
sealed class LoadSearchListUseCaseResult {

    class Success(val itemList : List<MyLibraryItem>) : LoadSearchListUseCaseResult()

    object Failure : LoadSearchListUseCaseResult()
}
