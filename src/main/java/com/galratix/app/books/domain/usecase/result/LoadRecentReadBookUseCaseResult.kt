/*
 * Sealed result for loading recently read items; Success holds the list and Failure holds nothing.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * 最近読んだ作品一覧を取得するユースケースの実行結果
 */
sealed class LoadRecentReadBookUseCaseResult {

    class Success(val itemList : List<MyLibraryItem>) : LoadRecentReadBookUseCaseResult()

    object Failure : LoadRecentReadBookUseCaseResult()
}
