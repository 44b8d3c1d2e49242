/*
 * Holds the state of a free-word catalog search screen: the typed keyword, a map of selected
 * filters keyed by parent filter, and the sort type kept inside the UI state. Those three inputs
 * are combined, with the keyword debounced by 300 ms, and each new combination replaces the
 * previous paging stream, which is cached in the view model scope. User actions arrive through
 * onQueryChanged, onSortItemSelected and dispatchFilterAction. These write new values into the
 * state flows and send one-shot events, scrolling the chips to their head or hiding the bottom
 * sheet, through a channel. Filter changes and each non-null pager send a filter analytics event
 * when at least one filter is selected.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.usecase.LoadCatalogSearchPageUseCase
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FreeFilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiState
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiStateImpl
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CatalogFreeWordSearchViewModel @Inject constructor(
    val loadCatalogSearchPageUseCase: LoadCatalogSearchPageUseCase,
    val tracker: Tracker,
) : ViewModel(), CatalogFreeWordSearchViewModelInterface {
    /**
     * One-shot UI commands sent through a channel, so each event is taken by one collector and is
     * not replayed to later collectors the way state is.
     */
    sealed class Event {
        data object ScrollToChipsHead : Event()
        data object HideBottomSheet : Event()
    }

    /**
     * Groups the keyword, selected filters and sort type, the three values that define one search
     * request.
     */
    internal data class PagingTriggers(
        val keyword: String,
        val filtersState: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        val sortType: CatalogSearchSortType,
    )

    /**
     * Starts with the RECOMMEND sort, and onChangeSearchBarExpanded returns to it; each update
     * copies the current value with one field changed.
     */
    internal val _uiState: MutableStateFlow<CatalogFreeWordSearchUiStateImpl> =
        MutableStateFlow(
            CatalogFreeWordSearchUiStateImpl(sortType = CatalogSearchSortType.RECOMMEND)
        )
    override val uiState: StateFlow<CatalogFreeWordSearchUiState> = _uiState

    /**
     * Default rendezvous channel: send suspends until the UI receives, which is why every send
     * below runs inside viewModelScope.launch instead of blocking the caller.
     */
    private val _event = Channel<Event>()
    override val event = _event.receiveAsFlow()

    // keyword まわり
    private val keyword = MutableStateFlow("")

    /**
     * Stays null until a pager is assigned; the tracking collector in init skips null values.
     */
    internal val _pagerState: MutableStateFlow<SearchCatalogPager?> = MutableStateFlow(null)
    override val pagerState: StateFlow<SearchCatalogPager?> = _pagerState

    /**
     * Maps each parent filter to its selected child keys, in the order parents were first added.
     * It is always replaced with a new map and never mutated in place. Changing the held instance
     * directly would leave the StateFlow value equal to itself, so no collector would see the
     * change.
     */
    private val _filtersState =
        MutableStateFlow<LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>>(
            linkedMapOf()
        )
    override val filtersState: StateFlow<LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>> =
        _filtersState

    // Rebuilds the paging flow whenever the debounced keyword, the filters or the sort type changes
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private val _pagingItems: Flow<PagingData<CatalogSearchPagingModel>> =
        combine(
            keyword.debounce(300)
                .distinctUntilChanged(),
            filtersState,
            SortTypeFlow(uiState)
                .distinctUntilChanged(),
            PagingTriggersCombiner()::invoke,
        ).transformLatest { triggers ->
            TriggerFlatMapper(this@CatalogFreeWordSearchViewModel)(this, triggers)
        }.cachedIn(viewModelScope)
    /**
     * Because of cachedIn, collectors that subscribe again receive the pages already loaded in
     * viewModelScope instead of starting a new load.
     */
    override val pagingItems: Flow<PagingData<CatalogSearchPagingModel>> = _pagingItems

    /**
     * The four collectors run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // Not debounced: isKeywordEmpty flips as soon as the text becomes empty or non-empty, and
            // only on that change.
            EmptyQueryFlow(keyword)
                .distinctUntilChanged()
                .collect { isKeywordEmpty ->
                    _uiState.value = _uiState.value.copy(isKeywordEmpty = isKeywordEmpty)
                }
        }
        // combine emits only after both sources have produced a value. After that it emits again
        // whenever either the pager or the filter map changes, and each emission rebuilds the
        // filter chips.
        viewModelScope.launch {
            combine(
                PagerFiltersFlow(pagerState),
                filtersState,
                FiltersWithMapCombiner()::invoke,
            ).collect(FilterChipsCollector(this@CatalogFreeWordSearchViewModel))
        }
        // The search count follows the pager of the latest load.
        viewModelScope.launch {
            SearchCountFlow(pagerState).collect(SearchCountCollector(this@CatalogFreeWordSearchViewModel))
        }
        viewModelScope.launch {
            // A StateFlow does not emit an equal value again, so tracking runs once for each newly
            // assigned non-null pager.
            pagerState
                .mapNotNull { pager -> pager }
                .collect {
                    trackFilterEventOnNeeded()
                }
        }
    }

    /**
     * The keyword updates at once, and the empty flag follows immediately. The paging inputs see
     * the keyword only after 300 ms without further typing. For example, deleting the last
     * character of "a" clears all filters, scrolls the chips and closes any open filter sheet.
     */
    override fun onQueryChanged(query: String) {
        keyword.value = query
        if (query.isEmpty()) {
            resetFilterToDefault()
            _uiState.value = _uiState.value.copy(showingFilterBottomSheetModel = null)
        }
    }

    /**
     * The new sort type reaches the paging inputs through uiState.
     */
    override fun onChangeSearchBarExpanded() {
        _uiState.value = _uiState.value.copy(sortType = CatalogSearchSortType.RECOMMEND)
    }

    /**
     * State is updated before the sort tap is tracked.
     */
    override fun onSortItemSelected(sortType: CatalogSearchSortType) {
        _uiState.value = _uiState.value.copy(sortType = sortType)
        tracker.sendActionEventCatalogSortTap(sortType)
    }

    override fun dispatchFilterAction(action: CatalogSearchFilterAction) {
        when (action) {
            is CatalogSearchFilterAction.ClickFilterChip -> {
                when (val chip = action.chip) {
                    is FreeFilterChipModel -> {
                        // Free works as a toggle. If present it is removed; if absent it is added
                        // with an empty list, because Free has no child keys.
                        _filtersState.value = _filtersState.value.let { map ->
                            LinkedHashMap(map).also {
                                if (filtersState.value.contains(CatalogParentFilterKey.Free)) {
                                    it.remove(CatalogParentFilterKey.Free)
                                } else {
                                    it[CatalogParentFilterKey.Free] = listOf()
                                }
                            }
                        }
                        viewModelScope.launch {
                            _event.send(Event.ScrollToChipsHead)
                        }
                        // Runs after the map is replaced, so analytics receive the new selection.
                        trackFilterEventOnNeeded()
                    }

                    is SelectableFilterChipModel -> {
                        // Only opens the bottom sheet for this chip; the filters change later,
                        // through CheckFilter.
                        _uiState.value = _uiState.value.copy(
                            showingFilterBottomSheetModel = chip,
                        )
                    }
                }
            }

            is CatalogSearchFilterAction.CheckFilter -> {
                val filter = action.key
                val key: CatalogParentFilterKey = filter.parentKey
                _filtersState.value =
                    _filtersState.value.let { filtersValue ->
                        LinkedHashMap(filtersValue).also { filtersValueAfter ->
                            val current = filtersValue[key]?.toMutableList() ?: mutableListOf()
                            when (key) {
                                is CatalogParentFilterKey.Genre -> {
                                    // Multi-select toggle: [A] plus A gives [], and the Genre
                                    // entry is then dropped below; [A] plus B gives [A, B].
                                    if (current.contains(filter)) current.remove(filter) else current.add(filter)
                                }

                                is CatalogParentFilterKey.Sale -> {
                                    // Single-select. Choosing the child that is already selected
                                    // only hides the sheet. The return exits dispatchFilterAction
                                    // from inside the inline let and also, so _filtersState is not
                                    // reassigned, no scroll event is sent and nothing is tracked.
                                    if (current.contains(filter)) {
                                        // すでに選択されているサブフィルターを再選択した場合、bottomSheetを閉じるだけにしたい
                                        viewModelScope.launch {
                                            _event.send(Event.HideBottomSheet)
                                        }
                                        return
                                    }

                                    // Any other child replaces the selection. All leaves the list
                                    // empty, so [X] plus All gives [] and the Sale entry is
                                    // dropped.
                                    current.clear()
                                    when (filter) {
                                        is CatalogSaleChildFilterKey.All -> Unit
                                        else -> current.add(filter)
                                    }
                                }

                                is CatalogParentFilterKey.Floor -> {
                                    // Same single-select rule as Sale, applied to Floor with its
                                    // own All key.
                                    if (current.contains(filter)) {
                                        // すでに選択されているサブフィルターを再選択した場合、bottomSheetを閉じるだけにしたい
                                        viewModelScope.launch {
                                            _event.send(Event.HideBottomSheet)
                                        }
                                        return
                                    }

                                    current.clear()
                                    when (filter) {
                                        is CatalogFloorChildFilterKey.All -> Unit
                                        else -> current.add(filter)
                                    }
                                }

                                is CatalogParentFilterKey.Free -> {
                                    // do nothing 子フィルターを持たないため
                                }
                            }

                            // A parent whose list ends up empty is removed, so an empty map is
                            // exactly the default state checked by isFiltersStateSameAsDefault.
                            if (current.isEmpty()) filtersValueAfter.remove(key)
                            else filtersValueAfter[key] = current
                        }
                    }
                // Both sends run in one coroutine, so the sheet is hidden before the chips scroll;
                // each send waits for the UI to receive it.
                viewModelScope.launch {
                    _event.send(Event.HideBottomSheet)
                    _event.send(Event.ScrollToChipsHead)
                }
                trackFilterEventOnNeeded()
            }

            is CatalogSearchFilterAction.ClearFilter -> {
                // If the key is absent, the new map equals the old one, so the StateFlow does not
                // emit.
                _filtersState.value =
                    _filtersState.value.let {
                        LinkedHashMap(it).also { map ->
                            map.remove(action.key)
                        }
                    }
                viewModelScope.launch {
                    _event.send(Event.HideBottomSheet)
                }
                trackFilterEventOnNeeded()
            }

            is CatalogSearchFilterAction.ClearAllFilters -> {
                // Nothing is tracked here; after the reset the map is empty, and
                // trackFilterEventOnNeeded would skip it anyway.
                resetFilterToDefault()
            }

            is CatalogSearchFilterAction.CloseFilterSheet -> {
                viewModelScope.launch {
                    _event.send(Event.HideBottomSheet)
                }
            }
        }
    }

    /**
     * Clears only the state field and sends no HideBottomSheet event.
     */
    override fun clearShowingFilterBottomSheetModel() {
        _uiState.value = _uiState.value.copy(showingFilterBottomSheetModel = null)
    }

    override fun sendSearchBarScreenEvent() {
        tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.CATALOG_BOOK_SEARCH)
    }

    /**
     * True only when no parent is selected, Free included.
     */
    @VisibleForTesting
    val isFiltersStateSameAsDefault: Boolean
        get() = filtersState.value.isEmpty()

    /**
     * Used both for an empty query and for ClearAllFilters; both paths also scroll the chips to
     * their head.
     */
    private fun resetFilterToDefault() {
        _filtersState.value = linkedMapOf()
        viewModelScope.launch {
            _event.send(Event.ScrollToChipsHead)
        }
    }

    /**
     * Sends the whole current map, and only when it is not empty. It is called after filter
     * changes and for every non-null pager.
     */
    private fun trackFilterEventOnNeeded() {
        if (!isFiltersStateSameAsDefault) {
            tracker.sendActionEventCatalogFilterTap(filtersState.value)
        }
    }

}
