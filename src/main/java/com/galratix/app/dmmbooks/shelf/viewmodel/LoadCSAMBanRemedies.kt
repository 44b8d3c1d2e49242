/*
 * Refreshes the stored ban-country and remedies flags, then publishes whether the shelf should be
 * in the remedies state. A logged-out user gets only a country lookup. A logged-in user gets a
 * remedies lookup, which also stores the remedies-user flag. On success the flags are saved first,
 * and the published value then comes from a separate status check. On failure the flags get fixed
 * values and true is posted without that check.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.books.domain.usecase.result.CSAMCountryUseCaseResult
import com.galratix.app.books.domain.usecase.result.CSAMRemediesUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult

import timber.log.Timber

internal suspend fun MainShelfViewModel.loadCSAMBanRemedies() {
    if (!dmmAuthRepository.isUserLogin()) {
        when (val result = csamCountryUseCase.invoke()) {
            is CSAMCountryUseCaseResult.Success -> {
                controlCSAMStateRepository.saveCSAMBanCountryFlag(result.isCSAMCountry)
                // postValue lets this suspend function publish from any thread. If several posts
                // land before the main thread runs, observers see only the latest value.
                _isCSAMRemedies.postValue(checkCSAMStatusUseCase.invoke() is CheckCSAMStatusUseCaseResult.NotCSAMBanUser)
            }

            is CSAMCountryUseCaseResult.Failure -> {
                Timber.e(result.error)
                // A failed country lookup resets the country flag to false and publishes true. It
                // leaves the remedies-user flag as it was.
                controlCSAMStateRepository.saveCSAMBanCountryFlag(false)
                _isCSAMRemedies.postValue(true)
            }
        }
    } else {
        when (val result = csamRemediesUseCase.invoke()) {
            is CSAMRemediesUseCaseResult.Success -> {
                controlCSAMStateRepository.saveCSAMBanCountryFlag(result.isCSAMCountry)
                controlCSAMStateRepository.saveCSAMRemediesUserFlag(result.isCsamBanRemediesUser)
                _isCSAMRemedies.postValue(checkCSAMStatusUseCase.invoke() is CheckCSAMStatusUseCaseResult.NotCSAMBanUser)
            }

            is CSAMRemediesUseCaseResult.Failure -> {
                Timber.e(result.error)
                controlCSAMStateRepository.saveCSAMBanCountryFlag(false)
                // Unlike the logged-out branch, a failure here also sets the remedies-user flag,
                // to true.
                controlCSAMStateRepository.saveCSAMRemediesUserFlag(true)
                _isCSAMRemedies.postValue(true)
            }
        }
    }
}
