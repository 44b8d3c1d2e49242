/*
 * Builds the user agent shared by both WebView classes from the base string, a fixed SDK token,
 * and an app-name/version pair read from the host package.
 */
@file:JvmName("AuthWebViewKt")

package com.galratix.android.lib.auth.view

import android.content.Context
import android.content.pm.PackageManager
import com.newrelic.agent.android.instrumentation.LogInstrumentation

internal fun overrideUserAgent(context: Context, baseUserAgent: String, loggingTag: String): String {
    var extraUserAgent = "unknown"
    val packageManager = context.packageManager
    var sdkVersion = "unknown"
    try {
        val packageInfo = @Suppress("DEPRECATION") packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        sdkVersion = packageInfo.versionName ?: "unknown"
        packageInfo.packageName?.let {
            // Strips "com.galratix." plus any number of "app." segments, e.g. "com.galratix.app.foo" becomes
            // "foo".
            extraUserAgent = it.replace("^com\\.dmm\\.(app\\.)*".toRegex(), "")
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // Example: base B, version name 2.1 and stripped name foo give B, then the SDK token, then
    // foo/2.1. A failed package lookup gives unknown/unknown instead.
    val overridedUserAgent = "$baseUserAgent DMMOpenAuth/6.3.7 $extraUserAgent/$sdkVersion"
    LogInstrumentation.d(loggingTag, "override User-Agent:$overridedUserAgent")
    return overridedUserAgent
}
