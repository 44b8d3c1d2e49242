/*
 * Backs the license list screen: loadLicenses fills a state flow with the libraries read from the
 * repository, and onItemClick turns a tapped library into a one-shot navigation event. The UI
 * reads uiState for the list and collects event to navigate. Nothing is loaded until loadLicenses
 * is called.
 */
package com.galratix.app.books.ui.screens.license

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.model.Library
import com.galratix.app.books.domain.repository.LicenseRepository
import com.galratix.app.books.ui.screens.license.model.LicenseUiState
import com.galratix.app.books.ui.screens.license.model.LicenseUiStateImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class LicenseViewModel @Inject constructor(
    private val repository: LicenseRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LicenseUiStateImpl())
    val uiState: StateFlow<LicenseUiState> = _uiState.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector takes the event, and each event
     * reaches only one collector, so it is not replayed the way state would be.
     */
    private val _event = Channel<Event>()
    val event: Flow<Event> = _event.receiveAsFlow()

    fun loadLicenses(): Job = viewModelScope.launch {
        // On failure the error is logged and the list becomes empty. Entries that are equal are
        // removed, so two equal Library entries show once.
        _uiState.value = _uiState.value.copy(
            items = repository.loadLibraries()
                .onFailure(Timber::e)
                .getOrNull()
                ?.distinct()
                ?: listOf(),
        )
    }

    fun onItemClick(library: Library) {
        viewModelScope.launch {
            _event.send(Event.NavigateToDetail(library.name, library.licenseUrl, library.licenseContent))
        }
    }

    sealed class Event {
        class NavigateToDetail(val title: String, val url: String?, val content: String?) : Event()
    }
}
