/*
 * Opens URLs through an implicit ACTION_VIEW intent and recognizes the app's own scheme. A scheme
 * uri whose host is "link" forwards its url query parameter to the implicit opener. Failures are
 * logged and reported as false rather than thrown.
 */
package com.galratix.app.dmmbooks.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.CheckResult
import timber.log.Timber

object CustomUrlScheme {
    private const val FUNC_DMMBOOKS_LINK = "link"
    private const val SCHEME_DMMBOOKS = "dmmbooks"
    private const val PARAM_DMMBOOKS_LINK_URL = "url"

    @JvmStatic
    fun openUrlViaImplicitIntent(activity: Activity, url: String?): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        } catch (e: NullPointerException) {
            // A null url makes Uri.parse throw NullPointerException, which ends here and yields
            // false.
            Timber.e(e)
        }
        return false
    }

    @Throws(UnsupportedOperationException::class)
    fun execLinkOfDmmbooks(activity: Activity, uri: Uri?): Boolean {
        // The scheme itself is not checked here; callers are expected to test isDmmbooksScheme
        // first. A missing url parameter returns false.
        return uri != null && FUNC_DMMBOOKS_LINK == uri.host && openUrlViaImplicitIntent(activity, uri.getQueryParameter(PARAM_DMMBOOKS_LINK_URL))
    }

    @CheckResult
    fun isDmmbooksScheme(uri: Uri?): Boolean {
        return uri != null && isDmmbooksScheme(uri.scheme, uri.host)
    }

    @CheckResult
    fun isDmmbooksScheme(scheme: String?, host: String?): Boolean {
        // Requires the exact scheme and a non-empty host, so a uri without a host is rejected.
        return SCHEME_DMMBOOKS == scheme && !StringUtil.isEmpty(host)
    }
}
