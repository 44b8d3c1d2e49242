/*
 * Holds immutable client credentials, target class names, network timeouts and UI color options;
 * the web color scheme decides dark mode from a dark flag.
 */
package com.galratix.android.lib.auth

import androidx.annotation.ColorInt

data class Config @JvmOverloads constructor(
    val clientId: String,
    val clientSecret: String,
    val redirectUri: String,
    val secretKey: String,
    val channel: String? = null,
    val targetPackageName: String,
    val resumeLoginClassName: String,
    // in msec
    val connectionTimeoutMills: Int = 10 * 1000,
    // in msec
    val readTimeoutMills: Int = 10 * 1000,
    val isIgnoreSSL: Boolean = false,
    val extendTokenAutomatically: Boolean = true,
    val displayPages: List<WebPageOption> = emptyList(),
    val sessionSharing: Boolean = true,
    val isDebug: Boolean = false,
    val colorStyle: ColorStyle? = ColorStyle()
) {

    /**
     * Each color defaults to null, and the scheme defaults to DAY_NIGHT. Config's colorStyle
     * default is a ColorStyle built this way, but it may be passed as null.
     */
    data class ColorStyle @JvmOverloads constructor(
        @ColorInt val day: Int? = null,
        @ColorInt val dayIcon: Int? = null,
        @ColorInt val night: Int? = null,
        @ColorInt val nightIcon: Int? = null,
        val webColorScheme: WebColorScheme? = WebColorScheme.DAY_NIGHT
    )

    enum class WebColorScheme {

        DAY, NIGHT, DAY_NIGHT;

        fun isDarkMode(dark: Boolean): Boolean {
            // && binds tighter than ||, so NIGHT is always dark, DAY_NIGHT follows the flag (false
            // gives false), and DAY is never dark.
            return this == NIGHT || this == DAY_NIGHT && dark
        }

    }
}
