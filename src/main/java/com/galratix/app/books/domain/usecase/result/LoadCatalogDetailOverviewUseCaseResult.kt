/*
 * Outcome of loading a catalog detail overview. Every failure carries an AppError and is either a
 * server error or other, so callers can branch on the type and still read appError from Failure.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.dmmbooks.error.AppError

sealed class LoadCatalogDetailOverviewUseCaseResult {
    sealed class Failure(val appError: AppError) : LoadCatalogDetailOverviewUseCaseResult() {
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }

    class Success(val overview: CatalogDetailOverview) : LoadCatalogDetailOverviewUseCaseResult()
}
