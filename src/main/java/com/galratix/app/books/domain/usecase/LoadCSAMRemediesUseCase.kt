/*
 * Fetches the CSAM country and CSAM check flags from two repositories in turn and folds them into
 * one success result, or wraps any thrown error in a failure.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.CSAMCheckRepository
import com.galratix.app.books.domain.repository.CSAMCountryRepository
import com.galratix.app.books.domain.usecase.result.CSAMRemediesUseCaseResult

import javax.inject.Inject

class LoadCSAMRemediesUseCase @Inject constructor(
    private val csamCheckRepository: CSAMCheckRepository,
    private val csamCountryRepository: CSAMCountryRepository
) {

    /**
     * CSAM関連で必要な情報を取得する
     *
     * ・取得できた場合、[CSAMRemediesUseCaseResult.Success]を返却する
     * ・取得中にエラーが発生した場合は[CSAMRemediesUseCaseResult.Failure]を返却する
     */
    suspend operator fun invoke(): CSAMRemediesUseCaseResult {
        // If the country request throws, the check request is never made; missing data falls back
        // to false for the country flag but to true for the remedied-user flag.
        return try {
            val csamCountryResponse = csamCountryRepository.getCSAMCountry()
            val csamCheckResponse = csamCheckRepository.getCSAMCheck()
            CSAMRemediesUseCaseResult.Success(
                isCSAMCountry = csamCountryResponse.data?.isCsamCountry ?: false,
                isCsamBanRemediesUser = csamCheckResponse.data?.isCsamBanRemediedUser ?: true
            )
        } catch (e: Throwable) {
            CSAMRemediesUseCaseResult.Failure(e)
        }
    }
}
