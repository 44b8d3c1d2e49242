/*
 * Outcome of loading hidden books: a list of library items on success, or a failure with no
 * details.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

sealed class LoadHiddenBooksUseCaseResult {
    class Success(
        val itemList: List<MyLibraryItem>
    ) : LoadHiddenBooksUseCaseResult()

    object Failure : LoadHiddenBooksUseCaseResult()
}
