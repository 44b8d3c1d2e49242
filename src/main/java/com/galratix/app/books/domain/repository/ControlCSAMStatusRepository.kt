/*
 * Stores or clears CSAM-related flags through plain, non-suspend calls.
 */
package com.galratix.app.books.domain.repository

interface ControlCSAMStatusRepository {
    fun deleteCsamFlag()
    fun saveCSAMBanCountryFlag(isBanCountryD: Boolean)
    fun saveCSAMRemediesUserFlag(isBanUserD: Boolean)
}
