/*
 * Fetches the isCsamCountry flag from CSAMCountryRepository and returns it in Success, or wraps
 * any thrown exception in Failure.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.CSAMCountryRepository
import com.galratix.app.books.domain.usecase.result.CSAMCountryUseCaseResult
import javax.inject.Inject

/**
 * CSAM対象国チェック判定
 */
class LoadCSAMCountryUseCase @Inject constructor(
    private val csamCountryRepository: CSAMCountryRepository
) {

    suspend operator fun invoke(): CSAMCountryUseCaseResult {
        return runCatching {
            csamCountryRepository.getCSAMCountry()
        }.fold(
            onSuccess = {
                val result = it.data
                if (result != null) {
                    CSAMCountryUseCaseResult.Success(result.isCsamCountry)
                } else {
                    // Missing data counts as false and still returns Success, so callers cannot
                    // tell it from a real false; event is not checked here.
                    CSAMCountryUseCaseResult.Success(false)
                }
            },
            onFailure = {
                CSAMCountryUseCaseResult.Failure(it)
            }
        )
    }

}
