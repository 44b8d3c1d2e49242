/*
 * Thin wrappers around Context resources for Java callers: display density, progress drawables and
 * string arrays.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat

object ResourceUtil {

    /**
     * Density is the dp-to-pixel factor; for example, 2.0 means 10dp spans 20px.
     */
    @JvmStatic
    fun getDisplayMetricsDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    @JvmStatic
    fun setProgressDrawable(
        progress: ProgressBar,
        context: Context,
        resId: Int
    ) {
        // A null theme means theme attributes inside the drawable are not resolved.
        val drawable =
                ResourcesCompat.getDrawable(context.resources, resId, null)
        progress.progressDrawable = drawable
    }

    @JvmStatic
    fun getResourcesStringArray(
        context: Context,
        resId: Int
    ): Array<String> {
        return context.resources.getStringArray(resId)
    }
}
