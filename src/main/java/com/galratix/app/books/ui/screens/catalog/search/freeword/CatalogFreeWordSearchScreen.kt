/*
 * Renders a free-word catalog search screen from a view model by collecting its UI state, paged
 * results and pager state. It then shows one of these: a no-input view, a loading crossfade, error
 * views, an empty-result view or the result list. Filter chips and a sort header sit above the
 * results. The filter bottom sheet is shown whenever the state carries a sheet model. One-shot
 * view model events are collected only while the lifecycle is started; they either hide the sheet
 * and then clear its model, or scroll the chip carousel back to its start.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.galratix.app.books.data.repository.CatalogSearchPagingOfflineError
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.ui.preview.BooksVariationLongHeightPreview
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoading
import com.galratix.app.books.ui.screens.catalog.common.CatalogOfflineError
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogFilterChipCarousel
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchHeader
import com.galratix.app.books.ui.screens.catalog.search.common.components.FilterBottomSheet
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchNoInputView
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchNoResultView
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchRefreshErrorView
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchResultList
import com.galratix.app.books.ui.theme.BooksTheme
import kotlinx.coroutines.launch

@Composable
internal fun CatalogFreeWordSearchScreen(
    viewModel: CatalogFreeWordSearchViewModelInterface,
    modifier: Modifier = Modifier,
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onClickSearchResult: (CatalogItem) -> Unit = {}
) {
    val uiState by viewModel.uiState.collectAsState()
    val items = viewModel.pagingItems.collectAsLazyPagingItems()
    val pagerState by viewModel.pagerState.collectAsState()
    // Only an exact 0 counts as empty. A null count, meaning not yet known, makes both this and
    // hasResult false, so the result area falls to the else branch and draws nothing.
    val isResultEmpty = uiState.searchCount == 0
    val hasResult = uiState.searchCount.let { it != null && it > 0 }
    val chipsCarouselListState = rememberLazyListState()
    val bottomSheetState = rememberModalBottomSheetState(
        // 最小サイズの BottomSheet を表示させないように
        skipPartiallyExpanded = true
    )

    // Lambdas handed to the chips, header and sheet read these updated states, so they always call
    // the current view model's methods even if a new instance is passed in on recomposition.
    val latestOnFilterAction by rememberUpdatedState(viewModel::dispatchFilterAction)
    val latestOnSortTypeSelected by rememberUpdatedState(viewModel::onSortItemSelected)

    // The early return also skips the bottom sheet, the LaunchedEffect and event collection below.
    // Those enter composition only once a keyword exists, and the LaunchedEffect then runs at that
    // point.
    if (uiState.isKeywordEmpty) {
        SearchNoInputView(
            modifier = modifier
                .fillMaxSize()
        )
        return
    }

    Column(
        modifier = modifier,
        // When the list is not filled, but the element is smaller than the screen height. Early elements should be placed at the top.
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The carousel also stays visible when filters are selected but nothing matched, so the
        // user can still clear the filters that emptied the results.
        if (hasResult || uiState.filterChips.isAnyFilterSelected) {
            // The controller can be null, hence the safe call. The keyboard is hidden before the
            // chip action is dispatched.
            val keyboardController = LocalSoftwareKeyboardController.current
            CatalogFilterChipCarousel(
                carouselModel = uiState.filterChips,
                state = chipsCarouselListState,
                onClearClick = { latestOnFilterAction(CatalogSearchFilterAction.ClearAllFilters) },
                onChipClick = {
                    keyboardController?.hide()
                    latestOnFilterAction(
                        CatalogSearchFilterAction.ClickFilterChip(
                            chip = it
                        )
                    )
                }
            )
        }
        uiState.run {
            // The header appears only once a count is known. If refresh failed, the count is
            // hidden but the sort control remains.
            searchCount?.let {
                CatalogSearchHeader(
                    totalCount = it,
                    sortType = sortType,
                    hideCount = items.loadState.refresh is LoadState.Error,
                    onSortChange = latestOnSortTypeSelected
                )
            }
        }
        // The content lambda receives the value being animated, so the branches must read it
        // rather than the live load state. Otherwise both crossfading layers would show the same
        // content.
        Crossfade(
            targetState = items.loadState.refresh is LoadState.Loading,
            label = "CatalogSearchResultListCrossFade"
        ) {
            when (it) {
                true -> {
                    CatalogLoading(
                        modifier = Modifier.fillMaxSize(),
                        backgroundColor = MaterialTheme.colorScheme.surface
                    )
                }

                false -> {
                    items.loadState.apply {
                        when {
                            refresh is LoadState.Error -> {
                                // The refresh property cannot be smart-cast, so it is cast again.
                                // If the cast ever yields null, this Crossfade content draws
                                // nothing.
                                val error = refresh as? LoadState.Error ?: return@Crossfade
                                SearchRefreshErrorView(
                                    loadStateError = error,
                                    modifier = Modifier.fillMaxSize(),
                                    onRetry = items::retry
                                )
                            }

                            // Only an append failure of the offline type replaces the list. Other
                            // append errors fall through to the later branches, where the list
                            // receives items::retry.
                            append is LoadState.Error &&
                                (append as? LoadState.Error)?.error is CatalogSearchPagingOfflineError -> CatalogOfflineError(
                                modifier = Modifier.fillMaxSize(),
                                onRetry = items::retry
                            )

                            isResultEmpty -> SearchNoResultView(
                                modifier = Modifier.fillMaxSize()
                            )

                            // The branch order gives a refresh error priority over an offline
                            // append error, then the empty view, then the list. The list also
                            // needs a non-null pager state.
                            pagerState != null && hasResult -> {
                                SearchResultList(
                                    pagingItems = items,
                                    onItemClick = onClickSearchResult,
                                    onRetry = items::retry
                                )
                            }

                            else -> { /* Do nothing */
                            }
                        }
                    }
                }
            }
        }
    }

    uiState.showingFilterBottomSheetModel?.let {
        FilterBottomSheet(
            state = bottomSheetState,
            model = it,
            action = latestOnFilterAction
        )
    }

    LaunchedEffect(Unit) {
        viewModel.sendSearchBarScreenEvent()
    }

    // This scope belongs to the composition and supplies the frame clock that the sheet and scroll
    // animations need.
    val scope = rememberCoroutineScope()

    LifecycleStartEffect(key1 = Unit) {
        // Collection starts on each start and is cancelled on stop or disposal, so events sent
        // while stopped are not handled by this collector.
        val job = owner.lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is CatalogFreeWordSearchViewModel.Event.HideBottomSheet -> {
                        scope.launch {
                            bottomSheetState.hide()
                        }.invokeOnCompletion {
                            viewModel.clearShowingFilterBottomSheetModel()
                        }
                    }

                    is CatalogFreeWordSearchViewModel.Event.ScrollToChipsHead -> {
                        scope.launch {
                            // Index 0 is the first chip, so the carousel returns to its head.
                            chipsCarouselListState.animateScrollToItem(0)
                        }
                    }
                }
            }
        }

        onStopOrDispose {
            job.cancel()
        }
    }
}

@Suppress("UnusedPrivateMember")
@BooksVariationLongHeightPreview
@Composable
fun CatalogFreeWordSearchScreenPreview() {
    // The preview renders only the theme wrapper, with no screen content.
    BooksTheme {
    }
}
