/*
 * Backs the download settings screen. It seeds a state flow from two stored boolean preferences
 * and the storage location summary, then keeps the state and the preferences in step as the two
 * switches change. A tap on the storage location row is sent as a one-shot event through a channel
 * rather than kept in state. The summary is read again only when updateStorageLocation is called.
 */
package com.galratix.app.books.ui.screens.downloadsettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.ui.screens.downloadsettings.model.DownloadSettingsUiState
import com.galratix.app.books.ui.screens.downloadsettings.model.DownloadSettingsUiStateImpl
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadSettingsViewModel @Inject constructor(
    @ApplicationContext val context: Context
) : ViewModel() {
    /**
     * Typed as the data class so that copy can be used for updates; the initial values are read
     * once, when the view model is built.
     */
    private val _uiState = MutableStateFlow(
        DownloadSettingsUiStateImpl(
            isAllow3GDownload = PreferenceUtil.getBoolean(
                context,
                R.string.pref_key_download_3g_allow,
                R.bool.pref_default_download_3g_allow
            ),
            isShowDownloadAlert = PreferenceUtil.getBoolean(
                context,
                R.string.pref_key_download_alert,
                R.bool.pref_default_download_alert
            ),
            storageLocation = DownloadFileUtil.getStorageLocationSummary(context)
        )
    )
    /**
     * Exposed as the read-only interface type, which hides both mutability and copy from the
     * screen.
     */
    val uiState: StateFlow<DownloadSettingsUiState> = _uiState

    /**
     * Rendezvous channel: send suspends until a collector takes the event, and receiveAsFlow gives
     * each event to only one collector, so it is not replayed the way state is.
     */
    private val _event = Channel<Event>()
    val event: Flow<Event> = _event.receiveAsFlow()

    fun onCheckedChangeAllow3gDownload(isChecked: Boolean) {
        _uiState.value = _uiState.value.copy(isAllow3GDownload = isChecked)
        PreferenceUtil.putBoolean(
            context,
            R.string.pref_key_download_3g_allow,
            isChecked
        )
    }

    fun onCheckedChangeDownloadAlert(isChecked: Boolean) {
        _uiState.value = _uiState.value.copy(isShowDownloadAlert = isChecked)
        PreferenceUtil.putBoolean(
            context,
            R.string.pref_key_download_alert,
            isChecked
        )
    }

    fun onClickStorageLocation() {
        // Launched in a coroutine because send can suspend until the screen collects.
        viewModelScope.launch {
            _event.send(Event.ShowStorageLocationDialog)
        }
    }

    fun updateStorageLocation() {
        val storageLocation = DownloadFileUtil.getStorageLocationSummary(context)
        _uiState.value = _uiState.value.copy(storageLocation = storageLocation)
    }

    sealed class Event {
        object ShowStorageLocationDialog : Event()
    }
}
