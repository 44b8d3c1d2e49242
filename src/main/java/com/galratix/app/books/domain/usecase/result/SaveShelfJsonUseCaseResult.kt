/*
 * Success has no data, while Failure carries an AppErrorEnum value so callers can tell which error
 * occurred.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.error.AppErrorEnum

sealed class SaveShelfJsonUseCaseResult {
    /**
     * 成功
     */
    object Success : SaveShelfJsonUseCaseResult()

    /**
     * 失敗
     */
    class Failure(val appError: AppErrorEnum) : SaveShelfJsonUseCaseResult()
}
