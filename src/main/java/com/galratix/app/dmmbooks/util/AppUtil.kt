/*
 * Picks theme text-color resource ids from the current dark-mode state, and tracks app updates by
 * comparing the current version code with one saved through DmmBooksInfo. Dark mode is read from
 * the resource configuration on Android S and later, and from the AppCompat default night mode
 * otherwise, falling back to the device UiModeManager.
 */
package com.galratix.app.dmmbooks.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.preference.DmmBooksInfo

/**
 * アプリ全体に関するUtilクラス
 */
object AppUtil {

    /**
     * [isDarkMode] をベースにライトモードかダークモードに合ったテキストカラーを取得する
     */
    @JvmStatic
    fun getDefaultTextColor(context: Context): Int =
        if (isDarkMode(context)) AppResourceIds.color.md_theme_dark_onSurface else AppResourceIds.color.md_theme_light_onSurface

    /**
     * [isDarkMode] をベースにライトモードかダークモードに合ったサブテキストカラーを取得する
     */
    @JvmStatic
    fun getDefaultVariantTextColor(context: Context): Int =
        if (isDarkMode(context)) AppResourceIds.color.md_theme_dark_onSurfaceVariant else AppResourceIds.color.md_theme_light_onSurfaceVariant

    /**
     * 現在のアプリバージョンが、保存しておいたアプリバージョンよりも新しいかどうか？
     *
     * @return アプリバージョンが上がった場合はtrue、前回のバージョンと同じもしくは古い場合はfalse
     */
    @JvmStatic
    fun isApplicationUpdated(context: Context): Boolean {
        val dmmBooksInfo = DmmBooksInfo(context)
        val previousVersionCode = dmmBooksInfo.previousVersionCode

        // A stored 0 counts as updated, so a first launch returns true even when the current code
        // is also 0. Example: saved 12 and current 13 gives true; saved 13 and current 13 gives
        // false.
        return previousVersionCode == 0 || previousVersionCode < DmmApplication.getCurrentVersionCode()
    }

    /**
     * Overwrites the saved code whenever it differs from a positive current code, downgrades
     * included. Afterwards isApplicationUpdated returns false for the same version, so that check
     * has to run before this method.
     */
    @JvmStatic
    fun updateSavedVersionCodeIfNeeded(context: Context) {
        val dmmBooksInfo = DmmBooksInfo(context)
        val previousVersionCode = dmmBooksInfo.previousVersionCode
        val currentVersionCode = DmmApplication.getCurrentVersionCode()
        if (currentVersionCode > 0 && previousVersionCode != currentVersionCode) {
            dmmBooksInfo.previousVersionCode = currentVersionCode
        }
    }

    /**
     * Both branches return a plain Boolean; only the source of the night flag changes with the SDK
     * level.
     */
    fun isDarkMode(context: Context) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        isDarkModeAndroidSOrLater(context)
    } else {
        isDarkModeLessThanAndroidS(context)
    }

    /**
     * Only MODE_NIGHT_YES counts as dark; MODE_NIGHT_AUTO or a missing service gives false.
     */
    fun isDeviceDarkMode(context: Context): Boolean {
        val uiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE).let { it as? UiModeManager }
        return uiModeManager?.let {
            it.nightMode == UiModeManager.MODE_NIGHT_YES
        } ?: false
    }

    private fun isDarkModeLessThanAndroidS(context: Context): Boolean {
        // An explicit app-level setting wins, and any other mode such as follow-system defers to
        // the device.
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_YES -> true
            else -> isDeviceDarkMode(context)
        }
    }

    private fun isDarkModeAndroidSOrLater(context: Context): Boolean {
        // The mask strips the device-type bits from uiMode. Example: 0x21 and 0x30 gives 0x20,
        // which is UI_MODE_NIGHT_YES, so the result is true.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
