/*
 * Checks how AppError turns bare API codes and enum entries into codes, titles, messages and
 * display types taken from the app's string resources. It also checks how CypherDrmException types
 * the DRM library's error codes and prefixes them. All strings are resolved through the
 * Robolectric application context.
 */
package com.galratix.app.dmmbooks.error

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import jp.co.ralbedor.android.cypherdrm.CypherDrmError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Errors as the app shows them: API codes mapped to AppErrorEnum entries, format arguments in the
 * message, and the DRM library's codes typed and prefixed.
 */
@RunWith(RobolectricTestRunner::class)
class AppErrorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun mapsCodesToDisplayedErrors() {
        // The bare code 301 becomes E_DS301 and counts as an expired token. Its title and display
        // type come from the E_DS100997 entry instead.
        val tokenExpired = AppError(context, 301)
        assertEquals("E_DS301", tokenExpired.errorCode)
        assertTrue(tokenExpired.hasTokenExpired())
        assertEquals(context.getString(AppErrorEnum.E_DS100997.titleResId), tokenExpired.errorTitle)
        assertEquals(AppErrorEnum.E_DS100997.defaultDisplayType, tokenExpired.defaultDisplayType)

        // The argument 404 is passed in, but the expected message is the license text formatted
        // with the code string E_100601.
        val licenseHttp = AppError(context, AppErrorEnum.E_100601, arrayOf(404))
        assertEquals("E_100601", licenseHttp.errorCode)
        assertEquals(context.getString(R.string.app_error_dialog_license_auth_error_message, "E_100601"), licenseHttp.errorMessage)
        // AppErrorEnum passes these texts the code, other callers pass nothing: both read the same
        for (id in listOf(R.string.app_error_message_storage_not_available, R.string.app_error_message_download_file_not_found,
                R.string.app_error_message_my_library_not_found, R.string.app_error_message_web_page_offline,
                R.string.app_error_message_data_migration_auth, R.string.app_error_message_data_migration_storage)) {
            assertEquals(context.getString(id), context.getString(id, "E_100305"))
        }

        // Library code 10031 is typed AuthCancel and its code string gets the E_CG prefix. Code
        // 99999 matches no type and falls back to Unknown.
        val cancelled = CypherDrmException(CypherDrmError(10031, "cancelled"))
        assertEquals(CypherDrmException.Type.AuthCancel, cancelled.type)
        assertEquals("E_CG10031", cancelled.errorCode())
        assertEquals(CypherDrmException.Type.Unknown, CypherDrmException(CypherDrmError(99999, "?")).type)
    }
}
