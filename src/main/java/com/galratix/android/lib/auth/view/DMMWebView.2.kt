package com.galratix.android.lib.auth.view

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

fun makeSessionRestorableURL(url: String): String {
    var output = url

    val myDMMPattern = Regex("^https?://www\\.bookshop\\.(com|co\\.jp)\\.example/my/-/through")

    try {
        // URLs already on the through path are returned unchanged, so a URL is never wrapped
        // twice; any other URL becomes the encoded path value.
        if (!myDMMPattern.containsMatchIn(output)) {
            val uriStr = URLEncoder.encode(output, "UTF-8")
            output = "https://www.bookshop.com.example/my/-/through/?path=$uriStr"
        }
    } catch (e: UnsupportedEncodingException) {
    }

    return output
}
