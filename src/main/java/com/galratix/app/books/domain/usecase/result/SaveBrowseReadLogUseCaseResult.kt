/*
 * A two-state outcome of saving a browse read log, with no error detail.
 */
package com.galratix.app.books.domain.usecase.result

sealed class SaveBrowseReadLogUseCaseResult {
    object Success : SaveBrowseReadLogUseCaseResult()
    object Failure : SaveBrowseReadLogUseCaseResult()
}
