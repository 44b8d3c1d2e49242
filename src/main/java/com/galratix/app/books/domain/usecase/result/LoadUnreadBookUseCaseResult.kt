/*
 * Sealed result for loading unread items; Success wraps the list and Failure is a singleton with
 * no detail.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * 未読作品一覧を取得するユースケースの実行結果
 */
sealed class LoadUnreadBookUseCaseResult {

    class Success(val itemList : List<MyLibraryItem>) : LoadUnreadBookUseCaseResult()

    object Failure : LoadUnreadBookUseCaseResult()
}
