/*
 * Returns the fetched free book list on success, or splits failures into a network error and
 * everything else.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.FreeBook

sealed class GetFreeBookListUseCaseResult {
    class Success(val freeBookList: List<FreeBook>) : GetFreeBookListUseCaseResult()
    sealed class Failure : GetFreeBookListUseCaseResult() {
        /**ネットワークエラー*/
        object NetworkError : Failure()
        /**APIエラーを含むそれ以外のエラー */
        object OtherError : Failure()
    }
}
