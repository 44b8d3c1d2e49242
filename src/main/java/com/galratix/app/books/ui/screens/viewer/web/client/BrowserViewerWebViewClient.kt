/*
 * Forwards the WebView's navigation lifecycle to BrowserViewerViewModel: page start, page finish,
 * load errors and URL interception. Interception first checks whether the viewer is closed, then
 * lets the view model claim the URL before WebView loads it. SSL errors are logged and then given
 * to the default handler, which cancels the load. HTTP basic auth is answered with credentials
 * only in one environment and launch type.
 */
package com.galratix.app.books.ui.screens.viewer.web.client

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerViewModel
import com.galratix.app.dmmbooks.Config
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants

import timber.log.Timber

/**
 * ブラウザービューワーのWebViewClient
 */
class BrowserViewerWebViewClient(private val viewModel: BrowserViewerViewModel) : WebViewClient() {

    /**
     * The lint suppression covers overriding this method. Calling super keeps the platform
     * behaviour of cancelling the load on an SSL error.
     */
    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        Timber.e(error.toString())
        // エラーを無視しない
        super.onReceivedSslError(view, handler, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // url may be null, and it is passed on as is.
        viewModel.onPageFinished(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        viewModel.onPageStarted()
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        Timber.v("onLoadResource url=$url")
        super.onLoadResource(view, url)
    }

    /**
     * super is not called, so the view model alone decides how a failed load is handled.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        viewModel.onReceivedError(request, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // A null request makes request?.url null, and toString() then yields the string "null".
        // The same value reaches the view model as url.
        Timber.i("url=${request?.url.toString()}")

        // ビューワーが既に閉じられている場合は処理しない
        if (viewModel.isViewerClosed()) {
            Timber.d("Viewer is already closed")
            // Returning true stops WebView from loading anything once the viewer is closed.
            return true
        }

        val url = request?.url.toString()

        // A true result from the view model means it handled the URL itself, so WebView does not
        // load it.
        if (viewModel.onUrlLoading(url)) {
            return true
        }
        // Otherwise the default result lets WebView load the URL normally.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {

        // Credentials are sent only when loginSdkEnvironment returns 1 and the launched type has
        // isDoujin true. A null launched type or any other environment falls back to the default
        // handling.
        when (Config.loginSdkEnvironment()) {
            1 -> {
                if (viewModel.getLaunchedType()?.isDoujin == true) {
                    handler?.proceed(DmmBooksApiConstants.downloadBasicKey, DmmBooksApiConstants.downloadBasicPass)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }
            else -> {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }
    }
}
