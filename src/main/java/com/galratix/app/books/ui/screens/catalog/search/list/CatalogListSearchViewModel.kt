/*
 * Runs a catalog list search screen: it keeps the checked filters in a map of parent keys to child
 * keys, and it keeps the sort type in the UI state. Filter actions replace the map, and a sort
 * choice copies the UI state. Changes to filters or sort type are combined into PagingTriggers and
 * passed through transformLatest to PagingTriggersFlatMapLatest, and the resulting paging data is
 * cached in viewModelScope. Two coroutines started in init feed the filter chips and the search
 * count from pagerState and filtersState. One-shot navigation, scroll and sheet events go out
 * through a channel, and user actions are reported to the tracker.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galratix.app.books.StringRaw
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogGenreChildFilterKey
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.usecase.LoadCatalogSearchPageUseCase
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FreeFilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiStateImpl
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@HiltViewModel
class CatalogListSearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val loadCatalogSearchPageUseCase: LoadCatalogSearchPageUseCase,
    private val tracker: Tracker,
) : ViewModel(), CatalogListSearchViewModelInterface {

    /**
     * The default parent key comes from saved state and falls back to Free when the entry is
     * absent or the name lookup yields null.
     */
    override val defaultParentFilterKey =
        savedStateHandle.get<String>("DefaultParentFilterKey")
            ?.let { CatalogParentFilterKey.fromName(it) }
            ?: CatalogParentFilterKey.Free

    /**
     * Reads defaultParentFilterKey, so it must be declared after that property. Free never has a
     * child. Genre wraps the raw name without a lookup, so parent Genre with name "x" gives
     * Genre("x"). Sale and Floor resolve the name through fromName.
     */
    override val defaultChildFilterKey =
        savedStateHandle.get<String>("DefaultChildFilterKey")
            ?.let { name ->
                when (defaultParentFilterKey) {
                    CatalogParentFilterKey.Free  -> null
                    CatalogParentFilterKey.Sale  -> CatalogSaleChildFilterKey.fromName(name)
                    CatalogParentFilterKey.Genre -> CatalogGenreChildFilterKey.Genre(name)
                    CatalogParentFilterKey.Floor -> CatalogFloorChildFilterKey.fromName(name)
                }
            }

    /**
     * One-shot events for the screen, sent through the channel below and never replayed.
     */
    sealed class Event {
        data object ScrollToChipsHead : Event()
        data class NavigateToCatalogDetail(val key: PrimaryKey) : Event()
        data object HideBottomSheet : Event()
    }

    /**
     * Title must be present in saved state, because the !! throws while the view model is being
     * constructed if it is missing.
     */
    internal val _uiState = MutableStateFlow(CatalogListSearchUiStateImpl(screenTitle = StringRaw(savedStateHandle.get<String>("Title")!!)))
    override val uiState: StateFlow<CatalogListSearchUiState> = _uiState

    /**
     * A default Channel has no buffer, so send suspends until a collector takes the event. For
     * that reason every send below is launched in viewModelScope. receiveAsFlow hands each event
     * to only one collector.
     */
    private val _event = Channel<Event>()
    override val event = _event.receiveAsFlow()
    /**
     * Parent keys keep their insertion order, and an empty map means nothing is checked. Every
     * update assigns a new LinkedHashMap, because StateFlow only emits a value that is not equal
     * to the current one, so changing the existing map in place would not notify collectors.
     */
    private val _filtersState = MutableStateFlow<LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>>(linkedMapOf())
    override val filtersState: StateFlow<LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>> = _filtersState

    /**
     * Null until a pager is assigned; the chip and count collectors in init read from it.
     */
    internal val _pagerState = MutableStateFlow<SearchCatalogPager?>(null)
    override val pagerState: StateFlow<SearchCatalogPager?> = _pagerState

    /**
     * Data class equality makes two trigger sets with the same filters and sort type compare
     * equal.
     */
    internal data class PagingTriggers(
        val filtersState: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        val sortType: CatalogSearchSortType,
    )

    /**
     * combine emits when either the filters or the sort type changes, and distinctUntilChanged
     * stops repeated equal sort values from refiring. transformLatest cancels the previous loading
     * block when new triggers arrive. cachedIn keeps the loaded pages alive for the lifetime of
     * viewModelScope, so recollecting does not reload them.
     */
    private val _pagingItems: Flow<PagingData<CatalogSearchPagingModel>> =
        combine(filtersState, SortTypeFlow(uiState).distinctUntilChanged(), PagingTriggersCombiner()::invoke)
            .transformLatest { triggers ->
                PagingTriggersFlatMapLatest(this@CatalogListSearchViewModel)(this, triggers)
            }.cachedIn(viewModelScope)
    override val pagingItems: Flow<PagingData<CatalogSearchPagingModel>> = _pagingItems

    init {
        viewModelScope.launch {
            // The chips follow the filters of the latest pager and the checked filters.
            combine(PagerFiltersFlow(pagerState), filtersState, FilterPairCombiner()::invoke)
                .collect(FilterChipsCollector(this@CatalogListSearchViewModel))
        }
        // Lives as long as the view model and reports the search count taken from each pager
        // value.
        viewModelScope.launch {
            PagerSearchCountFlow(pagerState).collect(SearchCountCollector(this@CatalogListSearchViewModel))
        }
    }

    /**
     * Returns to the empty map, which isFiltersStateSameAsDefault always treats as default. Unlike
     * other filter changes, this path sends no tracking event.
     */
    private fun resetFilterToDefault() {
        _filtersState.value = linkedMapOf()
        viewModelScope.launch { _event.send(Event.ScrollToChipsHead) }
    }
    /**
     * Tracks only a filter state that differs from the default. For example, with default Sale and
     * child X, the state {Sale:[X]} is not tracked.
     */
    private fun trackFilterEventIfNeeded() {
        if (isFiltersStateSameAsDefault.not()) {
            tracker.sendActionEventCatalogListSearchFilterTap(filtersState.value)
        }
    }

    /**
     * Clears the model that the screen uses to show the filter sheet, which was set by a
     * SelectableFilterChipModel click.
     */
    override fun clearShowingFilterBottomSheetModel() {
        _uiState.value = _uiState.value.copy(showingFilterBottomSheetModel = null)
    }

    /**
     * Every branch that changes filters builds a new map from the current one and assigns it
     * whole, so filtersState emits once per action.
     */
    override fun dispatchFilterAction(action: CatalogSearchFilterAction) {
        when (action) {
            is CatalogSearchFilterAction.ClickFilterChip -> {
                // All chip（.Free）- true/false
                if (action.chip is FreeFilterChipModel) {
                    // Free の場合は減っている項目数が1つのみしかないので、true/falseだけで入れ替えてOK
                    val newFiltersState = LinkedHashMap(_filtersState.value)
                    // Toggles Free: the key is removed when present, or added with an empty child
                    // list when absent.
                    if (_filtersState.value.containsKey(CatalogParentFilterKey.Free)) {
                        // 外す
                        newFiltersState.remove(CatalogParentFilterKey.Free)
                    } else {
                        // 加える
                        newFiltersState[CatalogParentFilterKey.Free] = emptyList()
                    }
                    _filtersState.value = newFiltersState

                    // フィルター更新時に先頭にスクロールさせる
                    viewModelScope.launch { _event.send(Event.ScrollToChipsHead) }

                    trackFilterEventIfNeeded()
                }
                // 項目選択可のchip
                else if (action.chip is SelectableFilterChipModel) {
                    // Opens the filter sheet by publishing the clicked chip. Filter state does not
                    // change until a CheckFilter action arrives.
                    _uiState.value = _uiState.value.copy(showingFilterBottomSheetModel = action.chip)
                }
            }
            // BottomSheet内の項目選択
            is CatalogSearchFilterAction.CheckFilter -> {
                val parentKey = action.key.parentKey
                val childKey = action.key

                val newFiltersState = LinkedHashMap(_filtersState.value)
                // Copies the child list so the list inside the previous map is not mutated.
                val currentChildren = newFiltersState[parentKey]?.toMutableList() ?: mutableListOf()

                // Sale and Floor are single-choice. Picking the current child returns early, with
                // no state change, no event and no tracking. Any other pick replaces the current
                // child, and All leaves the list empty. Genre is multi-choice and toggles the
                // child. Free has no children.
                when (parentKey) {
                    is CatalogParentFilterKey.Sale  -> {
                        // サブはcurrentChildrenにが含まれない場合のみ。上書き。
                        if (currentChildren.contains(childKey)) return
                        currentChildren.clear()
                        if (childKey is CatalogSaleChildFilterKey.All) {
                            // これはbody空でいい。
                        } else {
                            currentChildren.add(childKey)
                        }
                    }
                    is CatalogParentFilterKey.Genre -> {
                        // サブはcurrentChildrenに含まれている場合、外す。含まれていない場合、加える
                        if (currentChildren.contains(childKey)) {
                            currentChildren.remove(childKey)
                        } else {
                            currentChildren.add(childKey)
                        }
                    }
                    is CatalogParentFilterKey.Floor -> {
                        // サブはcurrentChildrenにが含まれない場合のみ。上書き。
                        if (currentChildren.contains(childKey)) return
                        currentChildren.clear()
                        if (childKey is CatalogFloorChildFilterKey.All) {
                            // これはbody空でいい。
                        } else {
                            currentChildren.add(childKey)
                        }
                    }
                    is CatalogParentFilterKey.Free  -> {
                        // 発生無し＆処理無し
                    }
                }

                // An empty child list removes the parent key, so a parent with no children never
                // stays in the map. Both the default check and the Free toggle rely on this.
                if (currentChildren.isEmpty()) newFiltersState.remove(parentKey) else newFiltersState[parentKey] = currentChildren
                _filtersState.value = newFiltersState

                // Both events are sent from one coroutine, so HideBottomSheet always reaches the
                // collector before ScrollToChipsHead.
                viewModelScope.launch {
                    // BottomSheet閉じる
                    // onActionによるフィルター項目値の更新時にBottomSheetを閉じる
                    _event.send(Event.HideBottomSheet)

                    // フィルター更新時に先頭にスクロールさせる
                    _event.send(Event.ScrollToChipsHead)
                }

                trackFilterEventIfNeeded()
            }
            // フィルター項目を解除
            is CatalogSearchFilterAction.ClearFilter -> {
                // Removes the whole parent with all of its children. Removing a key that is not
                // present leaves an equal map, and StateFlow does not emit it.
                val newFiltersState = LinkedHashMap(_filtersState.value)
                newFiltersState.remove(action.key)
                _filtersState.value = newFiltersState

                // onActionによるフィルター項目値の更新時にBottomSheetを閉じる
                viewModelScope.launch { _event.send(Event.HideBottomSheet) }

                trackFilterEventIfNeeded()
            }
            // フィルター項目をすべて解除
            is CatalogSearchFilterAction.ClearAllFilters -> {
                // Unlike a single clear, this also scrolls the chips to the head and sends no
                // tracking event.
                resetFilterToDefault()
            }
            // BottomSheet閉じる
            is CatalogSearchFilterAction.CloseFilterSheet -> {
                viewModelScope.launch { _event.send(Event.HideBottomSheet) }
            }
        }
    }

    /** default引数フィルタ状態と等しいか */
    @VisibleForTesting
    val isFiltersStateSameAsDefault: Boolean
        get() = if (filtersState.value.isEmpty()) {
            // An empty map counts as default whatever the default keys are.
            true
        } else if (
            filtersState.value.size != 1 ||
            filtersState.value.containsKey(defaultParentFilterKey).not()
        ) {
            // More than one parent, or a single parent other than the default, is not default.
            false
        } else if (defaultChildFilterKey == null) {
            // With no default child, any children under the default parent match. For example,
            // default Genre with state {Genre:[a,b]} gives true.
            true
        } else {
            // Needs exactly one child that equals the default child. With default Genre/a, the
            // state {Genre:[a]} gives true and {Genre:[a,b]} gives false.
            filtersState.value[defaultParentFilterKey]?.size == 1 &&
                    filtersState.value[defaultParentFilterKey]?.contains(defaultChildFilterKey) ?: false
        }

    /**
     * Tracks the tap first, then sends navigation with the item's key.
     */
    override fun onClickSearchResult(item: CatalogItem) {
        tracker.sendActionEventCatalogListSearchItemTap()
        viewModelScope.launch { _event.send(Event.NavigateToCatalogDetail(key = item.key)) }
    }

    override fun onSortItemSelected(sortType: CatalogSearchSortType) {
        // Changing the sort type in the UI state is what the paging combine picks up through
        // SortTypeFlow, which starts a new paging load. The choice is tracked even when it equals
        // the current sort.
        _uiState.value = _uiState.value.copy(sortType = sortType)
        tracker.sendActionEventCatalogListSearchSortTap(sortType)
    }

    override fun sendOnScreenTrackingEvent() {
        tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.CATALOG_LIST_SEARCH)
    }
}
