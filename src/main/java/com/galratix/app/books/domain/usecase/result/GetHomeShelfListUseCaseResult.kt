/*
 * Success is its only case, and it carries the list of bookshelf models.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.shelf.model.BookshelfModel

sealed class GetHomeShelfListUseCaseResult {
    data class Success(val shelfList: List<BookshelfModel>) : GetHomeShelfListUseCaseResult()
}
