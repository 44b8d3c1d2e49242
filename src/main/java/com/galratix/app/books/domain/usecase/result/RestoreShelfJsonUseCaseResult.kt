/*
 * An outcome of restoring shelf JSON; only Failure carries data, an AppErrorEnum describing the
 * error.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.error.AppErrorEnum

sealed class RestoreShelfJsonUseCaseResult {
    object Success : RestoreShelfJsonUseCaseResult()
    class Failure(val appError: AppErrorEnum) : RestoreShelfJsonUseCaseResult()
}
