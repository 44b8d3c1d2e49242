/*
 * Shows a book in an embedded web view inside a Compose screen, with a view model that decides
 * what to load and reacts to page events. The view factory sets up the web view, writes cookies
 * based on the build flavor and the launch URL, stores the view in webViewRef and asks the model
 * to load the URL unless saved state exists. The model's events are collected only while the
 * lifecycle is started, and each one becomes a load on the stored web view, an activity start or
 * finish, or a snackbar. The web view's state is saved into a saveable Bundle on release and
 * restored on update, so a recreated screen resumes the page instead of loading it again.
 */
package com.galratix.app.books.ui.screens.viewer.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.galratix.android.lib.auth.view.DMMWebView
import com.galratix.app.books.ui.components.BooksAlertDialog
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.viewer.web.client.BrowserViewerWebChromeClient
import com.galratix.app.books.ui.screens.viewer.web.client.BrowserViewerWebViewClient
import com.galratix.app.books.ui.screens.viewer.web.model.BrowserViewerUiState
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.LocalActivity
import com.galratix.app.dmmbooks.BuildConfig
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.domain.UrlValidator
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.galratix.app.dmmbooks.util.CustomUrlScheme
import kotlinx.coroutines.launch

@SuppressLint
@Composable
fun BrowserViewerScreen(
    modifier: Modifier = Modifier,
    model: BrowserViewerViewModel = hiltViewModel(),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // The UI state only drives the alert dialog drawn in BrowserViewerComponents; page loading
    // goes through the event flow below.
    val uiState by model.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps this Bundle across recreation; once onRelease fills it, the factory
    // skips the first load and update restores the page from it.
    val webViewState = rememberSaveable { mutableStateOf<Bundle?>(null) }
    // Shared between the view callbacks and the event collector; events that arrive while it is
    // null are dropped by the collector.
    val webViewRef = remember { mutableStateOf<DMMWebView?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // rememberUpdatedState gives the dialog callback the latest handler without rebuilding the
    // components.
    val onClickAlertButton by rememberUpdatedState(model::onClickAlertButton)
    val activity = LocalActivity.current

    BrowserViewerComponents(
        state = uiState,
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        onClickAlertButton = onClickAlertButton,
        content = { contentPadding ->
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                factory = { context ->
                    @SuppressLint
                    DMMWebView(context).apply webView@{
                        // WebView設定
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        // The view model derives the user agent from the platform default string
                        // passed in.
                        settings.userAgentString = model.getUserAgent(settings.userAgentString)
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Page navigation callbacks are routed to the view model through this
                        // client.
                        webViewClient = BrowserViewerWebViewClient(model)
                        // The close callback marks the viewer closed in the model, then finishes
                        // the host only when the view's context is an Activity.
                        webChromeClient = BrowserViewerWebChromeClient {
                            model.setViewerClosed()
                            if (context is Activity) {
                                context.finish()
                            }
                        }
                        isHorizontalScrollBarEnabled = false
                        isVerticalScrollBarEnabled = false

                        // With no launch type or URL, an error is shown and apply returns early:
                        // the view is still placed on screen but is never stored in webViewRef, so
                        // later load events find no target.
                        val bookUrlSpecs = model.getLaunchedType()?.url
                        if (bookUrlSpecs == null) {
                            model.showAppError(appErrorEnum = AppErrorEnum.E_100705)
                            return@webView
                        }

                        // Applies only to flavors whose name contains "stg".
                        if (BuildConfig.FLAVOR.contains("stg")) {
                            // Staging builds start from a cleared cookie store
                            CookieManager.getInstance().apply {
                                setAcceptCookie(true)
                                removeAllCookies(null)
                                setCookie(bookUrlSpecs, "")
                                setAcceptThirdPartyCookies(this@webView, true)
                            }
                        }

                        // For URLs the validator accepts, the age check cookie is written for the
                        // whole domain before the first load, so it goes out with that request.
                        if (UrlValidator.isBypassAgeCheckUrl(url = bookUrlSpecs)) {
                            CookieManager.getInstance().apply {
                                setAcceptCookie(true)
                                setCookie(
                                    bookUrlSpecs,
                                    "age_check_done=1; Path=/; Domain=.ebook-shop.example"
                                )
                                setAcceptThirdPartyCookies(this@webView, true)
                            }
                        }

                        // Stored before the model calls below, so any load event they trigger
                        // finds a web view to act on.
                        webViewRef.value = this
                        model.onReadBook(bookUrlSpecs)
                        // When a saved Bundle exists, update restores the page instead, so no
                        // fresh load is requested.
                        if (webViewState.value == null) {
                            model.showWebView(bookUrlSpecs)
                        }
                    }
                },
                onRelease = {
                    val result = Bundle()
                    it.saveState(result)
                    webViewState.value = result
                },
                update = {
                    webViewRef.value = it
                    webViewState.value?.let { bundle ->
                        it.restoreState(bundle)
                    }
                }
            )
        }
    )

    // Collection starts on each start and is cancelled on stop or disposal, so events are not
    // handled here while the screen is stopped.
    LifecycleStartEffect(Unit) {
        val job = lifecycleOwner.lifecycleScope.launch {
            model.event.collect { event ->
                val webView = webViewRef.value ?: return@collect
                when (event) {
                    is BrowserViewerViewModel.Event.ShowWebView -> {
                        // A plain load, unlike the session-based load in the next case.
                        webView.loadUrl(event.url)
                    }

                    is BrowserViewerViewModel.Event.ShowWebViewWithSession -> {
                        webView.loadUrlWithSession(url = event.url)
                    }

                    is BrowserViewerViewModel.Event.ShowExternalBrowser -> {
                        // A false result means the URL could not be opened through an implicit
                        // intent, which is reported as E_100702.
                        if (!CustomUrlScheme.openUrlViaImplicitIntent(activity, event.url)) {
                            model.showAppError(AppErrorEnum.E_100702)
                        }
                    }

                    is BrowserViewerViewModel.Event.ShowLoginScreen -> {
                        // Login runs as a separate activity; its result comes back to this
                        // collector as LoginCompleted.
                        activity.startActivity(LoginActivity.createIntent(activity))
                    }

                    is BrowserViewerViewModel.Event.LoginCompleted -> {
                        // Goes back through the model instead of loading directly, so the page
                        // load takes the same ShowWebView path as the first one.
                        model.showWebView(event.url)
                    }

                    is BrowserViewerViewModel.Event.UserChanged -> {
                        // The home tab is recorded before the shelf restarts; CLEAR_TASK with
                        // NEW_TASK clears the task, so this viewer is finished as well.
                        PreferenceHelper(activity).putRecentTab(R.id.tab_home)
                        activity.startActivity(
                            MainShelfActivity.createIntent(activity, true)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }

                    is BrowserViewerViewModel.Event.ShowAddBuyLaterSnackbar -> {
                        // showSnackbar suspends until the snackbar goes away, so it runs in the
                        // composition scope to keep the event collector free.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar(event.message)
                        }
                    }

                    is BrowserViewerViewModel.Event.CloseScreen -> {
                        // Mirrors the close path given to the chrome client: the model is marked
                        // closed before the activity finishes.
                        model.setViewerClosed()
                        activity.finish()
                    }
                }
            }
        }
        onStopOrDispose {
            job.cancel()
        }
    }
    // Every back press is taken from the default handling and passed to the view model, which
    // decides what follows.
    BackHandler {
        model.onTapBackKey()
    }
}

@BooksVariationPreview
@Composable
fun BrowserViewerScreenPreview() {
    BooksTheme {
    }
}

@Composable
private fun BrowserViewerComponents(
    state: BrowserViewerUiState,
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onClickAlertButton: (AlertDialogAction) -> Unit = {}
) {
    // The black background and the safe drawing insets are set on the Scaffold; its content
    // padding is passed on to the web view.
    Scaffold(
        modifier = modifier
            .background(Color.Black)
            .safeDrawingPadding(),
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        content = content,
    )
    // The dialog sits outside the Scaffold and shows while alertDialogItem is non-null; dismissing
    // it calls the same handler as a button click.
    state.alertDialogItem?.let { alertDialogItem ->
        BooksAlertDialog(
            alertDialogItem = alertDialogItem,
            onClickButton = onClickAlertButton,
            onDismissRequest = onClickAlertButton,
        )
    }
}
