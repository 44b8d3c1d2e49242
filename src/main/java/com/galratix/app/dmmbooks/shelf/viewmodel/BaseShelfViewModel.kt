/*
 * Turns library-sync callbacks and the shared synchronizing-state stream into one-shot LiveData
 * events for the shelf screen. startLibrarySync checks authorization and then asks the shared sync
 * manager to sync, passing this ViewModel as the listener, so the onSync callbacks below report
 * back here. Those callbacks request reloads, show or hide the sync dialog, clear image caches and
 * emit success or failure events. startObservingLibrarySync subscribes to the synchronizing-state
 * stream on the main thread and must be paired with stopObservingLibrarySync, which clears the
 * stored subscription.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.books.domain.repository.ShelfStateRepository
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryLoaderUtil
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySyncManager
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BaseShelfViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val shelfStateRepository: ShelfStateRepository,
    private val loveculStateRepository: LoveculStateRepository,
    private val authSDK: DMMAuthSDK,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference
) : ViewModel(), MyLibrarySyncManager.OnSyncEventListener {

    private val preferenceHelper = PreferenceHelper(context)
    private val tracker = Tracker(context)
    private val glide = Glide.get(context)
    /**
     * Shared manager from getInstance, so a sync started by this ViewModel goes through the same
     * manager as any other caller's.
     */
    private val myLibrarySyncManager = MyLibrarySyncManager.getInstance()
    private val myLibraryModel = MyLibraryModel
    private val myLibrarySynchronizingState = MyLibrarySynchronizingState
    /**
     * Emissions are moved to the main thread so onNext can assign LiveData values directly, which
     * LiveData only allows on the main thread.
     */
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()

    // 本棚同期が初回実行完了したかどうか
    private var _isInitialSyncCompleted: Boolean = false
        private set
    /**
     * Becomes true on the first onSyncSuccess and is never set back to false here; a failure
     * leaves it unchanged.
     */
    val isInitialSyncCompleted: Boolean
        get() = _isInitialSyncCompleted

    /**
     * clear() rather than dispose() is used on it, so the container stays usable and observing can
     * be started again.
     */
    private val disposables = CompositeDisposable()

    var primaryKey: PrimaryKey? = null

    // region LiveData
    private val _requireReloadEvent = SingleLiveEvent<Unit>()
    val requireReloadEvent: LiveData<Unit> = _requireReloadEvent

    private val _refreshFreeBookEvent = SingleLiveEvent<Unit>()
    val refreshFreeBookEvent: LiveData<Unit> = _refreshFreeBookEvent

    private val _requireSetSyncStatusEvent = SingleLiveEvent<Boolean>()
    val requireSetSyncStatusEvent: LiveData<Boolean> = _requireSetSyncStatusEvent

    private val _showSyncDialogEvent = SingleLiveEvent<Unit>()
    val showSyncDialogEvent: LiveData<Unit> = _showSyncDialogEvent

    private val _hideSyncDialogEvent = SingleLiveEvent<Unit>()
    val hideSyncDialogEvent: LiveData<Unit> = _hideSyncDialogEvent

    private val _showRecentSyncDescriptionDialogEvent = SingleLiveEvent<Unit>()
    val showRecentSyncDescriptionDialogEvent: LiveData<Unit> = _showRecentSyncDescriptionDialogEvent

    private val _offlineErrorEvent = SingleLiveEvent<Unit>()
    val offlineErrorEvent: LiveData<Unit> = _offlineErrorEvent

    private val _requireLoginEvent = SingleLiveEvent<Unit>()
    val requireLoginEvent: LiveData<Unit> = _requireLoginEvent

    // 同期が成功した時
    private val _syncSuccessEvent = SingleLiveEvent<Pair<Int, Int?>>()
    val syncSuccessEvent: LiveData<Pair<Int, Int?>> = _syncSuccessEvent

    // 同期が失敗した時
    private val _syncFailureEvent = SingleLiveEvent<Pair<Int, AppError?>>()
    val syncFailureEvent: LiveData<Pair<Int, AppError?>> = _syncFailureEvent
    // endregion

    /**
     * sync event observer
     */

    override fun onSyncStarted(type: Int) {
        // Any type other than 128, 129 or 132 falls through and emits nothing.
        when (type) {
            128 -> {
                if (preferenceHelper.shouldShowRecentSyncDescription()) {
                    _showRecentSyncDescriptionDialogEvent.value = Unit
                }
                tracker.sendSyncBookShelfEvent()
            }
            129 -> {
                _showSyncDialogEvent.value = Unit

                // The purchased-shelf state is saved only for a non-null, non-empty user id; with
                // no id this step is skipped, but the reload below still fires.
                authSDK.userId
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { userId ->
                        shelfStateRepository.saveShelfState(
                            BookshelfModel.ShelfType.PURCHASED.shelfId,
                            userId, false, false
                        )
                    }

                _requireReloadEvent.value = Unit
            }
            132 -> {
                tracker.sendSyncAllBookShelfEvent()
            }
        }
    }

    override fun onSyncSuccess(type: Int, clearImageCache: Boolean, @StringRes messageRes: Int?) {
        // Set first, before the cache work and event emissions that follow.
        _isInitialSyncCompleted = true

        MyLibraryLoaderUtil.resetAll()

        // The library model is told about the success only when authorized and a user id exists.
        if (authSDK.isAuthorized()) {
            authSDK.userId?.let { userId ->
                myLibraryModel.onSyncSuccess(userId)
            }
        }

        if (clearImageCache) {
            // The memory cache is cleared on the calling thread; Glide requires clearDiskCache to
            // run off the main thread, hence the IO dispatcher below.
            glide.clearMemory()
            viewModelScope.launch(Dispatchers.IO) {
                glide.clearDiskCache()
            }
        }

        // update
        _requireReloadEvent.value = Unit
        _syncSuccessEvent.value = Pair(type, messageRes)
        // dismiss dialog
        _hideSyncDialogEvent.value = Unit
    }

    override fun onSyncFailure(type: Int, error: AppError?) {
        // Failure emits the type and error, then hides the dialog; unlike success, it requests no
        // reload.
        _syncFailureEvent.value = Pair(type, error)
        _hideSyncDialogEvent.value = Unit
    }

    override fun onAlreadyRunning(type: Int) {
        // 何もしない
    }

    override fun onDisconnectedNetwork(type: Int) {
        _offlineErrorEvent.value = Unit
    }

    /**
     * methods
     */

    fun refreshFreeBook() {
        _refreshFreeBookEvent.value = Unit
    }

    fun startLibrarySync(type: Int) {
        // Without authorization, only the login event is emitted: no sync starts and the love+
        // state is not fetched.
        if (!authSDK.isAuthorized()) {
            _requireLoginEvent.value = Unit
            return
        }

        myLibrarySyncManager.sync(type, authSDK.userId, this)

        // 特定の同期種別のタイミングで love+状態も更新する
        if (type == 0 ||
            type == 132) {
            // Runs in viewModelScope, so the fetch is cancelled if the ViewModel is cleared first.
            viewModelScope.launch {
                loveculStateRepository.fetchLoveculState(
                    dmmOpenAuthPreference.uniqueId,
                    dmmOpenAuthPreference.secureId
                )
            }
        }
    }

    fun startObservingLibrarySync() {
        // A snapshot taken before subscribing; each emission is compared with the previous state.
        // For example, previous true and new false triggers a reload. Previous false and new false
        // triggers a reload only if a pending reload is flagged, and that flag is then reset.
        var isPreviouslySynchronizing = myLibrarySynchronizingState.synchronizing

        myLibrarySynchronizingState
            .observe()
            .observeOn(scheduler)
            .subscribeBy(onError = {
                Timber.e(it)
            }, onNext = { isSynchronizing ->
                if (isPreviouslySynchronizing && !isSynchronizing) {
                    // 同期が実行中から停止に変わったので再読込する
                    _requireReloadEvent.value = Unit
                } else if (myLibrarySynchronizingState.existPendingReload) {
                    // The pending flag is reset only on this branch. A running-to-stopped change
                    // reloads without clearing it.
                    _requireReloadEvent.value = Unit
                    myLibrarySynchronizingState.resetPendingReloadFlag()
                }

                isPreviouslySynchronizing = isSynchronizing

                _requireSetSyncStatusEvent.value = isSynchronizing
            }).addTo(disposables)
    }

    fun stopObservingLibrarySync() {
        // Calling this without a matching start simply clears an empty container.
        disposables.clear()
    }

}
