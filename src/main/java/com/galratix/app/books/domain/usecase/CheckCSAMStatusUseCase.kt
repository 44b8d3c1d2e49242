package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import javax.inject.Inject

class CheckCSAMStatusUseCase @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    private val dmmAuthRepository: DmmAuthRepository
) {

    /**
     * A signed-in user in a restricted country who is not among the remedied users is banned,
     * from the flags stored at login and on the shelf's CSAM check.
     */
    operator fun invoke(): CheckCSAMStatusUseCaseResult {
        return if (dmmAuthRepository.isUserLogin() && preferenceHelper.isCSAMBanCountryFlag &&
            !preferenceHelper.isCSAMRemediesUserFlag
        ) {
            CheckCSAMStatusUseCaseResult.CSAMBanUser
        } else {
            CheckCSAMStatusUseCaseResult.NotCSAMBanUser
        }
    }
}
