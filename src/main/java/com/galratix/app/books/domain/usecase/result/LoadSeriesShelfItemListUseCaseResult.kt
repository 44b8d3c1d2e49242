/*
 * Sealed result for loading the items in a series shelf; Success holds the list while Failure
 * carries no reason.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * 棚に収容されている本の一覧を取得するユースケースの実行結果
 */
sealed class LoadSeriesShelfItemListUseCaseResult {

    class Success(val itemList : List<MyLibraryItem>) : LoadSeriesShelfItemListUseCaseResult()

    object Failure : LoadSeriesShelfItemListUseCaseResult()
}
