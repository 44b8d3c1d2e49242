/*
 * Constants shared by HTTP requests: header names, an app identifier, the form content type, and a
 * User-Agent built from the device's OS release, model and build id.
 */
package com.galratix.app.dmmbooks.util

import android.os.Build

object OkHttpUtil {

    const val APP = "DMMBooks"

    // User-Agent に設定する文字列を生成
    val USER_AGENT: String =
        "Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID}"

    /**
     * http request header type
     */
    const val HEADER_APP = "SMARTPHONE_APP"
    const val HEADER_USER_AGENT = "User-Agent"
    const val HEADER_CONTENT_TYPE = "Content-Type"
    const val HEADER_ACCEPT_ENCODING = "Accept-Encoding"
    const val HEADER_COOKIE = "Cookie"
    const val HEADER_RANGE = "Range"


    /**
     * http contentType
     */
    const val MIME_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded"


}
