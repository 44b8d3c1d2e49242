/*
 * Outcome of a CSAM remedies check: success gives the country flag and a ban-remedies-user flag,
 * and failure keeps the error.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CSAMRemediesUseCaseResult {
    class Success(val isCSAMCountry: Boolean, val isCsamBanRemediesUser: Boolean) :
        CSAMRemediesUseCaseResult()

    class Failure(val error: Throwable) : CSAMRemediesUseCaseResult()
}
