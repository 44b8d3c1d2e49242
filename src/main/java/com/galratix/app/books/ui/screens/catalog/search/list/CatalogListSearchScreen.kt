/*
 * Draws the catalog list search screen: a top bar, a filter chip carousel, a count and sort
 * header, and a paged result area that switches between loading, error, empty and list states. It
 * reads the view model's UI state, paging flow and pager state into Compose, and hands user
 * actions back through the view model's methods. A filter bottom sheet is shown whenever the UI
 * state holds a sheet model. While the lifecycle owner is started, a coroutine collects the view
 * model's events and drives the sheet and chip list states.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.compose.material3.Icon
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.Icons
import android.content.res.Configuration
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch

import com.galratix.app.books.data.repository.CatalogSearchPagingOfflineError
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoading
import com.galratix.app.books.ui.screens.catalog.common.CatalogOfflineError
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogFilterChipCarousel
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchHeader
import com.galratix.app.books.ui.screens.catalog.search.common.components.FilterBottomSheet
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchNoResultView
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchRefreshErrorView
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchResultList
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.LocalActivity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogListSearchScreen(
    modifier: Modifier = Modifier,
    viewModel: CatalogListSearchViewModelInterface = hiltViewModel<CatalogListSearchViewModel>(),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // collectAsState with no initial value requires StateFlow, so uiState and pagerState start
    // from the view model's current values rather than a placeholder.
    val uiState by viewModel.uiState.collectAsState()
    val pagingItems = viewModel.pagingItems.collectAsLazyPagingItems()
    val pagerState by viewModel.pagerState.collectAsState()
    // skipPartiallyExpanded makes the filter sheet move only between hidden and fully expanded,
    // with no half-open stop.
    val modalBottomSheet =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Method references are recreated on each recomposition; keeping them in updated state means
    // the lambdas handed to children and the sheet always call the current view model instance.
    val dispatchFilterAction by rememberUpdatedState(viewModel::dispatchFilterAction)
    val onSortTypeSelected by rememberUpdatedState(viewModel::onSortItemSelected)
    val onClickSearchResult by rememberUpdatedState(viewModel::onClickSearchResult)
    val chipsCarouselListState = rememberLazyListState()
    // This is null when no dispatcher owner is provided, and then the top bar's back button does
    // nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val configuration = LocalConfiguration.current
    // In landscape the content is kept clear of the display cutout
    val rootModifier =
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The cutout padding is applied after the caller's modifier.
            modifier.then(Modifier.windowInsetsPadding(WindowInsets.displayCutout))
        } else {
            modifier
        }

    val coroutineScope = rememberCoroutineScope()
    val localActivity = LocalActivity.current

    Scaffold(
        topBar = {
            CatalogListSearchTopAppBar(
                title = uiState.screenTitle.getValue(),
                onBackPressed = {
                    onBackPressedDispatcher?.onBackPressed()
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
        modifier = rootModifier,
    ) { innerPadding ->
        CatalogListSearchComponent(
            state = uiState,
            pagingItems = pagingItems,
            pagerState = pagerState,
            modifier = Modifier.padding(innerPadding),
            chipsCarouselListState = chipsCarouselListState,
            onFilterAction = dispatchFilterAction,
            onSortTypeSelected = onSortTypeSelected,
            onClickSearchResult = onClickSearchResult,
        )
    }

    // The sheet exists in composition only while the state holds a model; it sends actions through
    // the same dispatch as the chips, so sheet and carousel changes both reach
    // dispatchFilterAction.
    uiState.showingFilterBottomSheetModel?.let { searchPickerSheetModel ->
        FilterBottomSheet(
            model = searchPickerSheetModel,
            state = modalBottomSheet,
            action = dispatchFilterAction,
        )
    }

    // The job is launched on every start and cancelled on stop or disposal, so
    // the event collection runs only while the screen is at least started. It gets the
    // composition's scope, the sheet state and the chip list state so it can drive them from the
    // view model.
    LifecycleStartEffect(Unit) {
        // The job runs in the lifecycle owner's scope, while the composition's scope is passed as
        // receiver so the collector can launch sheet and list animations that end with the
        // composition.
        val observeJob = lifecycleOwner.lifecycleScope.launch {
            coroutineScope.collectCatalogListSearchEvents(
                viewModel = viewModel,
                activity = localActivity,
                filterBottomSheetState = modalBottomSheet,
                chipsCarouselListState = chipsCarouselListState,
            )
        }
        CatalogListSearchStopOrDisposeEffect(observeJob)
    }
    // Tracking is tied to the create event rather than to recomposition, so recomposing the screen
    // does not send it again.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        viewModel.sendOnScreenTrackingEvent()
    }
}

/**
 * Uses a fake view model with no Hilt injection and a back action that does nothing, so the
 * preview renders without navigation or data wiring.
 */
@BooksVariationPreview
@Composable
fun CatalogListSearchScreenPreview() {
    val viewModel = FakeCatalogListSearchViewModel()
    val uiState = viewModel.uiState.collectAsState()
    val pagingItems = viewModel.pagingItems.collectAsLazyPagingItems()

    val onBackPressed = rememberUpdatedState(newValue = { })

    BooksTheme {
        Scaffold(
            topBar = PreviewTopBar(uiState, onBackPressed),
            containerColor = MaterialTheme.colorScheme.surface,
            content = PreviewContent(pagingItems, uiState),
        )
    }
}

/**
 * Chooses what to draw from the search count and the paging load states. The order of checks sets
 * priority: loading first, then a refresh error, then an offline append error, then the empty
 * view, and only then the result list.
 */
@Composable
private fun CatalogListSearchComponent(
    state: CatalogListSearchUiState,
    pagingItems: LazyPagingItems<CatalogSearchPagingModel>,
    pagerState: SearchCatalogPager?,
    modifier: Modifier = Modifier,
    chipsCarouselListState: LazyListState = rememberLazyListState(),
    onFilterAction: (CatalogSearchFilterAction) -> Unit = {},
    onSortTypeSelected: (CatalogSearchSortType) -> Unit = {},
    onClickSearchResult: (CatalogItem) -> Unit = {},
) {
    // A null count counts as not empty. Null gives false, so the carousel shows and the list
    // branch is taken; only an exact 0 gives true.
    val isResultEmpty = state.searchCount?.toInt() == 0

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The carousel is hidden only when there are no results and no filter is selected. With a
        // count of 0 and one filter active it stays, so the user can clear the filter that emptied
        // the results.
        if (!isResultEmpty || state.filterChips.isAnyFilterSelected) {
            CatalogFilterChipCarousel(
                carouselModel = state.filterChips,
                state = chipsCarouselListState,
                onClearClick = {
                    onFilterAction(CatalogSearchFilterAction.ClearAllFilters)
                },
                onChipClick = {
                    onFilterAction(CatalogSearchFilterAction.ClickFilterChip(it))
                },
            )
        }

        // The header appears only once a count is known. When the refresh failed, the count is
        // hidden but sort stays visible.
        state.searchCount?.let {
            CatalogSearchHeader(
                totalCount = it,
                sortType = state.sortType,
                hideCount = pagingItems.loadState.refresh is LoadState.Error,
                onSortChange = onSortTypeSelected,
            )
        }

        // The boolean target makes the crossfade animate only between the loading view and
        // everything else; moving between error, empty and list happens inside the second branch
        // without this crossfade.
        Crossfade(
            targetState = pagingItems.loadState.refresh is LoadState.Loading,
            label = "CatalogSearchResultListCrossFade",
        ) { loading ->
            if (loading) {
                CatalogLoading(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = MaterialTheme.colorScheme.surface,
                )
            } else {
                if (pagingItems.loadState.refresh is LoadState.Error) {
                    // The smart cast from the is-check does not carry over to the property read,
                    // so the value is cast again. If that cast gave null, this frame of the
                    // crossfade would draw nothing.
                    val errorState = pagingItems.loadState.refresh as? LoadState.Error ?: return@Crossfade
                    SearchRefreshErrorView(
                        loadStateError = errorState,
                        modifier = Modifier.fillMaxSize(),
                        onRetry = firstRetryAction(pagingItems),
                    )
                } else if (pagingItems.loadState.append is LoadState.Error
                    && (pagingItems.loadState.append as? LoadState.Error)?.error is CatalogSearchPagingOfflineError
                ) {
                    // Only an append failure whose cause is the offline error replaces the whole
                    // area; other append errors fall through to the list.
                    CatalogOfflineError(
                        modifier = Modifier.fillMaxSize(),
                        onRetry = secondRetryAction(pagingItems),
                    )
                } else {
                    if (isResultEmpty) {
                        SearchNoResultView(
                            modifier = Modifier.fillMaxSize(),
                        )
                    } else {
                        // The list is drawn only when a pager state exists; with a null pager and
                        // a non-empty count, the area stays blank.
                        pagerState?.let {
                            SearchResultList(
                                pagingItems = pagingItems,
                                onItemClick = onClickSearchResult,
                                onRetry = thirdRetryAction(pagingItems),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The back button runs onBackPressed, which does nothing by default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CatalogListSearchTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
) {
    TopAppBar(
        modifier = modifier,
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // The arrow is auto-mirrored, so it flips in right-to-left layouts.
                Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
            }
        },
    )
}
