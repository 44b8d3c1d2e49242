/*
 * Drives the catalog top screen by keeping a single state object in a MutableStateFlow and
 * replacing it with copy() on every change, so the UI observes one read-only StateFlow.
 * loadCatalogItems starts one coroutine per section: the not-purchased and recommend sections only
 * for logged-in users, plus the free and three ranking sections for everyone. Each loader sets its
 * own loading flag, calls a use case and stores either the items or the error. One-shot actions
 * such as navigation, search bar toggling and buy-later toasts go to the UI through a Channel.
 * Login-state and user-change flows are collected from init for the ViewModel's lifetime, and user
 * changes trigger a reload.
 */
package com.galratix.app.books.ui.screens.catalog.top

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.LoadFreeItemsUseCase
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase
import com.galratix.app.books.domain.usecase.LoadRankingItemsUseCase
import com.galratix.app.books.domain.usecase.LoadRecommendItemsUseCase
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadFreeItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadNotPurchasedItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRankingItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRecommendItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopUiState
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopUiStateImpl
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

@HiltViewModel
class CatalogTopViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val loadNotPurchasedItemsUseCase: LoadNotPurchasedItemsUseCase,
    private val loadRecommendItemsUseCase: LoadRecommendItemsUseCase,
    private val loadFreeItemsUseCase: LoadFreeItemsUseCase,
    private val loadRankingItemsUseCase: LoadRankingItemsUseCase,
    private val addBuyLaterUseCase: AddBuyLaterUseCase,
    private val removeBuyLaterUseCase: RemoveBuyLaterUseCase,
    private val preferenceHelper: PreferenceHelper,
) : ViewModel(), CatalogTopViewModelInterface {

    /**
     * Built from the application context, so it does not hold on to any Activity; every analytics
     * call in this class goes through it.
     */
    private val tracker = Tracker(context = context)

    /**
     * Every writer replaces the whole value with copy(), so collectors always see one complete
     * snapshot rather than a half-applied change.
     */
    internal val _uiState = MutableStateFlow(CatalogTopUiStateImpl())
    /**
     * This is a cast, not a copy: uiState is the same flow object, exposed under the read-only
     * interface type.
     */
    override val uiState = _uiState as StateFlow<CatalogTopUiState>

    /**
     * One-shot signals for the UI. Unlike uiState they are consumed once and not replayed on the
     * next collection.
     */
    sealed class Event {
        data class ChangeSearchBarExpanded(val expanded: Boolean) : Event()

        object LoginExecuted : Event()

        data class NavigateToCatalogDetail(
            val key: PrimaryKey,
        ) : Event()

        data class NavigateToCatalogList(
            val parentFilterKey: CatalogParentFilterKey,
            val title: String,
        ) : Event()

        data class NavigateToFreeViewer(
            val viewerUrl: String,
        ) : Event()

        object NavigateToLogin : Event()

        object NavigateToArrivalNotice : Event()

        data class SuccessAddOrRemoveBuyLater(
            @StringRes val messageResId: Int,
        ) : Event()
    }

    /**
     * A Channel() built with the default capacity is a rendezvous channel, so send suspends until
     * the UI receives. That is why every send below runs inside its own launched coroutine instead
     * of blocking the caller. receiveAsFlow hands each event to just one collector.
     */
    internal val _event = Channel<Event>()
    val event = _event.receiveAsFlow()

    /**
     * Both collectors run in viewModelScope, so they stay active until the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            dmmAuthRepository.isLoginState.collect(LoginStatusCollector(this@CatalogTopViewModel))
        }
        viewModelScope.launch {
            // Each emission asks for a full reload; it is dropped by loadCatalogItems if a batch
            // is already in flight.
            dmmAuthRepository.userChangedSharedFlow.collect {
                loadCatalogItems()
            }
        }
    }

    var isLoginExecuted: Boolean = false

    /**
     * Non-null only while a load batch is running. It is the guard that stops resume, tab
     * selection and user changes from starting overlapping batches.
     */
    private var loadingCatalogItemsJobs: List<Job>? = null

    /**
     * The search screen event is tracked only while the search bar is expanded; when collapsed,
     * the call does nothing.
     */
    override fun sendSearchBarScreenEvent() {
        if (!uiState.value.isSearchBarExpanded) {
            return
        }
        tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.CATALOG_BOOK_SEARCH)
    }

    /**
     * No reload happens while the search bar is expanded, so the catalog sections behind it keep
     * their current content.
     */
    override fun onAppAndScreenResume() {
        if (uiState.value.isSearchBarExpanded) {
            return
        }
        loadCatalogItems()
    }

    /**
     * Leaving the screen clears the new-arrival badge, so it is shown only until the user has seen
     * this screen.
     */
    override fun onPause() {
        removeNewArrivalBadgeIfNeeded()
    }

    /**
     * Exits early in two cases: a batch is still running, or there is no network. The network
     * check also updates isNetworkOffline in the state as a side effect.
     */
    fun loadCatalogItems() {
        if (loadingCatalogItemsJobs != null) {
            return
        }
        if (!isNetworkAvailable()) {
            return
        }
        viewModelScope.launch {
            // Each loadX call returns a Job that launch has already started, so all sections load
            // at the same time. A logged-in user gets 6 jobs and a logged-out user gets 4.
            val loadCatalogItemJobs = (
                if (dmmAuthRepository.isUserLogin()) {
                    listOf(
                        loadNotPurchasedItems(),
                        loadRecommendItems(),
                    )
                } else {
                    emptyList()
                }
            ) + listOf(
                loadFreeItems(),
                loadMaleComicRankingItems(),
                loadFemaleComicRankingItems(),
                loadNovelRankingItems(),
            )

            loadingCatalogItemsJobs = loadCatalogItemJobs
            // Suspends until every section job completes. Loaders turn failures into state rather
            // than throwing, so the guard below is reset and the next call can reload again.
            loadingCatalogItemsJobs?.joinAll()
            loadingCatalogItemsJobs = null
        }
    }

    /**
     * Only clears the guard field. The jobs themselves belong to viewModelScope, which the
     * framework cancels on clear.
     */
    override fun onCleared() {
        super.onCleared()
        loadingCatalogItemsJobs = null
    }

    /**
     * Passes both arguments on unchanged; what happens for each section type is decided in
     * onClickReloadButtonAction.
     */
    override fun onClickReloadButton(
        ageRestriction: Boolean,
        sectionType: CatalogSectionItem.Type?,
    ) {
        onClickReloadButtonAction(ageRestriction, sectionType)
    }

    /**
     * Requests a scroll; the flag stays true until onCompleteAutoScroll resets it, so the two
     * calls must come in that order.
     */
    override fun onReselectCatalogTab() {
        _uiState.value = _uiState.value.copy(shouldScrollToTop = true)
    }

    /**
     * Records the screen view and the bottom-navigation tap (with tab index and age flag) before
     * reloading. The reload is still subject to the in-flight and network guards.
     */
    override fun onSelectCatalogTab(index: Int, ageRestriction: Boolean) {
        tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.CATALOG)
        tracker.sendActionEventNavTap(BottomNavigationType.CATALOG, index, ageRestriction)
        loadCatalogItems()
    }

    override fun onCompleteAutoScroll() {
        _uiState.value = _uiState.value.copy(shouldScrollToTop = false)
    }

    /**
     * Logging out always hides the new-arrival badge, while logging in keeps whatever badge value
     * is already in the state.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean) {
        _uiState.value = _uiState.value.copy(
            isLoggedIn = isLoggedIn,
            showsNewArrivalBadge = if (isLoggedIn) _uiState.value.showsNewArrivalBadge else false,
        )
    }

    /**
     * The item's current flag picks the action: false adds to buy-later and true removes. The
     * matching analytics event is sent before the request starts.
     */
    override fun onCheckedBuyLaterButton(item: NotPurchasedItem) {
        if (!item.isAddedToBuyLater) {
            tracker.sendActionEventCatalogAddBuyLater(
                FirebaseAnalyticsManager.ScreenNameType.CATALOG,
                item.key.productId,
            )
            addBuyLater(item.key, item.shopName)
        } else {
            tracker.sendActionEventCatalogDeleteBuyLater(
                FirebaseAnalyticsManager.ScreenNameType.CATALOG,
                item.key.productId,
            )
            removeBuyLater(item.key, item.shopName)
        }
    }

    override fun onClickCatalogItem(
        index: Int,
        item: CatalogItem,
    ) {
        // The index is zero-based but the tracker gets a one-based position string; for example,
        // index 0 is sent as "1".
        tracker.sendActionEventCatalogTopItemTap((index + 1).toString(), item)
        viewModelScope.launch {
            _event.send(Event.NavigateToCatalogDetail(item.key))
        }
    }

    /**
     * The list title is resolved to a String with the application context at click time, from the
     * free section title currently in the state.
     */
    override fun onClickCatalogFreeMoreReadButton() {
        tracker.sendActionEventCatalogBookFreeMoreTap()
        viewModelScope.launch {
            _event.send(
                Event.NavigateToCatalogList(
                    parentFilterKey = CatalogParentFilterKey.Free,
                    title = uiState.value.free.title.getValue(context),
                )
            )
        }
    }

    override fun onClickNotPurchasedSectionHeader() {
        viewModelScope.launch {
            _event.send(Event.NavigateToArrivalNotice)
        }
    }

    /**
     * The action is handled inside a coroutine, so onClickAlertButtonAction may suspend.
     */
    override fun onClickAlertButton(action: AlertDialogAction) {
        viewModelScope.launch {
            onClickAlertButtonAction(action)
        }
    }

    override fun onCSAMStatusChanged(isCSAM: Boolean) {
        _uiState.value = _uiState.value.copy(isCSAMRestricted = isCSAM.not())
    }

    /**
     * Only expanding is tracked. The state flag is updated right away, before the event reaches
     * the UI, so sendSearchBarScreenEvent and onAppAndScreenResume already see the new value.
     */
    override fun onChangeSearchBarExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            tracker.sendActionEventCatalogBookSearchTap()
        }
        _uiState.value = _uiState.value.copy(isSearchBarExpanded = isExpanded)
        viewModelScope.launch {
            _event.send(Event.ChangeSearchBarExpanded(isExpanded))
        }
    }

    override fun onClickSearchResult(item: CatalogItem) {
        tracker.sendActionEventCatalogBookSearchItemTap()
        viewModelScope.launch {
            _event.send(
                Event.NavigateToCatalogDetail(item.key)
            )
        }
    }

    /**
     * The viewer is opened by the UI through the event; the URL is passed through without checks.
     */
    override fun onClickFreeViewerButton(viewerUrl: String) {
        tracker.sendActionEventCatalogViewerOpen(
            FirebaseAnalyticsManager.ScreenNameType.CATALOG,
            FirebaseAnalyticsManager.ViewerType.FREE
        )
        viewModelScope.launch {
            _event.send(Event.NavigateToFreeViewer(viewerUrl))
        }
    }

    /**
     * The button state is changed only after the use case answers, never optimistically, so a
     * failed request leaves the checkbox as it was.
     */
    private fun addBuyLater(key: PrimaryKey, shopName: String) {
        viewModelScope.launch {
            when (val result = addBuyLaterUseCase(key.productId, shopName)) {
                is AddBuyLaterUseCaseResult.Success -> {
                    // A Success result can still mean the item was not registered;
                    // registrationResult decides between the toast and the dialog path.
                    if (result.detail.registrationResult) {
                        _event.send(
                            Event.SuccessAddOrRemoveBuyLater(messageResId = R.string.add_buy_later_success_text)
                        )
                        updateBuyLaterButtonChecked(key, isAddedToBuyLater = true)
                    } else {
                        // Already registered items still get their button checked
                        if(result.detail.registered) updateBuyLaterButtonChecked(key, isAddedToBuyLater = true)
                        // The dialog is shown on this path whether or not the item was already
                        // registered.
                        showAlertDialog(AlertDialogItemConverter.from(result.detail))
                    }
                }

                is AddBuyLaterUseCaseResult.Failure -> {
                    showAlertDialog(AlertDialogItemConverter.from(result))
                }
            }
        }
    }

    /**
     * On success, a toast event is sent and the item's button is unchecked.
     */
    private fun removeBuyLater(key: PrimaryKey, shopName: String) {
        viewModelScope.launch {
            when (val result = removeBuyLaterUseCase(key.productId, shopName)) {
                is RemoveBuyLaterUseCaseResult.Success -> {
                    _event.send(
                        Event.SuccessAddOrRemoveBuyLater(
                            messageResId = R.string.remove_buy_later_success_text
                        )
                    )
                    updateBuyLaterButtonChecked(key, isAddedToBuyLater = false)
                }

                is RemoveBuyLaterUseCaseResult.Failure -> {
                    // AlreadyRemoved is a failure, but the server side matches the wanted outcome,
                    // so the button is unchecked to agree with it while the dialog is still shown.
                    if (result is RemoveBuyLaterUseCaseResult.Failure.AlreadyRemoved) {
                        updateBuyLaterButtonChecked(key, isAddedToBuyLater = false)
                    }
                    showAlertDialog(AlertDialogItemConverter.from(result))
                }
            }
        }
    }

    /**
     * Every section loader follows the same order: set its loading flag, await the use case, clear
     * the flag, then store items with a null error on success, or an empty list with the error on
     * failure. A failure therefore never leaves stale items next to an error.
     */
    internal fun loadRecommendItems() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(isRecommendLoading = true)
        val useCaseResult = loadRecommendItemsUseCase(RecommendItemsRequest.DisplayLocation.CATALOG_TOP)
        _uiState.value = _uiState.value.copy(isRecommendLoading = false)
        when (useCaseResult) {
            is LoadRecommendItemsUseCaseResult.Success ->
                _uiState.value = _uiState.value.copy(
                    recommendItems = useCaseResult.items,
                    recommendError = null,
                )

            is LoadRecommendItemsUseCaseResult.Failure ->
                _uiState.value = _uiState.value.copy(
                    recommendItems = emptyList(),
                    recommendError = useCaseResult.appError,
                )
        }
    }

    /**
     * Same flow as the other loaders; one ranking use case serves all three rankings, and the type
     * argument picks which one.
     */
    internal fun loadNovelRankingItems() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(isNovelRankingLoading = true)
        val useCaseResult = loadRankingItemsUseCase.invoke(RankingItem.Type.NOVEL)
        _uiState.value = _uiState.value.copy(isNovelRankingLoading = false)
        when (useCaseResult) {
            is LoadRankingItemsUseCaseResult.Success ->
                _uiState.value = _uiState.value.copy(
                    novelRankingItems = useCaseResult.items,
                    novelRankingError = null,
                )

            is LoadRankingItemsUseCaseResult.Failure ->
                _uiState.value = _uiState.value.copy(
                    novelRankingItems = emptyList(),
                    novelRankingError = useCaseResult.appError,
                )
        }
    }

    /**
     * Fills only the female-comic fields, so it never touches the state of the other rankings.
     */
    internal fun loadFemaleComicRankingItems() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(isFemaleComicRankingLoading = true)
        val useCaseResult = loadRankingItemsUseCase.invoke(RankingItem.Type.FEMALE_COMIC)
        _uiState.value = _uiState.value.copy(isFemaleComicRankingLoading = false)
        when (useCaseResult) {
            is LoadRankingItemsUseCaseResult.Success ->
                _uiState.value = _uiState.value.copy(
                    femaleComicRankingItems = useCaseResult.items,
                    femaleComicRankingError = null,
                )

            is LoadRankingItemsUseCaseResult.Failure ->
                _uiState.value = _uiState.value.copy(
                    femaleComicRankingItems = emptyList(),
                    femaleComicRankingError = useCaseResult.appError,
                )
        }
    }

    /**
     * Fills only the male-comic fields of the shared ranking use case.
     */
    internal fun loadMaleComicRankingItems() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(isMaleComicRankingLoading = true)
        val useCaseResult = loadRankingItemsUseCase.invoke(RankingItem.Type.MALE_COMIC)
        _uiState.value = _uiState.value.copy(isMaleComicRankingLoading = false)
        when (useCaseResult) {
            is LoadRankingItemsUseCaseResult.Success ->
                _uiState.value = _uiState.value.copy(
                    maleComicRankingItems = useCaseResult.items,
                    maleComicRankingError = null,
                )

            is LoadRankingItemsUseCaseResult.Failure ->
                _uiState.value = _uiState.value.copy(
                    maleComicRankingItems = emptyList(),
                    maleComicRankingError = useCaseResult.appError,
                )
        }
    }

    /**
     * Same flow as the other loaders, with no parameters passed to the use case.
     */
    internal fun loadFreeItems() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(isFreeLoading = true)
        val useCaseResult = loadFreeItemsUseCase()
        _uiState.value = _uiState.value.copy(isFreeLoading = false)
        when (useCaseResult) {
            is LoadFreeItemsUseCaseResult.Success ->
                _uiState.value = _uiState.value.copy(
                    freeItems = useCaseResult.items,
                    freeError = null,
                )

            is LoadFreeItemsUseCaseResult.Failure ->
                _uiState.value = _uiState.value.copy(
                    freeItems = emptyList(),
                    freeError = useCaseResult.appError,
                )
        }
    }

    internal fun loadNotPurchasedItems() = viewModelScope.launch {
        // With no user id the job ends at once: no loading flag is shown and the current items and
        // error are kept.
        val userId = dmmAuthRepository.getUserId() ?: return@launch
        _uiState.value = _uiState.value.copy(isNotPurchasedLoading = true)
        // forceStore = true is passed on every load from this screen.
        val result = loadNotPurchasedItemsUseCase(userId, forceStore = true)
        _uiState.value = _uiState.value.copy(isNotPurchasedLoading = false)
        when (result) {
            is LoadNotPurchasedItemsUseCaseResult.Success ->
                _uiState.value = _uiState.value.copy(
                    notPurchasedItems = result.items,
                    showsNewArrivalBadge = result.hasNewArrivalItems,
                    notPurchasedError = null,
                )

            is LoadNotPurchasedItemsUseCaseResult.Failure -> {
                // On failure the badge is left at its previous value; only a successful load sets
                // it, from hasNewArrivalItems.
                _uiState.value = _uiState.value.copy(
                    notPurchasedItems = emptyList(),
                    notPurchasedError = result.appError
                )
            }
        }
    }

    /**
     * Returns the online check unchanged, and through also stores its inverse as isNetworkOffline,
     * so every check refreshes the offline banner state.
     */
    internal fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isOnline(context = this.context).also {
            _uiState.value = _uiState.value.copy(isNetworkOffline = it.not())
        }
    }

    /**
     * The tip is shown at most once: after closeTipsSearchBarNewFunction stores the flag, this
     * returns without changes.
     */
    override fun showTipsSearchBarNewFunction() {
        if (preferenceHelper.getTipsSearchBarNewFunctionDisplayed()) {
            return
        }

        _uiState.update {
            it.copy(showSearchNewFunctionTips = true)
        }
    }

    /**
     * The tip is hidden first and then the flag is saved, so later calls to
     * showTipsSearchBarNewFunction skip it.
     */
    override fun closeTipsSearchBarNewFunction() {
        _uiState.update {
            it.copy(showSearchNewFunctionTips = false)
        }
        preferenceHelper.putTipsSearchBarNewFunctionDisplayed(value = true)
    }

    /**
     * Copies the tab selection straight into the state, with no preference check.
     */
    override fun readyToShowTipsBottomSheetFromMainShelf(isTabSelected: Boolean) {
        _uiState.update {
            it.copy(
                allowShowTipsFromMainShelf = isTabSelected
            )
        }
    }

    /**
     * Uses the same once-only pattern as the search tip, with its own preference key.
     */
    override fun readyToShowTipsBottomSheetFromCatalogFreeList() {
        if (preferenceHelper.getTipsBottomSheetOfCatalogFreeListDisplayed()) {
            return
        }
        _uiState.update {
            it.copy(allowShowTipsFromCatalogTopFree = true)
        }
    }

    /**
     * Hides the free-list bottom sheet and saves the flag, so
     * readyToShowTipsBottomSheetFromCatalogFreeList returns early from then on.
     */
    override fun closeTipsBottomSheet() {
        _uiState.update {
            it.copy(allowShowTipsFromCatalogTopFree = false)
        }
        preferenceHelper.putTipsBottomSheetOfCatalogFreeListDisplayed(
            value = true
        )
    }

    /**
     * The state is written only when the badge is currently shown.
     */
    private fun removeNewArrivalBadgeIfNeeded() {
        if (_uiState.value.showsNewArrivalBadge) {
            _uiState.value = _uiState.value.copy(showsNewArrivalBadge = false)
        }
    }

    /**
     * The first dialog wins: a later one that arrives while a dialog is set is dropped, not
     * queued.
     */
    private fun showAlertDialog(alertDialog: AlertDialogItem) {
        // すでにアラートダイアログが表示されているなら処理を実行しない
        if (uiState.value.alertDialog != null) {
            return
        }
        _uiState.value = _uiState.value.copy(
            alertDialog = alertDialog
        )
    }

    /**
     * The list is read from notPurchased.items and written back as notPurchasedItems. Only items
     * whose key equals the given key are changed; if none match, the same items are stored again.
     */
    private fun updateBuyLaterButtonChecked(
        key: PrimaryKey,
        isAddedToBuyLater: Boolean,
    ) {
        _uiState.value = _uiState.value.copy(
            notPurchasedItems = _uiState.value.notPurchased.items.map {
                if (it.key == key) {
                    it.copy(isAddedToBuyLater = isAddedToBuyLater)
                } else {
                    it
                }
            },
        )
    }

}
