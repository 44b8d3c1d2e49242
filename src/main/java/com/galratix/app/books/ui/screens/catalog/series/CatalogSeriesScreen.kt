/*
 * Renders the series catalog screen from the view model's UI state flow and its paged volume list.
 * Click handlers are wrapped in rememberUpdatedState and passed down, and the screen shows either
 * a full-screen offline view or a Scaffold with a title bar, a bulk buy-later bottom bar and a
 * snackbar host. Inside the scaffold, CatalogSeriesComponents picks one content area by a fixed
 * priority: login prompt, loading indicator, paging error, empty message, then the paged list.
 * LaunchedEffect blocks apply refresh events from the view model to the paging items, and show
 * each snackbar message once before clearing it through the view model. The preview functions at
 * the end feed fixed volume items through PagingData.from, so the list branch renders without a
 * repository.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.galratix.app.books.ui.screens.catalog.series

import android.content.res.Configuration
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.galratix.app.books.data.repository.CatalogSeriesPagingError
import com.galratix.app.books.data.repository.CatalogSeriesPagingOfflineError
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.domain.model.SeriesPrice
import com.galratix.app.books.domain.model.SeriesPurchased
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.books.ui.components.BooksAlertDialog
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.catalog.common.AddAllToBuyLaterButton
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoading
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.books.ui.screens.catalog.common.CatalogOfflineError
import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiState
import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType
import com.galratix.app.books.ui.screens.catalog.series.onClickAlertButton as onClickAlertButtonAction
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * シリーズ一覧画面
 */
@Composable
fun CatalogSeriesScreen(
    viewModel: CatalogSeriesViewModel,
    modifier: Modifier = Modifier
) {
    // Any change to the view model's UI state recomposes this function, so every branch below
    // reads the latest state.
    val state by viewModel.uiState.collectAsState()
    // The same LazyPagingItems drives the offline check, the loading and error branches, the list,
    // and the volume ids collected for the bulk buy-later action.
    val lazyPagingItems = viewModel.pagingItems.collectAsLazyPagingItems()
    // Each recomposition creates a fresh function reference. rememberUpdatedState keeps one State
    // pointing at the newest one, so every lambda passed down calls the current view model method.
    val onBackButtonClicked by rememberUpdatedState(viewModel::onBackButtonClicked)
    val onSegmentedButtonClicked by rememberUpdatedState(viewModel::onSeriesFilterSegmentedButtonSelected)
    val onSortButtonClicked by rememberUpdatedState(viewModel::onSortButtonClicked)
    val onInformationAreaClicked by rememberUpdatedState(viewModel::onInformationAreaClicked)
    val onReadButtonClicked by rememberUpdatedState(viewModel::onReadButtonClicked)
    val onFreeReadButtonClicked by rememberUpdatedState(viewModel::onFreeReadButtonClicked)
    val onTrialReadButtonClicked by rememberUpdatedState(viewModel::onTrialReadButtonClicked)
    val onBuyLaterButtonClicked by rememberUpdatedState(viewModel::onBuyLaterButtonClicked)
    val onAddAllToBuyLaterButtonClicked by rememberUpdatedState(viewModel::onAddAllToBuyLaterButtonClicked)
    val onLoginButtonClicked by rememberUpdatedState(viewModel::onLoginButtonClicked)
    val onReloadButtonClicked by rememberUpdatedState(viewModel::onReloadButtonClicked)
    // The extension of that name (login, closing the dialog), not the member.
    val onClickAlertButton by rememberUpdatedState<(AlertDialogAction) -> Unit> {
        // Launched in viewModelScope rather than a composition scope, so handling the button press
        // is not cancelled when the dialog leaves composition because the state changes.
        viewModel.viewModelScope.launch { viewModel.onClickAlertButtonAction(it) }
    }
    // remember keeps one host across recompositions. The snackbar effect and the Scaffold's
    // SnackbarHost must share this instance for a message to appear.
    val snackBarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so the collector starts once and keeps the LazyPagingItems captured at first
    // composition for the screen's whole lifetime.
    LaunchedEffect(Unit) {
        // With collectLatest, a new refresh event cancels the handling of a previous one that is
        // still suspended, so only the latest event finishes.
        viewModel.refreshSeriesListEvent.collectLatest {
            CatalogSeriesRefreshEffect(lazyPagingItems)(it)
        }
    }

    // Keyed on the message, so the effect restarts whenever it changes. A new message cancels the
    // one being shown, and the old message's clear step is skipped.
    LaunchedEffect(state.snackBarMessage) {
        // A null message does nothing. This is also the state after clearing, which lets the same
        // text show again once it is set anew.
        state.snackBarMessage?.let { message ->
            snackBarHostState.showSnackbar(message)
            // Runs only after showSnackbar returns, that is after the snackbar is dismissed or
            // times out. The message therefore stays in state while it is visible.
            viewModel.clearSnackBarMessage()
        }
    }

    // The dialog is part of composition as long as alertDialog is non-null. Dismissing it and
    // pressing a button both go through the same handler, which receives the action.
    state.alertDialog?.let {
        BooksAlertDialog(
            alertDialogItem = it,
            onDismissRequest = onClickAlertButton,
            onClickButton = onClickAlertButton,
        )
    }

    // オフライン時の制御
    val isOffline = lazyPagingItems.loadState.refresh
        .let { it is LoadState.Error && it.error is CatalogSeriesPagingOfflineError }
        || lazyPagingItems.loadState.append
        .let { it is LoadState.Error && it.error is CatalogSeriesPagingOfflineError }

    // An offline error on refresh or on append replaces the whole screen, so offline during a
    // later page load also hides items already loaded. Any other error type falls through to
    // CatalogSeriesComponents.
    if (!isOffline) {
        Scaffold(
            modifier = Modifier.let {
                // In landscape the cutout can sit at a side edge, so the whole scaffold is inset
                // by it. Portrait keeps the modifier unchanged.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // ノッチ対応
                    it.windowInsetsPadding(WindowInsets.displayCutout)
                } else {
                    it
                }
            },
            topBar = {
                CatalogSeriesTopAppBar(
                    seriesName = state.headerInfo.seriesName,
                    onBackButtonClicked = onBackButtonClicked,
                )
            },
            bottomBar = {
                AddAllToBuyLaterButtonArea(
                    onAddAllToBuyLaterButtonClicked = {
                        val volumeIds = lazyPagingItems.itemSnapshotList.items.map {
                            // itemSnapshotList.items holds only items loaded so far, without
                            // placeholders. Volumes on pages not yet fetched are therefore not
                            // included in the bulk add.
                            it.key.productId
                        }
                        onAddAllToBuyLaterButtonClicked(
                            state.headerInfo.seriesId,
                            volumeIds,
                        )
                    },
                )
            },
            snackbarHost = { SnackbarHost(snackBarHostState) },
        ) { padding ->
            CatalogSeriesComponents(
                uiState = state,
                modifier = modifier
                    .padding(padding)
                    .background(MaterialTheme.colorScheme.surface),
                onSegmentedButtonClicked = onSegmentedButtonClicked,
                onSortButtonClicked = onSortButtonClicked,
                onInformationAreaClicked = onInformationAreaClicked,
                onReadButtonClicked = onReadButtonClicked,
                onFreeReadButtonClicked = onFreeReadButtonClicked,
                onTrialReadButtonClicked = onTrialReadButtonClicked,
                onBuyLaterButtonClicked = onBuyLaterButtonClicked,
                onLoginButtonClicked = onLoginButtonClicked,
                onReloadButtonClicked = onReloadButtonClicked,
                items = lazyPagingItems,
            )
        }
    } else {
        // The retry button reuses the reload handler, so recovering from offline goes through the
        // same view model path as the reload button in the error view.
        CatalogOfflineError(
            modifier = modifier.fillMaxSize().padding(bottom = 56.dp),
            onRetry = onReloadButtonClicked,
        )
    }
}

/**
 * Shows the series name on one line, ending in an ellipsis when it is too long, with a back button
 * that calls the given handler.
 */
@Composable
fun CatalogSeriesTopAppBar(
    seriesName: String,
    onBackButtonClicked: () -> Unit = {},
) {
    TopAppBar(
        title = {
            Column {
                Text(
                    text = seriesName,
                    style = MaterialTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        navigationIcon = {
            Column {
                // The auto-mirrored arrow flips in right-to-left layouts. Its content description
                // comes from a string resource so accessibility services can read it.
                IconButton(
                    onClick = onBackButtonClicked,
                    content = { Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.catalog_back_button_text)) }
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            navigationIconContentColor = MaterialTheme.colorScheme.primary,
        ),
    )
}

/**
 * Lays out the filter buttons and header above a content area. The content area's branch order
 * matters: the login prompt wins over loading, loading over errors, and errors over the empty or
 * list views.
 */
@Composable
fun CatalogSeriesComponents(
    uiState: CatalogSeriesUiState,
    modifier: Modifier = Modifier,
    onSegmentedButtonClicked: (Int) -> Unit = {},
    onSortButtonClicked: (Boolean) -> Unit = {},
    onInformationAreaClicked: (SeriesCatalogVolumeItem) -> Unit = {},
    onReadButtonClicked: (SeriesCatalogVolumeItem) -> Unit = {},
    onFreeReadButtonClicked: (String) -> Unit = {},
    onTrialReadButtonClicked: (SeriesCatalogVolumeItem, Boolean) -> Unit = { _, _ -> },
    onBuyLaterButtonClicked: (SeriesCatalogVolumeItem) -> Unit = {},
    onLoginButtonClicked: () -> Unit = {},
    onReloadButtonClicked: () -> Unit = {},
    items: LazyPagingItems<SeriesCatalogVolumeItem>,
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // The selected index comes from the filter type's index, and clicks report an Int back to
        // the view model, which maps it to a filter type.
        SeriesFilterSegmentedButtons(
            selectedIndex = uiState.selectedSegmentedButtonType.index,
            onSegmentedButtonClicked = onSegmentedButtonClicked,
        )
        // The volume count is hidden while a refresh is loading, so a stale total is not shown
        // next to a list that is being replaced.
        CatalogSeriesHeader(
            header = uiState.headerInfo,
            isSortOrderAscending = uiState.isAscendingSelected,
            onSortButtonClicked = onSortButtonClicked,
            hideVolumeCount = items.loadState.refresh is LoadState.Loading,
        )
        // Animates only when the refresh-loading flag flips. The other branches read uiState and
        // items directly, so they change without a crossfade.
        Crossfade(
            targetState = items.loadState.refresh is LoadState.Loading,
        ) { isLoading ->
            if (uiState.selectedSegmentedButtonType != SeriesFilterSegmentedButtonType.ALL
                && !uiState.isLoggedIn
            ) {
                // Shown for the purchased and not-purchased filters when the user is logged out,
                // even while paging is loading or has failed, because this check comes first.
                LoginArea(
                    segmentedButtonType = uiState.selectedSegmentedButtonType,
                    onClick = onLoginButtonClicked,
                )
            } else if (isLoading) {
                // Fills the area with the surface color so the previous content does not show
                // through during the crossfade.
                CatalogLoading(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = MaterialTheme.colorScheme.surface,
                )
            } else {
                // Copied into a local val because the chain below needs a stable value to
                // smart-cast to LoadState.Error.
                val refreshLoadState = items.loadState.refresh
                if (refreshLoadState is LoadState.Error
                    && refreshLoadState.error is CatalogSeriesPagingError
                ) {
                    // The explicit cast is needed: error is a property of a type from another
                    // module, so its is-check cannot smart-cast it.
                    CatalogLoadingError(
                        appError = (refreshLoadState.error as CatalogSeriesPagingError).appError,
                        modifier = Modifier.fillMaxSize()
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                        onClickReloadButton = onReloadButtonClicked,
                    )
                } else {
                    // The empty check uses the header's totalCount, not the number of loaded
                    // items. A total of 0 picks the empty message even if items arrived.
                    when {
                        (uiState.headerInfo.totalCount == 0) -> {
                            // The when over the filter type lists every enum entry, so adding a
                            // new filter type fails compilation here until it is handled.
                            when (uiState.selectedSegmentedButtonType) {
                                SeriesFilterSegmentedButtonType.PURCHASED -> {
                                    // A total of 0 under the purchased filter shows the message
                                    // for having no purchased volumes.
                                    EmptyBookArea(R.string.catalog_series_empty_purchased_book_text)
                                }

                                SeriesFilterSegmentedButtonType.NOT_PURCHASED -> {
                                    // A total of 0 under the not-purchased filter shows the
                                    // message for having no unpurchased volumes.
                                    EmptyBookArea(R.string.catalog_series_empty_not_purchased_book_text)
                                }

                                // For ALL with a total of 0 the area stays blank; no empty message
                                // is drawn.
                                SeriesFilterSegmentedButtonType.ALL -> {}
                            }
                        }

                        else -> {
                            // The Box gives PagingList the full remaining height below the header.
                            Box(modifier = Modifier.fillMaxSize()) {
                                // Receives uiState together with the items, so each row can
                                // combine volume data with screen-level state.
                                PagingList(
                                    uiState = uiState,
                                    lazyPagingItems = items,
                                    onInformationAreaClicked = onInformationAreaClicked,
                                    onReadButtonClicked = onReadButtonClicked,
                                    onFreeReadButtonClicked = onFreeReadButtonClicked,
                                    onTrialReadButtonClicked = onTrialReadButtonClicked,
                                    onBuyLaterButtonClicked = onBuyLaterButtonClicked,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Bottom bar holding the bulk buy-later button. The shadow separates it from the list, and only
 * horizontal padding is applied to the bar itself.
 */
@Composable
fun AddAllToBuyLaterButtonArea(
    onAddAllToBuyLaterButtonClicked: () -> Unit = {},
) {
    BottomAppBar(
        modifier = Modifier.shadow(8.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    ) {
        // Full width, with the vertical spacing set on the button rather than on the bar, since
        // the bar's vertical content padding is zero.
        AddAllToBuyLaterButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 12.dp),
            onClickAddAllToBuyLaterButton = onAddAllToBuyLaterButtonClicked,
        )
    }
}

/**
 * Preview of the loaded list. It uses fixed items and idle load states, so the content area takes
 * the list branch.
 */
@BooksVariationPreview
@Composable
fun CatalogSeriesScreenPreview() {
    // The items cover varied cases: long title, several labels, purchased and reserved volumes,
    // with and without a discounted price or thumbnail URL. Their productIds are distinct, so
    // their keys do not clash.
    val items = listOf(
        SeriesCatalogVolumeItem(
            key = PrimaryKey(
                seriesId = "seriesId",
                productId = "productId1"
            ),
            title = "ロングロングロングロングロングロングタイトルが入ります",
            thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
            labels = listOf(
                Label.NEW_VOLUME,
                Label.EXCLUSIVE,
                Label.PRE_RELEASE
            ),
            campaign = Campaign(discountRate = 30),
            number = 1,
            tachiyomiUrl = "https://store.example/sample",
            tachiyomiExpandedUrl = null,
            tachiyomiExpandedEnd = null,
            freeStreamingUrl = null,
            freeCampaignEnd = null,
            contentPublishDate = "2099/01/31 00:00",
            seriesPrice = SeriesPrice(1000, 500),
            seriesPurchased = null,
            isBookmarked = false,
        ),
        SeriesCatalogVolumeItem(
            // ・購入済みの情報あり
            key = PrimaryKey(
                seriesId = "seriesId",
                productId = "productId2"
            ),
            title = "レーティングNG作品",
            thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
            labels = emptyList(),
            campaign = Campaign(discountRate = 30),
            number = 2,
            tachiyomiUrl = "",
            tachiyomiExpandedUrl = null,
            tachiyomiExpandedEnd = null,
            freeStreamingUrl = null,
            freeCampaignEnd = null,
            contentPublishDate = "2099/01/31 00:00",
            seriesPrice = SeriesPrice(1000, 500),
            seriesPurchased = SeriesPurchased(purchasedDate = "2099/01/31 00:00", remainingDate = "2099/01/31 00:00", downloadUrl = null, streamingUrl = "", purchasedItemId = "itemId"),
            isBookmarked = false,
        ),
        SeriesCatalogVolumeItem(
            // ・ラベルを持っている
            // ・キャンペーンあり
            key = PrimaryKey(
                seriesId = "seriesId",
                productId = "productId3"
            ),
            title = "予約作品",
            thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
            labels = listOf(Label.RESERVATION),
            campaign = Campaign(discountRate = 30),
            number = 3,
            tachiyomiUrl = "",
            tachiyomiExpandedUrl = null,
            tachiyomiExpandedEnd = null,
            freeStreamingUrl = null,
            freeCampaignEnd = null,
            contentPublishDate = "2099/01/31 00:00",
            seriesPrice = SeriesPrice(1000, null),
            seriesPurchased = SeriesPurchased(purchasedDate = "2099/01/31 00:00", remainingDate = "2099/01/31 00:00", downloadUrl = null, streamingUrl = "", purchasedItemId = "itemId"),
            isBookmarked = false,
        ),
        SeriesCatalogVolumeItem(
            // ・ラベルを持っている
            // ・キャンペーンあり
            key = PrimaryKey(
                seriesId = "seriesId",
                productId = "productId4"
            ),
            title = "購入済みの作品",
            thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
            labels = listOf(Label.RESERVATION),
            campaign = Campaign(discountRate = 30),
            number = 2,
            tachiyomiUrl = "",
            tachiyomiExpandedUrl = null,
            tachiyomiExpandedEnd = null,
            freeStreamingUrl = null,
            freeCampaignEnd = null,
            contentPublishDate = "2099/01/31 00:00",
            seriesPrice = SeriesPrice(1000, null),
            seriesPurchased = SeriesPurchased(purchasedDate = "2099/01/31 00:00", remainingDate = "2099/01/31 00:00", downloadUrl = null, streamingUrl = "", purchasedItemId = "itemId"),
            isBookmarked = false,
        ),
        SeriesCatalogVolumeItem(
            // ・ラベルを持っている
            // ・キャンペーンあり
            // ・サムネイルの有り
            key = PrimaryKey(
                seriesId = "seriesId",
                productId = "productId5"
            ),
            title = "購入済みの作品",
            thumbnail = Thumbnail(imageUrl = "https://s3-alpha-sig.figma.com/img/fe9e/cdbf/57f075fe69ae0c35e8b3427242f7c7f9?Expires=1742774400&Key-Pair-Id=<KEY_PAIR_ID>&Signature=<SIGNATURE>", isRatingNG = false, isToon = false),
            labels = listOf(Label.RESERVATION),
            campaign = Campaign(discountRate = 30),
            number = 2,
            tachiyomiUrl = "",
            tachiyomiExpandedUrl = null,
            tachiyomiExpandedEnd = null,
            freeStreamingUrl = null,
            freeCampaignEnd = null,
            contentPublishDate = "2099/01/31 00:00",
            seriesPrice = SeriesPrice(1000, null),
            seriesPurchased = SeriesPurchased(purchasedDate = "2099/01/31 00:00", remainingDate = "2099/01/31 00:00", downloadUrl = null, streamingUrl = "", purchasedItemId = "itemId"),
            isBookmarked = false,
        ),
        SeriesCatalogVolumeItem(
            // ・ラベルを持っている
            // ・キャンペーンあり
            // ・サムネイルの有り
            key = PrimaryKey(
                seriesId = "seriesId",
                productId = "productId6"
            ),
            title = "購入済みの作品",
            thumbnail = Thumbnail(imageUrl = "https://s3-alpha-sig.figma.com/img/fe9e/cdbf/57f075fe69ae0c35e8b3427242f7c7f9?Expires=1742774400&Key-Pair-Id=<KEY_PAIR_ID>&Signature=<SIGNATURE>", isRatingNG = false, isToon = false),
            labels = listOf(Label.RESERVATION),
            campaign = Campaign(discountRate = 30),
            number = 2,
            tachiyomiUrl = "",
            tachiyomiExpandedUrl = null,
            tachiyomiExpandedEnd = null,
            freeStreamingUrl = null,
            freeCampaignEnd = null,
            contentPublishDate = "2099/01/31 00:00",
            seriesPrice = SeriesPrice(1000, null),
            seriesPurchased = SeriesPurchased(purchasedDate = "2099/01/31 00:00", remainingDate = "2099/01/31 00:00", downloadUrl = null, streamingUrl = "", purchasedItemId = "itemId"),
            isBookmarked = false,
        )
    )

    // A single PagingData built from the list. With refresh reported as NotLoading, the loading
    // branch is skipped and the list is drawn.
    val lazyPagingItems =
        flowOf(
            PagingData.from(
                items,
                sourceLoadStates = LoadStates(
                    refresh = LoadState.NotLoading(false),
                    prepend = LoadState.NotLoading(false),
                    append = LoadState.NotLoading(false),
                )
            )
        ).collectAsLazyPagingItems()
    // The theme wraps the preview so MaterialTheme colors and typography resolve as they do in the
    // app.
    BooksTheme {
        Surface {
            // CatalogSeriesScreenPreviewContent returns a composable lambda, which is invoked
            // immediately with the preview items.
            CatalogSeriesScreenPreviewContent(lazyPagingItems)()
        }
    }
}

/**
 * Preview of the empty state under the purchased filter; its content is built by a separate
 * function.
 */
@BooksVariationPreview
@Composable
fun CatalogSeriesEmptyPurchasedBookPreview() {
    BooksTheme {
        CatalogSeriesScreenEmptyPurchasedBookPreviewContent()
    }
}

/**
 * Preview for a logged-out user, where a non-ALL filter shows the login area instead of the list.
 */
@BooksVariationPreview
@Composable
fun CatalogSeriesNotLoginPreview() {
    BooksTheme {
        CatalogSeriesScreenNotLoginPreviewContent()
    }
}
