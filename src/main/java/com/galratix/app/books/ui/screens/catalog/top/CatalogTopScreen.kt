/*
 * Draws the catalog top screen from the view model's uiState. It shows one of three things: the
 * CSAM restriction view, an offline retry screen, or the search bar above a scrollable
 * introduction and contents, with a tips bottom sheet and an alert dialog layered on top. Each
 * view model callback is read through rememberUpdatedState, so effects and children always reach
 * the latest method reference. Resume comes from resumeOwner but is only forwarded while
 * pauseOwner is itself resumed, and pause comes from pauseOwner. Scrolling back to the top is
 * requested by uiState.shouldScrollToTop and acknowledged with onCompleteAutoScroll.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galratix.app.books.ui.components.BooksAlertDialog
import com.galratix.app.books.ui.components.BooksCSAMRestrictionView
import com.galratix.app.books.ui.components.TipsBottomSheet
import com.galratix.app.books.ui.preview.BooksVariationLongHeightPreview
import com.galratix.app.books.ui.screens.catalog.common.CatalogOfflineError
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogFreeWordSearchViewModel
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogFreeWordSearchViewModelInterface
import com.galratix.app.books.ui.screens.catalog.top.model.rememberCatalogTopSectionListState
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R

/**
 * By default, resume follows the whole process and pause follows whatever hosts this composable.
 * Callers may pass other owners.
 */
@Composable
internal fun CatalogTopScreen(
    viewModel: CatalogTopViewModelInterface,
    modifier: Modifier = Modifier,
    freeWordSearchViewModel: CatalogFreeWordSearchViewModelInterface = hiltViewModel<CatalogFreeWordSearchViewModel>(),
    resumeOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
    pauseOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // Every new uiState emission recomposes the screen. All branches below are chosen from this
    // one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // The scroll state is remembered at the top level, so the scroll position is kept while the
    // search bar is expanded and the scrolling column has left composition.
    val scrollState = rememberScrollState()
    val categoriesState = rememberCatalogTopSectionListState()
    val onAppAndScreenResume by rememberUpdatedState(viewModel::onAppAndScreenResume)
    val onPause by rememberUpdatedState(viewModel::onPause)
    val onClickCatalogItem by rememberUpdatedState(viewModel::onClickCatalogItem)
    val onClickSearchResult by rememberUpdatedState(viewModel::onClickSearchResult)
    val onCheckedBuyLaterButton by rememberUpdatedState(viewModel::onCheckedBuyLaterButton)
    val onClickFreeViewerButton by rememberUpdatedState(viewModel::onClickFreeViewerButton)
    val onClickReloadButton by rememberUpdatedState(viewModel::onClickReloadButton)
    val onClickCatalogFreeMoreReadButton by rememberUpdatedState(viewModel::onClickCatalogFreeMoreReadButton)
    val onClickAlertButton by rememberUpdatedState(viewModel::onClickAlertButton)
    val onCompleteAutoScroll by rememberUpdatedState(viewModel::onCompleteAutoScroll)
    // Expanding or collapsing the search bar notifies both view models: the screen's view model
    // first, with the new value, then the search view model, with no argument.
    val onChangeSearchBarExpanded by rememberUpdatedState { value: Boolean ->
        viewModel.onChangeSearchBarExpanded(value)
        freeWordSearchViewModel.onChangeSearchBarExpanded()
    }
    val closeTipsSearchBar by rememberUpdatedState(viewModel::closeTipsSearchBarNewFunction)
    val closeTipsBottomSheet by rememberUpdatedState(viewModel::closeTipsBottomSheet)
    // This return comes before the lifecycle effects. While the restriction applies, neither
    // onAppAndScreenResume nor onPause is called.
    if (uiState.isCSAMRestricted) {
        BooksCSAMRestrictionView(modifier = modifier.fillMaxSize())
        return
    }
    // 画面表示時に実行したい処理をLifecycleを考慮した形で呼び出す
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, resumeOwner) {
        // Returning from background while this screen is not resumed (for example, another screen
        // is on top) fires ON_RESUME here, but the check fails and nothing is called. When the
        // effect enters composition while the process is already resumed, the observer receives
        // the replayed ON_RESUME.
        if (pauseOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onAppAndScreenResume()
        }
    }
    // Both leaving the app and leaving this screen pause pauseOwner, so either one calls onPause.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE, pauseOwner) {
        onPause()
    }

    // The offline check comes after the effects, so the lifecycle callbacks stay registered while
    // the retry screen is shown.
    if (uiState.isNetworkOffline) {
        CatalogOfflineError(
            modifier = modifier.fillMaxSize(),
            onRetry = { onClickReloadButton(true, null) },
        )
        return
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CatalogTopSearchBarWithToolTip(
            uiState = uiState,
            searchViewModel = freeWordSearchViewModel,
            onChangeSearchBarExpanded = onChangeSearchBarExpanded,
            onClickSearchResult = onClickSearchResult,
            onDismissTooltip = closeTipsSearchBar,
        )
        // While the search bar is expanded, the introduction, the contents and the scroll-to-top
        // effect are removed, so any pending auto-scroll waits until the bar collapses.
        if (!uiState.isSearchBarExpanded) {
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CatalogTopIntroduction()
                CatalogTopContents(
                    uiState = uiState,
                    sectionListState = categoriesState,
                    onClickCatalogItem = onClickCatalogItem,
                    onCheckedBuyLaterButton = onCheckedBuyLaterButton,
                    onClickFreeViewerButton = onClickFreeViewerButton,
                    onClickReloadButton = onClickReloadButton,
                    onClickSectionHeader = onClickCatalogFreeMoreReadButton,
                    onClickNotPurchasedSectionHeader = viewModel::onClickNotPurchasedSectionHeader,
                )
                // 表示位置がリセットされたときの処理
                LaunchedEffect(uiState.shouldScrollToTop) {
                    // The effect also restarts when the flag turns false, so the check is needed.
                    // If the animation is cancelled, for example when the bar expands,
                    // onCompleteAutoScroll is not called and the flag stays set.
                    if (uiState.shouldScrollToTop) {
                        scrollState.animateScrollTo(0)
                        onCompleteAutoScroll()
                    }
                }
            }
        }
    }

    // 0円リストのヒントボトムシート
    if (uiState.showFreeListTips) {
        // The sheet sits outside the column, so it can appear over either the expanded search bar
        // or the scrolling content.
        TipsBottomSheet(
            sheetImage = R.drawable.sheet_feature_free_list,
            titleId = R.string.tips_bottom_sheet_of_catalog_free_list_title,
            messageId = R.string.tips_bottom_sheet_of_catalog_free_list_message,
            onClose = closeTipsBottomSheet,
        )
    }

    // Error Alert Dialog
    uiState.alertDialog?.let { dialog ->
        BooksAlertDialog(
            alertDialogItem = dialog,
            onClickButton = onClickAlertButton,
            onDismissRequest = onClickAlertButton,
        )
    }
}

/**
 * Renders the screen inside BooksTheme under the long-height preview variation.
 */
@BooksVariationLongHeightPreview
@Composable
private fun CatalogTopScreenPreview() {
    BooksTheme(content = ComposableSingletonsCatalogTopScreen.lambda_2)
}
