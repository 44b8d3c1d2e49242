package com.galratix.android.lib.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.galratix.android.lib.auth.listener.AuthWebViewListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.service.ConfigService
import com.galratix.android.lib.auth.view.AuthWebView
import com.galratix.android.lib.auth.view.AuthWebViewClient

/**
 * The sign-in web host: BuildConfig.WEB_URL, or the system property auth.WEB_URL, which points the
 * SDK at another sign-in server, ending in com or co.jp depending on useCom.
 */
internal fun webHost(useCom: Boolean): String =
    (System.getProperty("auth.WEB_URL") ?: BuildConfig.WEB_URL) + if (useCom) "com" else "co.jp"

/**
 * Builds the login or signup URL on webHost(useCom).
 */
fun generateUrl(type: AuthenticationType, useCom: Boolean, darkModeOn: Boolean): String {
    var url = webHost(useCom)
    val config = ConfigService.config

    // A null channel adds nothing. Otherwise it goes into the path, ahead of the query.
    val channel = config.channel?.let { "/=/channel=$it" } ?: ""

    url += when (type) {
        AuthenticationType.LOGIN -> "/app/service/login/password" + channel + "?client_id=" + config.clientId
        AuthenticationType.REGISTER -> "/app/welcome/signup/email" + channel + "?client_id=" + config.clientId
    }
    val params: MutableList<WebOption> = config.displayPages.toMutableList()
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

internal fun Context.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/** The SDK's theme for the web screens, after Config.colorStyle.webColorScheme. */
internal fun Activity.setSdkTheme(config: Config) {
    setTheme(
        when (config.colorStyle?.webColorScheme) {
            Config.WebColorScheme.NIGHT -> R.style.Theme_AuthSDK_Dark
            Config.WebColorScheme.DAY_NIGHT -> R.style.Theme_AuthSDK_DayNight
            else -> R.style.Theme_AuthSDK
        }
    )
}

/** The web screens' toolbar: coloured after Config.colorStyle, its menu (close) calls onClose. */
internal fun Activity.setUpToolbar(config: Config, onClose: () -> Unit) {
    findViewById<Toolbar>(R.id.toolbar).apply {
        inflateMenu(R.menu.menu_main)
        setOnMenuItemClickListener {
            onClose()
            true
        }
        val night = isNightMode()
        (if (night) config.colorStyle?.night else config.colorStyle?.day)?.let { setBackgroundColor(it) }
        (if (night) config.colorStyle?.nightIcon else config.colorStyle?.dayIcon)?.let { color ->
            for (i in 0 until menu.size()) menu.getItem(i).icon?.setTint(color)
        }
    }
}

/**
 * The login and signup web screen that DMMAuthSDK starts. It loads generateUrl(...) in an
 * AuthWebView; its AuthWebViewClient takes the auth code from the redirect and issues the tokens,
 * and the outcome goes to AuthActivityObserver. A redirect that reaches this activity as an intent
 * (from the browser, after an SNS login) is handled the same way or, when no screen waits for it,
 * handed to the app's resume activity as the extra dmm_auth_code.
 */
class AuthActivity : Activity(), AuthWebViewListener {

    private val config: Config
        get() = ConfigService.config

    override fun onCreate(savedInstanceState: Bundle?) {
        setSdkTheme(config)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmm_auth_sdk)
        setUpToolbar(config) { finish() }
        val webView = findViewById<AuthWebView>(R.id.auth_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = AuthWebViewClient(this, DMMAuthSDK(this), config, this)

        val data = intent.data
        if (data != null) {
            handleRedirect(data)
            return
        }
        val request = intent.getSerializableExtra("authentication_request") as AuthenticationRequest
        webView.loadUrlWithDMMHeaders(
            generateUrl(request.authenticationType, useCom = request.isGeneral, darkModeOn = isNightMode())
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { handleRedirect(it) }
    }

    private fun handleRedirect(uri: Uri) {
        val code = uri.getQueryParameter("code").orEmpty()
        if (AuthActivityObserver.hasObserver()) {
            DMMAuthSDK(this).issueAccessToken(code, this)
        } else {
            startActivity(
                Intent()
                    .setClassName(config.targetPackageName, config.resumeLoginClassName)
                    .putExtra(DMMAuthSDK.KEY_DMM_AUTH_CODE, code)
                    .putExtra(DMMAuthSDK.KEY_COMPLETE_CONTINUES_LOGIN, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    private fun setLoading(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.progress_bar).visibility = visibility
        findViewById<View>(R.id.blocked_click_view).visibility = visibility
    }

    override fun onDestroy() {
        // Back key and close button: a screen that ends without a result is a cancel. After a
        // result the observer is already cleared, so this does nothing.
        if (isFinishing) {
            AuthActivityObserver.notifyCancel(TokenEventCancelReason.USER_OPERATION)
        }
        super.onDestroy()
    }

    override fun onWebViewLoadStart(url: String?) {
        setLoading(true)
    }

    override fun onWebViewLoadSuccess(url: String?) {
        setLoading(false)
    }

    override fun onWebViewLoadFail(errorCode: Int, description: String, failingUrl: String) {
        setLoading(false)
        AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog__network_error_title)
            .setMessage(R.string.error_dialog__network_error_message)
            .setCancelable(false)
            .setPositiveButton(R.string.error_dialog__network_error_positive_text) { _, _ -> recreate() }
            .setNegativeButton(R.string.error_dialog__network_error_negative_text) { _, _ ->
                AuthActivityObserver.notifyCancel(TokenEventCancelReason.NETWORK_INTERRUPT)
                finish()
            }
            .show()
    }

    override fun onStartPublishToken() {
        setLoading(true)
    }

    override fun onCompleteLogin(resultCode: String) {
        AuthActivityObserver.notifySuccess(resultCode)
        finish()
    }

    override fun onFailedLogin(error: HttpError) {
        AuthActivityObserver.notifyFailure(error)
        finish()
    }

    override fun onCancelLogin(reason: TokenEventCancelReason) {
        AuthActivityObserver.notifyCancel(reason)
        finish()
    }
}
