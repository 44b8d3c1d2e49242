/*
 * Holds the screen's state and its one-shot events. uiState starts from the default
 * NotificationUiStateImpl and is replaced only by updateNotificationSettingUi, while button clicks
 * are sent through a channel exposed as event. Collecting event and calling
 * updateNotificationSettingUi are left to callers.
 */
package com.galratix.app.books.ui.screens.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.ui.screens.notification.model.NotificationUiState
import com.galratix.app.books.ui.screens.notification.model.NotificationUiStateImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationViewModel @Inject constructor(

) : ViewModel() {

    private val _uiState: MutableStateFlow<NotificationUiStateImpl> = MutableStateFlow(
        NotificationUiStateImpl(),
    )
    val uiState: StateFlow<NotificationUiState> = _uiState

    /**
     * A default Channel is a rendezvous channel, so send waits until a collector receives.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _event = Channel<Event>()
    val event: Flow<Event> = _event.receiveAsFlow()

    fun onButtonClicked() {
        viewModelScope.launch {
            _event.send(Event.IntentAppSetting)
        }
    }

    fun updateNotificationSettingUi() {
        _uiState.value = NotificationUiStateImpl(isPermissionGranted = true)
    }

    sealed class Event {
        object IntentAppSetting : Event()
    }
}
