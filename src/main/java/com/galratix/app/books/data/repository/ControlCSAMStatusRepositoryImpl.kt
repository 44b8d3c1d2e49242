/*
 * Stores and clears two CSAM-related Boolean flags in app preferences through a PreferenceHelper
 * built from the application context. Each save method writes one flag, and deleteCsamFlag removes
 * both.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import com.galratix.app.books.domain.repository.ControlCSAMStatusRepository
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

// CSAMステータスのRepository
class ControlCSAMStatusRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context
) : ControlCSAMStatusRepository {

    private val preferenceHelper = PreferenceHelper(context)

    override fun saveCSAMBanCountryFlag(banFlag: Boolean) {
        preferenceHelper.putCSAMBanCountryFlag(banFlag)
    }

    override fun saveCSAMRemediesUserFlag(remediesFlag: Boolean) {
        preferenceHelper.putCSAMRemediesUserFlag(remediesFlag)
    }

    /**
     * Removes the two flags together, so neither is left set on its own.
     */
    override fun deleteCsamFlag() {
        preferenceHelper.removeCSAMBanCountryFlag()
        preferenceHelper.removeCSAMRemediesUserFlag()
    }
}
