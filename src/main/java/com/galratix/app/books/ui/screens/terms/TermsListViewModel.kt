/*
 * Turns row clicks into one-shot navigation events that a collector reads from a flow backed by a
 * channel.
 */
package com.galratix.app.books.ui.screens.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TermsListViewModel : ViewModel() {

    /**
     * This is a rendezvous channel, so send suspends until a collector receives, and the launch
     * keeps clicks from blocking.
     */
    private val _event: Channel<Event> = Channel()
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val event: Flow<Event> = _event.receiveAsFlow()

    fun onClickDigitalDistribution() {
        viewModelScope.launch {
            _event.send(Event.NavigateToDigitalDistribution)
        }
    }

    sealed class Event {
        object NavigateToDigitalDistribution : Event()
    }
}
