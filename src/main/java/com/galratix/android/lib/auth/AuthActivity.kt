package com.galratix.android.lib.auth

import android.net.Uri
import com.galratix.android.lib.auth.service.ConfigService

/**
 * Builds the login or signup URL. The host ends in .com or .co.jp depending on useCom.
 */
fun generateUrl(type: AuthenticationType, useCom: Boolean, darkModeOn: Boolean): String {
    var url = "https://accounts.dmm." + if (useCom) "com" else "co.jp"
    val config = ConfigService.config

    // A null channel adds nothing. Otherwise it goes into the path, ahead of the query.
    val channel = config.channel?.let { "/=/channel=$it" } ?: ""

    url += when (type) {
        AuthenticationType.LOGIN -> "/app/service/login/password" + channel + "?client_id=" + config.clientID
        AuthenticationType.REGISTER -> "/app/welcome/signup/email" + channel + "?client_id=" + config.clientID
    }
    val params: MutableList<WebOption> = config.webPageOptionList.toMutableList()
    // Dark mode is appended after the configured options, and only when the scheme reports dark.
    if (config.colorStyle?.webColorScheme?.isDarkMode(darkModeOn) == true) {
        params.add(WebPageOptionInternal.DARK_MODE)
    }
    val uriBuilder = Uri.parse(url).buildUpon()
    for (param in params) {
        uriBuilder.appendQueryParameter(param.key, param.value)
    }
    return uriBuilder.build().toString()
}
