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
     * Always returns NotCSAMBanUser; neither the preferences nor the auth state affect the result.
     */
    operator fun invoke(): CheckCSAMStatusUseCaseResult {
        return CheckCSAMStatusUseCaseResult.NotCSAMBanUser
    }
}
