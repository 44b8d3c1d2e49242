/*
 * Sealed result for loading the items in a user shelf; Success holds the list and Failure carries
 * nothing.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * 棚に収容されている本の一覧を取得するユースケースの実行結果
 */
sealed class LoadUserShelfItemListUseCaseResult {

    class Success(val itemList : List<MyLibraryItem>) : LoadUserShelfItemListUseCaseResult()

    object Failure : LoadUserShelfItemListUseCaseResult()
}
