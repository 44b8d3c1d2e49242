/*
 * Renders the catalog detail screen. CatalogDetailScreen collects the view model's state, forwards
 * lifecycle events to it and passes its handlers to the stateless CatalogDetailComponent, which
 * also serves the preview. The component builds a Scaffold with a top bar, an optional bottom bar
 * and a snackbar host. Its body shows an offline error, a loading error or a crossfaded body, in
 * that priority, and any alert dialog is drawn over it. isObjectVisible is a layout helper that
 * tells whether an element's bottom edge lies below the window's top.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import android.content.res.Configuration
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.ui.components.BooksAlertDialog
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.preview.BooksVariationLongHeightPreview
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.books.ui.screens.catalog.common.CatalogOfflineError
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.detail.components.DetailBottomAppBar
import com.galratix.app.books.ui.screens.catalog.detail.components.PrimaryInfoColors
import com.galratix.app.books.ui.theme.BooksTheme

@Composable
fun CatalogDetailScreen(viewModel: CatalogDetailViewModel) {
    // Each new state emitted by the view model recomposes the screen through this delegate.
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the message, so a new message cancels a snackbar still showing and starts again
    // with the new text; setting it to null restarts the effect, but the let block then does
    // nothing.
    LaunchedEffect(uiState.snackbarMessage) {
        uiState.snackbarMessage?.let {
            snackbarHostState.showSnackbar(it)
            // showSnackbar suspends until the snackbar is dismissed or times out. Clearing the
            // message afterwards lets the same text trigger the effect again later, because an
            // unchanged key would not relaunch it.
            viewModel.clearSnackbarMessage()
        }
    }

    // A lifecycle observer added while the owner is already past CREATED still receives the
    // catch-up ON_CREATE, so onCreate runs even if this composes late.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        viewModel.onCreate()
    }

    // Runs on every resume, not only the first, and onPause below likewise runs on every pause.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }

    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onPause()
    }

    // Each delegate reads the latest stored method reference at composition, so the component
    // always receives handlers bound to the current view model.
    val onBackPressed by rememberUpdatedState(viewModel::onBackPressed)
    val onClickTrialViewerButton by rememberUpdatedState(viewModel::onClickTrialViewerButton)
    val onClickFreeViewerButton by rememberUpdatedState(viewModel::onClickFreeViewerButton)
    val onClickBuyLaterButton by rememberUpdatedState(viewModel::onClickBuyLaterButton)
    val onClickAddSeriesBuyLaterButton by rememberUpdatedState(viewModel::onClickAddSeriesBuyLaterButton)
    val onClickReadButton by rememberUpdatedState(viewModel::onClickReadButton)
    val onClickCatalogItem by rememberUpdatedState(viewModel::onClickCatalogItem)
    val onClickSectionHeader by rememberUpdatedState(viewModel::onClickSectionHeader)
    val onClickReloadButton by rememberUpdatedState(viewModel::onClickReloadButton)
    val onClickAlertButton by rememberUpdatedState(viewModel::onClickAlertButton)

    BooksTheme {
        CatalogDetailComponent(
            uiState = uiState,
            snackbarHostState = snackbarHostState,
            onBackPressed = onBackPressed,
            onClickTrialViewerButton = onClickTrialViewerButton,
            onClickFreeViewerButton = onClickFreeViewerButton,
            onClickBuyLaterButton = onClickBuyLaterButton,
            onClickAddSeriesBuyLaterButton = onClickAddSeriesBuyLaterButton,
            onClickReadButton = onClickReadButton,
            onClickCatalogItem = onClickCatalogItem,
            onClickSectionHeader = onClickSectionHeader,
            onClickReloadButton = onClickReloadButton,
            onClickAlertButton = onClickAlertButton
        )
    }
}

/**
 * Preview that shows the loading state over sample data; every callback falls back to the
 * component's no-op defaults.
 */
@BooksVariationLongHeightPreview
@Composable
fun CatalogDetailComponentPreview() {
    BooksTheme {
        CatalogDetailComponent(
            uiState = CatalogDetailUiStateImpl(
                isLoading = true,
                overviewError = null,
                overview = catalogDetailOverviewSample,
                seriesSectionItem = seriesSectionItemSample,
                sameAuthorSeriesSectionItem = sameAuthorSeriesSectionItemSample,
                relatedSectionItem = relatedSectionItemSample,
                recommendSectionItem = recommendSectionItemSample
            ),
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * コンポーネント
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogDetailComponent(
    uiState: CatalogDetailUiState,
    snackbarHostState: SnackbarHostState,
    onBackPressed: () -> Unit = {},
    onClickTrialViewerButton: (Boolean) -> Unit = {},
    onClickFreeViewerButton: (String) -> Unit = { _ -> },
    onClickBuyLaterButton: () -> Unit = {},
    onClickAddSeriesBuyLaterButton: () -> Unit = {},
    onClickReadButton: () -> Unit = {},
    onClickCatalogItem: (CatalogItem) -> Unit = {},
    onClickSectionHeader: (CatalogSectionItem.Type) -> Unit = {},
    onClickReloadButton: (Boolean, CatalogSectionItem.Type?) -> Unit = { _, _ -> },
    onClickAlertButton: (AlertDialogAction) -> Unit = {}
) {
    // The pinned behavior keeps the top bar fixed. Its nested scroll connection is attached to the
    // Scaffold below so that scrolling in the body reaches it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Starts as true, is passed to both the title and the body content so they share it, and
    // resets only if this composition is discarded.
    val isPrimaryInfoVisible = remember { mutableStateOf(true) }
    // For example, a sold-out item that is not purchased gives true, and so does a purchased one
    // with privacy mode on. A purchased one with privacy mode off gives false, and so does any
    // item not sold out.
    val isSoldOut = uiState.overview.isSoldOut &&
        (!uiState.overview.isPurchased || uiState.overview.isPrivacyMode)
    // In landscape, keep the content clear of the display cutout
    val modifier = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier.windowInsetsPadding(WindowInsets.displayCutout)
    } else {
        Modifier
    }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection).then(modifier),
        topBar = {
            TopAppBar(
                title = {
                    CatalogDetailTitleContent(uiState, isPrimaryInfoVisible)()
                },
                navigationIcon = {
                    CatalogDetailBackButtonContent(onBackPressed)()
                },
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = PrimaryInfoColors.Background
                )
            )
        },
        bottomBar = {
            if (uiState.showsBottomAppBar) {
                // Composed only while the state asks for a bottom bar; otherwise the Scaffold
                // reserves no space for one.
                DetailBottomAppBar(
                    overview = uiState.overview,
                    status = uiState.readButtonStatus,
                    onSampleClick = onClickTrialViewerButton,
                    onFreeViewerClick = onClickFreeViewerButton,
                    onBuyLaterClick = onClickBuyLaterButton,
                    onReadClick = onClickReadButton
                )
            }
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        val overviewError = uiState.overviewError
        // The offline check wins over an overview error, and both retries call the reload handler
        // with true and a null section type.
        if (uiState.isNetworkOffline) {
            CatalogOfflineError(
                modifier = Modifier.fillMaxSize(),
                onRetry = { onClickReloadButton(true, null) }
            )
        } else if (overviewError != null) {
            CatalogLoadingError(
                modifier = Modifier.fillMaxSize(),
                appError = overviewError,
                onClickReloadButton = { onClickReloadButton(true, null) }
            )
        } else {
            // Crossfade composes the old and new loading values together during the transition.
            Crossfade(
                targetState = uiState.isLoading
            ) {
                // The body content returns a composable taking the crossfade's Boolean. It is
                // invoked with that value rather than uiState.isLoading, so each faded layer draws
                // its own loading state.
                CatalogDetailBodyContent(
                    innerPadding,
                    uiState,
                    isSoldOut,
                    onClickCatalogItem,
                    onClickFreeViewerButton,
                    onClickSectionHeader,
                    onClickAddSeriesBuyLaterButton,
                    onClickReloadButton,
                    isPrimaryInfoVisible,
                )(it)
            }
        }
    }

    // モーダルなアラートの表示
    uiState.alertDialog?.let {
        // Composed after the Scaffold, so it sits on top whenever alertDialog is non-null. Button
        // presses and dismissal both go to the same handler.
        BooksAlertDialog(it, onClickButton = onClickAlertButton, onDismissRequest = onClickAlertButton)
    }
}

/**
 * Only the top edge of the window is checked.
 */
internal fun isObjectVisible(coordinates: LayoutCoordinates): Boolean {
    val rectInWindow = coordinates.boundsInWindow()
    // A bottom of -10 or 0 means the element has scrolled fully above the window and gives false.
    // An element lying entirely below the screen still gives true.
    return rectInWindow.bottom > 0f
}
