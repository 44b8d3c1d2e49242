/*
 * Both entry points do nothing here: init has no effect and the OkHttp builder is left unchanged.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import okhttp3.OkHttpClient

object FlipperManager {

    @JvmStatic
    fun init(@Suppress("UNUSED_PARAMETER") context: Context) {
    }

    @JvmStatic
    fun addInterceptorIfNeeded(@Suppress("UNUSED_PARAMETER") builder: OkHttpClient.Builder) {
    }
}
