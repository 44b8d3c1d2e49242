/*
 * Builds the auth library's Config from a properties file bundled in the app's assets. loadConfig
 * reads the client credentials, redirect URI and secret key by fixed keys. It adds the running
 * package name and a fixed activity class used to resume login. It also enables the SNS-auth and
 * member-registration web pages.
 */
package com.galratix.app.dmmbooks.di.provider

import android.content.Context
import com.galratix.android.lib.auth.Config
import com.galratix.android.lib.auth.WebPageOption
import java.io.IOException
import java.util.Properties

/**
 * Config情報をプロパティファイルから読み込んで提供する
 */
class AuthConfigProvider(
    private val context: Context
) {
    fun loadConfig(): Config {
        try {
            val properties = Properties()
            val inputStream = context.assets.open(PROPERTY_FILE_NAME)
            properties.load(inputStream)
            // Properties.getProperty returns null for a key absent from the file, so a missing
            // entry is not detected at this point.
            return Config(
                clientId = properties.getProperty(PROPERTY_KEY_CLIENT_ID),
                clientSecret = properties.getProperty(PROPERTY_KEY_CLIENT_SECRET),
                redirectUri = properties.getProperty(PROPERTY_KEY_REDIRECT_URI),
                secretKey = properties.getProperty(PROPERTY_KEY_SECRET_KEY),
                targetPackageName = context.packageName,
                resumeLoginClassName = RESUME_LOGIN_CLASS_NAME,
                displayPages = listOf(
                    WebPageOption.SNS_AUTH_LINK,
                    WebPageOption.MEMBER_REGISTRATION_LINK
                ),
            )
        } catch (e: IOException) {
            // Any IOException from opening or reading the asset becomes an unchecked
            // RuntimeException, so callers need no checked handling.
            throw RuntimeException("$PROPERTY_FILE_NAME Not Found.")
        }
    }

    companion object {
        const val PROPERTY_FILE_NAME = "openSdkConst.properties"
        /**
         * Fully qualified activity name handed to the auth library as the class to return to after
         * login.
         */
        const val RESUME_LOGIN_CLASS_NAME = "com.galratix.app.books.ui.screens.splash.SplashActivity"
        const val PROPERTY_KEY_CLIENT_ID = "clientId"
        const val PROPERTY_KEY_CLIENT_SECRET = "clientSecret"
        const val PROPERTY_KEY_REDIRECT_URI = "redirectUri"
        const val PROPERTY_KEY_SECRET_KEY = "secretKey"
    }
}
