package com.galratix.app.dmmbooks.infra.preference

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings store read as the screens read it: the default browsing type comes from the
 * setting's default until the user picks one, then from the stored choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceHelperTest {

    @Test
    fun readsStoredDefaultBrowsingType() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val helper = PreferenceHelper(context)
        assertEquals(
            DefaultBrowsingType.valueOf(context.getString(R.string.pref_default_default_browsing_type)),
            helper.defaultBrowsingType
        )
        helper.putDefaultBrowsingType(DefaultBrowsingType.BROWSER.name)
        assertEquals(DefaultBrowsingType.BROWSER, PreferenceHelper(context).defaultBrowsingType)
    }
}
