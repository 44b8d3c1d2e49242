/*
 * Shows one web page in a WebView, with a title bar, a progress bar and back navigation through
 * the page history. The companion startActivity packs the URL and flags into extras. onCreate
 * reads them, sets up the WebView, and either loads the page through load or restores the saved
 * history after recreation. A page that needs a login is not loaded directly: load asks
 * WebViewViewModel for a reissued URL, whose showWebViewEvent later loads it and whose failure
 * event shows a dialog. Every load sends the extra headers that requestHeaders builds from the
 * intent flags.
 */
package com.galratix.app.dmmbooks.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.galratix.app.dmmbooks.databinding.WebviewLayoutBinding
import com.galratix.app.dmmbooks.dialog.SimpleMessageDialog
import com.galratix.app.dmmbooks.shelf.viewmodel.WebViewViewModel
import com.galratix.android.lib.auth.DMMAuthSDK
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Shows a web page of the service (help, terms, contact, data migration), optionally with the
 * user's session.
 */
@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    private val viewModel: WebViewViewModel by viewModels()

    private lateinit var binding: WebviewLayoutBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(intent.getStringExtra(EXTRA_TITLE))

        val webView = binding.webViewContent
        webView.settings.javaScriptEnabled = true
        // Without DOM storage, pages cannot use localStorage or sessionStorage.
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // The bar shows from start to finish of every page, including links followed inside
            // the view. The view model events below toggle the same bar while a URL is being
            // reissued.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.webViewLoadingProgress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                binding.webViewLoadingProgress.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme
                // Returning false lets the WebView load web links itself, so browsing stays in
                // this screen.
                if (scheme == "http" || scheme == "https") return false
                // Other schemes (mail, phone, store, app links) go to the app that handles them.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
                // Returning true keeps the WebView from loading the URL even when no app took it
                // and the error was only logged, so the current page stays.
                return true
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back walks the page history first and closes the screen only from its first
                // page.
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })

        viewModel.showProgressEvent.observe(this) { binding.webViewLoadingProgress.visibility = View.VISIBLE }
        viewModel.hideProgressEvent.observe(this) { binding.webViewLoadingProgress.visibility = View.GONE }
        // The reissued URL gets the same extra headers as a direct load.
        viewModel.showWebViewEvent.observe(this) { url -> webView.loadUrl(url, requestHeaders()) }
        viewModel.reissueUrlFailureEvent.observe(this) { error ->
            SimpleMessageDialog.show(supportFragmentManager, error.errorTitle, error.errorMessage)
        }

        // requireNotNull throws IllegalArgumentException if EXTRA_URL is missing. After recreation
        // the history from onSaveInstanceState is restored instead, so the page is neither loaded
        // again nor reissued a second time.
        if (savedInstanceState == null) {
            load(requireNotNull(intent.getStringExtra(EXTRA_URL)))
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back and forward list into the bundle that onCreate later passes to
        // restoreState.
        binding.webViewContent.saveState(outState)
    }

    /**
     * A page that needs a login is opened through a reissued URL; a page that only needs the
     * session gets it with the request, as long as someone is logged in.
     */
    private fun load(url: String) {
        val webView = binding.webViewContent
        // The login flag is checked first, so with both flags set the page goes through the
        // reissue. The session branch also needs an authorized user; otherwise the URL loads
        // plainly.
        when {
            intent.getBooleanExtra(EXTRA_IS_NEED_AUTH, false) -> viewModel.loginForWebView(url)
            intent.getBooleanExtra(EXTRA_IS_NEED_AUTH_INFO, false) && DMMAuthSDK(applicationContext).isAuthorized() ->
                webView.loadUrlWithSession(url, null, requestHeaders())
            else -> webView.loadUrl(url, requestHeaders())
        }
    }

    /**
     * Built from the intent on each load, and empty when neither flag is set. With useClientHint,
     * Sec-CH-UA-Mobile is ?1, the structured-header true, and Sec-CH-UA-Platform is a quoted
     * string, as Client Hints values are written.
     */
    private fun requestHeaders(): Map<String, String> = buildMap {
        if (intent.getBooleanExtra(EXTRA_USE_CLIENT_HINT, false)) {
            put("Sec-CH-UA-Mobile", "?1")
            put("Sec-CH-UA-Platform", "\"Android\"")
        }
        if (intent.getBooleanExtra(EXTRA_LOAD_WITH_LAUNCHER_ACTIVITY_NAME, false)) {
            // The header is left out when the package has no launch intent or no component.
            packageManager.getLaunchIntentForPackage(packageName)?.component?.className?.let {
                put(HEADER_LAUNCHER_ACTIVITY_NAME, it)
            }
        }
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_IS_NEED_AUTH_INFO = "EXTRA_IS_NEED_AUTH_INFO"
        private const val EXTRA_IS_NEED_AUTH = "EXTRA_IS_NEED_AUTH"
        private const val EXTRA_LOAD_WITH_LAUNCHER_ACTIVITY_NAME = "EXTRA_LOAD_WITH_LAUNCHER_ACTIVITY_NAME"
        private const val EXTRA_USE_CLIENT_HINT = "EXTRA_USE_CLIENT_HINT"
        private const val HEADER_LAUNCHER_ACTIVITY_NAME = "X-Launcher-Activity"

        /**
         * Opens [url] under [title]. [isNeedAuthInfo] sends the session with the request,
         * [isNeedAuth] opens the page through a login-reissued URL, [loadWithLauncherActivityName]
         * names the app's launcher activity in a request header and [useClientHint] sends the
         * mobile client hints.
         */
        @JvmStatic
        fun startActivity(
            activity: Activity,
            url: String,
            title: String?,
            isNeedAuthInfo: Boolean = false,
            isNeedAuth: Boolean = false,
            loadWithLauncherActivityName: Boolean = false,
            useClientHint: Boolean = false,
        ) {
            activity.startActivity(
                Intent(activity, WebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_IS_NEED_AUTH_INFO, isNeedAuthInfo)
                    .putExtra(EXTRA_IS_NEED_AUTH, isNeedAuth)
                    .putExtra(EXTRA_LOAD_WITH_LAUNCHER_ACTIVITY_NAME, loadWithLauncherActivityName)
                    .putExtra(EXTRA_USE_CLIENT_HINT, useClientHint),
            )
        }
    }
}
