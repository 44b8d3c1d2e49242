/*
 * Outcome of a CSAM-country check: a flag on success, or the thrown error on failure.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CSAMCountryUseCaseResult {
    class Success(val isCSAMCountry: Boolean) : CSAMCountryUseCaseResult()
    class Failure(val error: Throwable) : CSAMCountryUseCaseResult()
}
