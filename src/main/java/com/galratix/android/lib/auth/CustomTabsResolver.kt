/*
 * Finds a browser app that can host Custom Tabs. findSupportedCustomTabsBrowser queries the
 * package manager three times for activities that open http links, with the flags default-only,
 * then MATCH_ALL, then none. It returns the first match whose package also offers the Custom Tabs
 * connection service. A null result means no such browser was found.
 */
package com.galratix.android.lib.auth

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

object CustomTabsResolver {

    /**
     * Walks the list in order and returns the first entry whose package resolves a service for the
     * Custom Tabs connection action; an empty list or no match gives null.
     */
    private fun getCustomTabsSupportInfo(manager: PackageManager, list: List<ResolveInfo>): ResolveInfo? {
        for (info in list) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            if (manager.resolveService(serviceIntent, 0) != null) {
                return info
            }
        }
        return null
    }

    fun findSupportedCustomTabsBrowser(packageManager: PackageManager): ResolveInfo? {
        // An http URI with an empty scheme-specific part only serves to match activities that
        // browse http links.
        val activityIntent =
            Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))

        // デフォルトブラウザに対応状況を問い合わせ
        val defaultBrowsers = packageManager.queryIntentActivities(activityIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val defaultBrowserInfo = getCustomTabsSupportInfo(packageManager, defaultBrowsers)
        if (defaultBrowserInfo != null) return defaultBrowserInfo

        // デフォルトチェックで発見できなかった場合
        val nonDefaultBrowsers =
            packageManager.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)
        val nonDefaultBrowserInfo = getCustomTabsSupportInfo(packageManager, nonDefaultBrowsers)
        if (nonDefaultBrowserInfo != null) return nonDefaultBrowserInfo

        // フラグなしでブラウザを問い合わせ
        val browsers = packageManager.queryIntentActivities(activityIntent, 0)
        val browserInfoOrNull = getCustomTabsSupportInfo(packageManager, browsers)
        if (browserInfoOrNull != null) return browserInfoOrNull

        // Custom Tabsは非対応
        return null
    }
}
