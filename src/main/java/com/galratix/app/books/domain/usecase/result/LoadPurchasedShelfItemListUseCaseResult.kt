/*
 * Outcome of loading the purchased shelf: its library items on success, or a failure with no
 * details.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

sealed class LoadPurchasedShelfItemListUseCaseResult {
    class Success(val itemList: List<MyLibraryItem>) : LoadPurchasedShelfItemListUseCaseResult()
    object Failure : LoadPurchasedShelfItemListUseCaseResult()
}
