/*
 * Shows an arrival notice page in a web view, or an error panel with a reload button when the UI
 * state carries an error. ArrivalNoticeScreen collects the view model's state and passes its
 * progress, reload and reset methods down as callbacks to ArrivalNoticeComponents. On each update
 * pass the web view runs any pending script or loads any pending URL, then calls back so the view
 * model clears that value. This makes each request run once. ArrivalNoticeError draws the icon,
 * title, description and retry button.
 */
package com.galratix.app.books.ui.screens.arrivalnotice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.LinearProgressIndicator
import android.annotation.SuppressLint
import android.webkit.WebViewClient
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.galratix.android.lib.auth.view.DMMWebView
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.arrivalnotice.model.ArrivalNoticeUiState
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.Error
import com.galratix.app.books.utils.symbols.WifiOff
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppErrorEnum

/**
 * Stateless body of the screen. All inputs come from uiState and all changes go out through the
 * callbacks, so the caller owns every state transition.
 */
@SuppressLint
@Composable
fun ArrivalNoticeComponents(
    uiState: ArrivalNoticeUiState,
    client: WebViewClient,
    modifier: Modifier = Modifier,
    onLoadingProgressChange: (Boolean) -> Unit = {},
    onReload: () -> Unit = {},
    onResetLoadingUrl: () -> Unit = {},
    onResetScriptString: () -> Unit = {},
) {
    // ArrivalNoticeError returns Unit, so run yields a non-null value whenever error is set. The
    // Elvis branch with the web view therefore runs only when error is null.
    uiState.error?.run {
        val icon: ImageVector
        val title: String
        // Picks the icon and title from the error code. For example, the offline code gives the
        // WifiOff icon with the error's own title. E_100199 keeps the Error icon but replaces the
        // title with a fixed string resource. Any other code uses the Error icon and the error's
        // title. The description is always the error's message.
        when (errorCode) {
            AppErrorEnum.E_COMMON_APP_OFFLINE.errorCode -> {
                icon = Icons.Outlined.WifiOff
                title = errorTitle
            }

            AppErrorEnum.E_100199.errorCode -> {
                icon = Icons.Rounded.Error
                title = stringResource(R.string.app_error_title_arrival_notice_failure)
            }

            else -> {
                icon = Icons.Rounded.Error
                title = errorTitle
            }
        }
        ArrivalNoticeError(
            icon = icon,
            title = title,
            description = errorMessage,
            modifier = modifier,
            contentModifier = Modifier.padding(24.dp),
            spacing = 8.dp,
            onClick = { onReload() },
        )
    } ?: Box(
        modifier = modifier,
    ) {
        // The factory builds the web view once per creation. The update block runs again whenever
        // the uiState values it reads change.
        AndroidView(
            factory = { context ->
                DMMWebView(context).apply {
                    settings.apply {
                        // JavaScript must be on for the scripts passed through scriptString to
                        // run.
                        javaScriptEnabled = true
                    }
                    // The client is attached only inside the factory. A different client passed on
                    // later recompositions does not reach a web view that already exists.
                    webViewClient = client
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { webView ->
                uiState.scriptString?.run {
                    // The completion callback clears the loading flag only once the script has
                    // finished running. Clearing scriptString right after starting it stops later
                    // update passes from running it again.
                    webView.evaluateJavascript(this) {
                        onLoadingProgressChange(false)
                    }
                    onResetScriptString()
                }

                uiState.loadUrl?.run {
                    // loadUrl is reset right after the load starts, so a later update pass does
                    // not load the same URL again.
                    webView.loadUrlWithSession(this)
                    onResetLoadingUrl()
                }
            },
        )
        // Placed after the AndroidView inside the Box, so the bar draws over the top of the page.
        // It fades in and out whenever isLoadingProgress flips.
        Crossfade(
            targetState = uiState.isLoadingProgress,
        ) { isLoading ->
            // A bar across the top while the page loads.
            if (isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Centers a column inside a box that fills whatever the modifier gives it. contentModifier comes
 * before the extra 16dp padding. With the 24dp that ArrivalNoticeComponents passes in, the content
 * sits 40dp in from the box edges. spacing separates the icon, the text block and the button.
 */
@Composable
fun ArrivalNoticeError(
    icon: ImageVector,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    spacing: Dp = 8.dp,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier,
    ) {
        Column(
            modifier = contentModifier
                .align(Alignment.Center)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // The button has only a refresh icon and no text label.
            OutlinedButton(
                onClick = onClick,
            ) {
                Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null)
            }
        }
    }
}

@Composable
fun ArrivalNoticeScreen(
    viewModel: ArrivalNoticeViewModel,
    webViewClient: WebViewClient,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState keeps these method references pointing at the current viewModel, even
    // if a new instance is passed in on recomposition.
    val updateProgress by rememberUpdatedState(viewModel::updateLoadingProgress)
    val reload by rememberUpdatedState(viewModel::reload)
    val resetUrl by rememberUpdatedState(viewModel::resetLoadingUrl)
    val resetScript by rememberUpdatedState(viewModel::resetWebScriptString)
    // Each new value emitted by uiState recomposes the screen. That recomposition in turn triggers
    // the web view's update block.
    val uiState by viewModel.uiState.collectAsState()

    ArrivalNoticeComponents(
        uiState = uiState,
        client = webViewClient,
        modifier = modifier,
        onLoadingProgressChange = updateProgress,
        onReload = reload,
        onResetLoadingUrl = resetUrl,
        onResetScriptString = resetScript,
    )
}

@BooksVariationPreview
@Composable
private fun ArrivalNoticeScreenPreview() {
    BooksTheme {
    }
}
