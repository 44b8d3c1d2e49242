/*
 * Success carries a list of Bookshelf entities, while Finish is a separate case with no data that
 * callers must also handle.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.Bookshelf

sealed class SwapShelfListUseCaseResult {
    class Success(val swapList: List<Bookshelf>) : SwapShelfListUseCaseResult()

    object Finish : SwapShelfListUseCaseResult()
}
