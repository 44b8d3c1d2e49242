/*
 * Feeds the home tab's three sections from LiveData. load reads the user id and starts loading
 * free books alongside, then loads recent and unread books one after the other for a logged-in
 * user. It converts each MyLibraryItem list into binding models and publishes the list together
 * with its visible and blank flags. Once all three sections are done it clears both loading
 * indicators. The two remaining methods pass screen and navigation events to Tracker.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.LoadFreeBookListUseCase
import com.galratix.app.books.domain.usecase.LoadRecentReadBookUseCase
import com.galratix.app.books.domain.usecase.LoadUnreadBookUseCase
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult
import com.galratix.app.books.domain.usecase.result.GetFreeBookListUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRecentReadBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUnreadBookUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.FreeBookBindingModelConverter
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.RecentReadBookBindingModelConverter
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.UnreadBookBindingModelConverter
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The home tab: recently read and unread books of the logged-in user, and the free books.
 */
@HiltViewModel
class HomeShelfViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val loadFreeBookListUseCase: LoadFreeBookListUseCase,
    private val loadRecentReadBookUseCase: LoadRecentReadBookUseCase,
    private val loadUnreadBookUseCase: LoadUnreadBookUseCase,
    private val checkCSAMStatusUseCase: CheckCSAMStatusUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
) : ViewModel() {

    /**
     * The converters and the tracker are built from the application context, so the ViewModel
     * keeps no activity alive.
     */
    private val recentReadBookConverter = RecentReadBookBindingModelConverter(context)
    private val unreadBookConverter = UnreadBookBindingModelConverter(context)
    private val tracker = Tracker(context)

    /**
     * Lists start empty and the visibility flags start false, so every section stays hidden until
     * the first load publishes.
     */
    private val _recentReadBookList = MutableLiveData<List<RecentReadBookBindingModel>>(emptyList())
    val recentReadBookList: LiveData<List<RecentReadBookBindingModel>> get() = _recentReadBookList

    private val _unreadBookList = MutableLiveData<List<UnreadBookBindingModel>>(emptyList())
    val unreadBookList: LiveData<List<UnreadBookBindingModel>> get() = _unreadBookList

    private val _freeBookList = MutableLiveData<List<FreeBookBindingModel>>(emptyList())
    val freeBookList: LiveData<List<FreeBookBindingModel>> get() = _freeBookList

    private val _recentReadBookVisible = MutableLiveData(false)
    val recentReadBookVisible: LiveData<Boolean> get() = _recentReadBookVisible

    private val _recentReadBookBlankLayoutVisible = MutableLiveData(false)
    val recentReadBookBlankLayoutVisible: LiveData<Boolean> get() = _recentReadBookBlankLayoutVisible

    private val _unreadBookVisible = MutableLiveData(false)
    val unreadBookVisible: LiveData<Boolean> get() = _unreadBookVisible

    private val _unreadBookBlankLayoutVisible = MutableLiveData(false)
    val unreadBookBlankLayoutVisible: LiveData<Boolean> get() = _unreadBookBlankLayoutVisible

    /** Free books are not offered to CSAM-banned users. */
    private val _freeBookVisible = MutableLiveData(false)
    val freeBookVisible: LiveData<Boolean> get() = _freeBookVisible

    /** The swipe-refresh spinner; the layout also clears it. */
    val refreshingVisible = MutableLiveData(false)

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Loads the three lists; a pull to refresh also asks the server for the free books again.
     */
    fun load(isRefresh: Boolean = false) {
        // A pull to refresh shows its own spinner, so only a normal load raises isLoading; both
        // indicators are cleared at the end.
        if (!isRefresh) _isLoading.value = true
        // viewModelScope runs on the main thread, which is where LiveData.value may be set
        // directly.
        viewModelScope.launch {
            val userId = dmmAuthRepository.getUserId()
            // Started before the personal lists, in the same scope, so its suspensions interleave
            // with the two loads below.
            val freeBooks = async { loadFreeBooks(isRefresh) }
            // A logged-out user gets both personal sections emptied, with their blank layouts
            // shown; free books still load.
            if (userId.isNullOrEmpty()) {
                showRecentReadBooks(emptyList())
                showUnreadBooks(emptyList())
            } else {
                val recent = loadRecentReadBookUseCase(userId)
                // A result other than Success leaves the previous list and flags as they were.
                if (recent is LoadRecentReadBookUseCaseResult.Success) showRecentReadBooks(recent.itemList)
                val unread = loadUnreadBookUseCase(userId)
                if (unread is LoadUnreadBookUseCaseResult.Success) showUnreadBooks(unread.itemList)
            }
            // Awaited so the indicators clear only after the free books are done as well.
            freeBooks.await()
            _isLoading.value = false
            refreshingVisible.value = false
        }
    }

    private suspend fun loadFreeBooks(isRefresh: Boolean) {
        // A banned user's free-book section is hidden and emptied, and no free-book request is
        // made.
        if (checkCSAMStatusUseCase() is CheckCSAMStatusUseCaseResult.CSAMBanUser) {
            _freeBookVisible.value = false
            _freeBookList.value = emptyList()
            return
        }
        // The section is shown before the request, so if the request fails it stays visible with
        // whatever list it already held.
        _freeBookVisible.value = true
        val result = loadFreeBookListUseCase(isRefresh)
        if (result is GetFreeBookListUseCaseResult.Success) {
            _freeBookList.value = FreeBookBindingModelConverter.toBindingModelList(result.freeBookList)
        }
    }

    private fun showRecentReadBooks(items: List<MyLibraryItem>) {
        _recentReadBookList.value = recentReadBookConverter.toBindingModelList(items)
        // Three items give visible true and blank false, and an empty list gives the reverse, so
        // exactly one of the list and the blank layout shows.
        _recentReadBookVisible.value = items.isNotEmpty()
        _recentReadBookBlankLayoutVisible.value = items.isEmpty()
    }

    private fun showUnreadBooks(items: List<MyLibraryItem>) {
        _unreadBookList.value = unreadBookConverter.toBindingModelList(items)
        _unreadBookVisible.value = items.isNotEmpty()
        _unreadBookBlankLayoutVisible.value = items.isEmpty()
    }

    fun sendScreenEvent() {
        tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.HOME)
    }

    /**
     * toIndex is passed on unchanged, with HOME as the tab being left.
     */
    fun sendActionEventNavTap(toIndex: Int) {
        tracker.sendActionEventNavTap(BottomNavigationType.HOME, toIndex)
    }
}
