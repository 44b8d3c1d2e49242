/*
 * Sets the activity window's screen brightness from a stored percentage.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.app.Activity
import android.content.SharedPreferences
import android.view.WindowManager
import com.galratix.app.dmmbooks.R

object Brightness {

    @JvmStatic
    fun apply(activity: Activity, pref: SharedPreferences ) {
        // Falls back to the resource default when the preference is unset.
        val brightness = pref.getInt(
            activity.getString(R.string.pre_key_publus_brightness),
            activity.resources.getInteger(R.integer.pre_default_publus_brightness)
        )
        apply(activity, brightness)
    }

    @JvmStatic
    fun apply(activity: Activity, brightness: Int) {
        val layoutParams: WindowManager.LayoutParams = activity.window.attributes
        // The percentage is scaled to the window's 0..1 range: 50 becomes 0.5f. The attributes are
        // then reassigned to the window so the change takes effect.
        layoutParams.screenBrightness = brightness / 100f
        activity.window.attributes = layoutParams
    }
}
