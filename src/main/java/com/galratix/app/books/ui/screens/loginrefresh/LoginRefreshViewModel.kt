/*
 * Turns refresh button taps into one-shot events that a collector of event handles.
 */
package com.galratix.app.books.ui.screens.loginrefresh

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LoginRefreshViewModel : ViewModel() {

  /**
   * With default rendezvous capacity, send suspends until a collector receives, and each event
   * reaches only one collector.
   */
  private val _event = Channel<Event>()
  val event: Flow<Event> = _event.receiveAsFlow()

  fun onRefreshClick() {
    viewModelScope.launch {
      _event.send(Event.RefreshLogin)
    }
  }

  sealed class Event {
    object RefreshLogin : Event()
  }

}
