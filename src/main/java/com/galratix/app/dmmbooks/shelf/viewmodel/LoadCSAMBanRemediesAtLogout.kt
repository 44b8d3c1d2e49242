/*
 * Runs the country-only form of the CSAM check for every call, whatever the login state. It then
 * clears the loading flag and signals that loading is complete.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.books.domain.usecase.result.CSAMCountryUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult

import timber.log.Timber

internal suspend fun MainShelfViewModel.loadCSAMBanRemediesAtLogout() {
    when (val result = csamCountryUseCase.invoke()) {
        is CSAMCountryUseCaseResult.Success -> {
            controlCSAMStateRepository.saveCSAMBanCountryFlag(result.isCSAMCountry)
            _isCSAMRemedies.postValue(checkCSAMStatusUseCase.invoke() is CheckCSAMStatusUseCaseResult.NotCSAMBanUser)
        }

        is CSAMCountryUseCaseResult.Failure -> {
            Timber.e(result.error)
            controlCSAMStateRepository.saveCSAMBanCountryFlag(false)
            _isCSAMRemedies.postValue(true)
        }
    }
    // These two posts follow both branches, so anything waiting on the loading or completion
    // signals is released whether the lookup succeeded or failed.
    _isCsamLoading.postValue(false)
    _isCsamLoadComplete.postValue(Unit)
}
