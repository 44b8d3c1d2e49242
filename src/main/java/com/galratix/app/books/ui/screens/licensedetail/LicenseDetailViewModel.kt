/*
 * Loads the license text from saved state under "extra_content" into a StateFlow and turns each
 * link click into a one-shot NavigateToBrowser event sent through a Channel, which a collector of
 * event receives.
 */
package com.galratix.app.books.ui.screens.licensedetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.ui.screens.licensedetail.model.LicenseDetailUiState
import com.galratix.app.books.ui.screens.licensedetail.model.LicenseDetailUiStateImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LicenseDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LicenseDetailUiStateImpl())
    val uiState: StateFlow<LicenseDetailUiState> = _uiState

    private val _event = Channel<Event>()
    val event: Flow<Event> = _event.receiveAsFlow()

    sealed class Event {
        class NavigateToBrowser(val url: String) : Event()
    }

    /**
     * If the key is missing, the state keeps the default built by LicenseDetailUiStateImpl().
     */
    init {
        savedStateHandle.get<String>("extra_content")?.let { content ->
            _uiState.value = _uiState.value.copy(content = content)
        }
    }

    fun onLinkClick(url: String) {
        // Launched in viewModelScope because send suspends until the channel takes the event,
        // which a default Channel does only when a collector receives it.
        viewModelScope.launch {
            _event.send(Event.NavigateToBrowser(url))
        }
    }
}
