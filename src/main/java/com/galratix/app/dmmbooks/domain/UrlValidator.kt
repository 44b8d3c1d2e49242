package com.galratix.app.dmmbooks.domain

import android.net.Uri
import androidx.annotation.VisibleForTesting
import java.net.MalformedURLException
import timber.log.Timber

object UrlValidator {

    /**
     * WebViewのナビゲーションを許可するURLかどうかの判定
     * @param url WebView内での遷移先URL
     * @return true: 許可, false: 不許可
     */
    fun isValidUrl(
        loadedUrl: String,
        url: String,
    ): Boolean {
        // 現在ロード済みのURLと現在遷移しようとしているURLが
        // 一致している場合はチェックせずホワイトリストとみなす
        return try {
            val parsedUrl = Uri.parse(url)
            val loadedWithoutSchemeSpecifyingPart = parsedUrl.schemeSpecificPart
            // An exact match with the loaded URL passes without the whitelist; otherwise the scheme
            // must be https and the part after it is checked.
            if (parsedUrl.toString() == loadedUrl ||
                (parsedUrl.scheme.equals("https", ignoreCase = true) && isAllowedByWhitelist(loadedWithoutSchemeSpecifyingPart))
            ) {
                true
            } else {
                false
            }
        } catch (e: MalformedURLException) {
            Timber.e("Unexpected Url = $url")
            false
        }
    }

    /**
     * 年齢認証をバイパスする指定のURLかどうかチェック
     * @param url WebView内での遷移先URL
     * @return true: 許可, false: 不許可
     */
    fun isBypassAgeCheckUrl(url: String): Boolean {
        return try {
            val parsedUrl = Uri.parse(url)
            val schemeSpecificPart = parsedUrl.schemeSpecificPart
            // Only these three adult domains bypass the age check, each matched as a prefix of the
            // part after the scheme.
            listOf(
                DMMDomainConstants.TACHIYOMI_ADULT_DOMAIN,
                DMMDomainConstants.FREE_STREAMING_ADULT_DOMAIN,
                DMMDomainConstants.STREAMING_ADULT_DOMAIN,
            ).any { schemeSpecificPart.startsWith(it) }
        } catch (e: MalformedURLException) {
            Timber.e("Unexpected Url = $url")
            false
        }
    }

    /**
     * The caller passes the part after the scheme; the literal entries begin with "//", so the
     * input must too.
     */
    @VisibleForTesting
    fun isAllowedByWhitelist(schemeSpecificPart: String): Boolean {
        return listOf(
            DMMDomainConstants.STREAMING_DOMAIN,
            DMMDomainConstants.FREE_STREAMING_DOMAIN,
            DMMDomainConstants.TACHIYOMI_DOMAIN,
            DMMDomainConstants.STREAMING_ADULT_DOMAIN,
            DMMDomainConstants.FREE_STREAMING_ADULT_DOMAIN,
            DMMDomainConstants.TACHIYOMI_ADULT_DOMAIN,
            "//www.books-portal.example/my/",
            "//www.books-portal-jp.example/my/",
            "//www.books-portal.example/dc/",
            "//cdn.cxense.com/",
        ).any {
            schemeSpecificPart.startsWith(it)
        }
    }
}
