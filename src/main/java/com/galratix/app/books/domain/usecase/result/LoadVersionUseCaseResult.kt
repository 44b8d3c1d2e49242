/*
 * Outcome of loading a version: the GetVersion response on success, or an integer error code on
 * failure.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.dmmapi.entity.GetVersion

sealed class LoadVersionUseCaseResult {
    class Success(
        val response: GetVersion
    ) : LoadVersionUseCaseResult()

    class Failure(
        val errorCode: Int
    ) : LoadVersionUseCaseResult()
}
