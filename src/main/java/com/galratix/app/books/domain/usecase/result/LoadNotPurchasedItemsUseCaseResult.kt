/*
 * Outcome of loading items not yet purchased. Failures hold an AppError and are typed as a server
 * error or other. Success pairs the item list with a flag for new arrivals.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.dmmbooks.error.AppError

sealed class LoadNotPurchasedItemsUseCaseResult {
    sealed class Failure(val appError: AppError) : LoadNotPurchasedItemsUseCaseResult() {
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }

    class Success(val items: List<NotPurchasedItem>, val hasNewArrivalItems: Boolean) :
        LoadNotPurchasedItemsUseCaseResult()
}
