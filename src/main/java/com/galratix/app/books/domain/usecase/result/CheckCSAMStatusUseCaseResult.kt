/*
 * Two-state result of a CSAM status check, with no failure case and no payload.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CheckCSAMStatusUseCaseResult {
    object CSAMBanUser : CheckCSAMStatusUseCaseResult()
    object NotCSAMBanUser : CheckCSAMStatusUseCaseResult()
}
