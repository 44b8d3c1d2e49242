/*
 * Maps orientation names to ActivityInfo orientation constants and applies the chosen one to an
 * activity.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.app.Activity
import android.content.pm.ActivityInfo
import timber.log.Timber

enum class ScreenOrientation(val value: Int) {
    SCREEN_ORIENTATION_UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
    SCREEN_ORIENTATION_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    SCREEN_ORIENTATION_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    SCREEN_ORIENTATION_REVERSE_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),
    SCREEN_ORIENTATION_REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
    ;

    companion object {
        @JvmStatic
        fun setOrientation(activity: Activity, orientation: String) {
            try {
                // 画面の向き設定
                activity.requestedOrientation = valueOf(orientation).value
            } catch (e: Exception) {
                // 想定外の値の場合は向きを指定しない
                Timber.e(e)
                activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED.value
            }
        }
    }
}
