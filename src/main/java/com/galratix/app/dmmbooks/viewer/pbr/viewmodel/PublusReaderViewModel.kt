/*
 * Backs a book reader screen. On creation it finds the library item and its downloaded file from
 * the key held in saved state, then emits them as an open event or emits an error. Later calls
 * from the screen record the resume position, edit bookmark and marker labels, add or delete
 * markers, and log that the book was read. At the end of a book, a status check decides whether
 * the next volume is offered only when a purchased copy exists, or offered directly. Bookmark and
 * marker save use cases run only when preferences say a sync is needed and the device is online.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talbeza.bookreader.TextHighlight
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase
import com.galratix.app.books.domain.usecase.SaveDownloadReadLogUseCase
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadMarkerUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveDownloadReadLogUseCaseResult
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.error.NotFoundBookException
import com.galratix.app.dmmbooks.error.NotFoundDownloadFileException
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.OpenBookEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class PublusReaderViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val bookmarkRepository: BookmarkRepository,
    private val markerRepository: MarkerRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val saveBookmarkUseCase: SaveBookmarkUseCase,
    private val loadMarkerUseCase: LoadMarkerUseCase,
    private val saveMarkerUseCase: SaveMarkerUseCase,
    private val saveDownloadReadLogUseCase: SaveDownloadReadLogUseCase,
    private val checkCSAMStatusUseCase: CheckCSAMStatusUseCase
) : ViewModel() {
    /**
     * These helpers are built from the application context in the ViewModel itself, not injected.
     */
    private val preferenceHelper = PreferenceHelper(context)
    private val networkHelper = NetworkHelper(context)
    private val downloadFileHelper = DownloadFileHelper(context)
    /**
     * This scope is separate from viewModelScope, so the push started in
     * pushBookmarkAndMarkerIfNeeded is not tied to this ViewModel being cleared, and SupervisorJob
     * keeps one failed child from cancelling the scope.
     */
    private val externalScope = CoroutineScope(SupervisorJob())

    /**
     * Read from saved state on every access; requireNotNull throws IllegalArgumentException when
     * the key is absent, so the screen must supply it before any method that uses it runs.
     */
    private val primaryKey: PrimaryKey
        get() = requireNotNull(savedStateHandle.get<PrimaryKey>("INTENT_KEY_PRIMARY_KEY"))
    /**
     * Read on every access and required like primaryKey, so a missing flag throws rather than
     * defaulting to false.
     */
    private val isOpenFirst: Boolean
        get() = requireNotNull(savedStateHandle.get<Boolean>("INTENT_KEY_OPEN_FIRST_PAGE"))

    /**
     * Private mutable source; observers get only the read-only LiveData view below, and the same
     * pattern holds for each event pair.
     */
    private val _openBookEvent = SingleLiveEvent<OpenBookEvent>()
    val openBookEvent: LiveData<OpenBookEvent> = _openBookEvent

    private val _errorEvent = SingleLiveEvent<Exception>()
    val errorEvent: LiveData<Exception> = _errorEvent

    private val _showVolNextMessageEvent = SingleLiveEvent<Unit>()
    val showVolNextMessageEvent: LiveData<Unit> = _showVolNextMessageEvent

    private val _navigateVolNextActivityEvent = SingleLiveEvent<MyLibraryItem>()
    val navigateVolNextActivityEvent: LiveData<MyLibraryItem> = _navigateVolNextActivityEvent

    /**
     * Lets onReadBook skip starting a second read log save while one is still active.
     */
    private var saveDownloadReadLogJob: Job? = null
    /**
     * Holds the latest push so a new request can cancel it; the job clears it when it finishes.
     */
    private var pushBookmarkAndMarkerJob: Job? = null

    /**
     * Unlike primaryKey this is nullable, so a missing key yields null instead of throwing.
     */
    val catalogScreenNameType: FirebaseAnalyticsManager.ScreenNameType?
        get() {
            return savedStateHandle.get<FirebaseAnalyticsManager.ScreenNameType>(
                "INTENT_KEY_CATALOG_SCREEN_NAME_TYPE"
            )
        }

    fun onCreate() {
        if (isOpenFirst) {
            // Opening from the first page stores an empty uri as the resume position and sets the
            // update flag, launched before the item lookup below.
            updateResumePosition(primaryKey, "")
        } else {
            // No action
        }
        viewModelScope.launch {
            // When the item is not in the library, NotFoundBookException is emitted and no open
            // event follows.
            val item = myLibraryRepository.findByPrimaryKey(primaryKey) ?: run {
                _errorEvent.value = NotFoundBookException("primaryKey: $primaryKey is Not Found.")
                return@launch
            }

            runCatching {
                downloadFileHelper.findDownloadFile(item)
            }.onSuccess { file ->
                _openBookEvent.value = OpenBookEvent(item, file)
            }.onFailure { e ->
                if (e is NotFoundDownloadFileException) {
                    _errorEvent.value = e
                } else {
                    // No action
                }
            }
        }
    }

    fun onEndOfBook(isEndBook: Boolean, nextItem: MyLibraryItem?, primaryKey: PrimaryKey) {
        // The read log is saved on every call, before any check, using the key passed in rather
        // than the one in saved state.
        onReadBook(primaryKey)
        if (isEndBook) {
            // No action
        } else {
            return
        }

        if (nextItem == null) {
            return
        }

        viewModelScope.launch {
            // For CSAMBanUser the navigation target is the purchased copy found by the next item's
            // key, and a null lookup emits nothing; for NotCSAMBanUser the given next item is
            // emitted unchanged.
            when (checkCSAMStatusUseCase.invoke()) {
                is CheckCSAMStatusUseCaseResult.CSAMBanUser -> {

                    val resultItem = myLibraryRepository.findPurchasedByPrimaryKey(nextItem.primaryKey)
                    if (resultItem == null) {
                        // No action
                    } else {
                        _navigateVolNextActivityEvent.value = resultItem
                    }

                }
                is CheckCSAMStatusUseCaseResult.NotCSAMBanUser -> {
                    _navigateVolNextActivityEvent.value = nextItem
                }
            }
        }
    }

    /**
     * Gated like onEndOfBook, needing true and a non-null item, but emits a Unit message event and
     * does not save the read log.
     */
    fun checkShowVolNextMessage(isEndOfBook: Boolean, nextSeriesMyLibraryItem: MyLibraryItem?) {
        if (isEndOfBook) {
            // No action
        } else {
            return
        }

        nextSeriesMyLibraryItem ?: return
        viewModelScope.launch {
            when (checkCSAMStatusUseCase.invoke()) {
                is CheckCSAMStatusUseCaseResult.CSAMBanUser -> {
                    val resultItem =
                        myLibraryRepository.findPurchasedByPrimaryKey(nextSeriesMyLibraryItem.primaryKey)
                    if (resultItem == null) {
                        // No action
                    } else {
                        _showVolNextMessageEvent.value = Unit
                    }
                }
                is CheckCSAMStatusUseCaseResult.NotCSAMBanUser -> {
                    _showVolNextMessageEvent.value = Unit
                }
            }
        }
    }

    fun updateResumePosition(primaryKey: PrimaryKey, uri: String) {
        viewModelScope.launch {
            // Both writes run in order in one coroutine, so the update flag is set only after the
            // position is written.
            bookmarkRepository.updateBookmarkPosition(primaryKey, uri)
            bookmarkRepository.updateBookmarkUpdateFlag(primaryKey, true)
        }
    }

    fun blockingGetBookmarkPosition(primaryKey: PrimaryKey): String {
        // Runs the blocking repository call on the caller's thread with no coroutine.
        return bookmarkRepository.blockingGetBookmarkPosition(primaryKey)
    }

    fun pushBookmarkAndMarkerIfNeeded(key: PrimaryKey) {
        // Both checks run synchronously at call time; if either fails nothing launches and any
        // push already running keeps going.
        if (preferenceHelper.needsBookmarkSync()) {
            // No action
        } else {
            return
        }

        if (networkHelper.isOnline()) {
            // No action
        } else {
            return
        }

        // Cancelling first means only the latest request runs to completion; inside it the
        // bookmark is saved before the marker.
        pushBookmarkAndMarkerJob?.cancel()
        pushBookmarkAndMarkerJob = externalScope.launch {
            saveBookmarkUseCase.invoke(key)
            saveMarkerUseCase.invoke(key)
            pushBookmarkAndMarkerJob = null
        }
    }

    @VisibleForTesting
    fun pushMarker(key: PrimaryKey) {
        if (preferenceHelper.needsBookmarkSync()) {
            // No action
        } else {
            return
        }

        if (networkHelper.isOnline()) {
            // No action
        } else {
            return
        }

        viewModelScope.launch {
            saveMarkerUseCase.invoke(key)
        }
    }

    /**
     * JvmOverloads lets Java callers omit updateDate; the default is the current time formatted by
     * DateType.JST_ISO8601_EX, evaluated on each call.
     */
    @JvmOverloads
    fun updateBookmarkLabel(
        bookmarkId: Long,
        bookmarkLabel: String,
        updateDate: String = DateType.JST_ISO8601_EX.format(Date())
    ) {
        viewModelScope.launch {
            bookmarkRepository.updateLabelAsync(
                bookmarkId,
                bookmarkLabel,
                updateDate
            )
        }
    }

    fun addMarker(
        key: PrimaryKey,
        highlight: TextHighlight,
        text: String,
        label: String
    ) {
        viewModelScope.launch {
            // The marker is always created locally first; the sync checks below are made only
            // after creation returns, inside the coroutine.
            markerRepository.createNewMarker(key, highlight, text, label)

            if (preferenceHelper.needsBookmarkSync()) {
                // No action
            } else {
                return@launch
            }

            if (networkHelper.isOnline()) {
                // No action
            } else {
                return@launch
            }

            saveMarkerUseCase.invoke(key)
        }
    }

    fun deleteByKey(primaryKey: PrimaryKey, markerFormat: Int, markerId: String) {
        viewModelScope.launch {
            runCatching {
                val loadMarkerResult = loadMarkerUseCase.invoke(primaryKey)
                // Deletion happens only after markers load successfully; a non-Success result
                // returns from the whole launch, so pushMarker below is skipped too.
                if (loadMarkerResult is LoadMarkerUseCaseResult.Success) {
                    // No action
                } else {
                    return@launch
                }

                markerRepository.blockingDeleteByKey(primaryKey, markerFormat, markerId)
            }.onFailure { e ->
                Timber.e(e)
            }

            // Reached after a successful delete and also after a logged exception, but not after a
            // non-Success load result.
            pushMarker(primaryKey)
        }
    }

    fun updateMarkerLabel(markerPrimaryKey: Marker.PrimaryKey, markerLabel: String) {
        viewModelScope.launch {
            markerRepository.updateLabelAsync(markerPrimaryKey, markerLabel)
        }
    }

    private fun onReadBook(primaryKey: PrimaryKey) {
        // While a previous save is active new calls are dropped, not queued; a finished or failed
        // job lets a new one start.
        if (saveDownloadReadLogJob?.isActive == true) {
            return
        } else {
            // No action
        }
        saveDownloadReadLogJob = viewModelScope.launch {
            when (saveDownloadReadLogUseCase.invoke(primaryKey)) {
                is SaveDownloadReadLogUseCaseResult.Success -> {
                    // No action
                }
                is SaveDownloadReadLogUseCaseResult.Failure -> {
                    // A failed save is only logged; nothing is emitted to the screen.
                    Timber.e("Failed to save ReadLog")
                }
            }
        }
    }

}
