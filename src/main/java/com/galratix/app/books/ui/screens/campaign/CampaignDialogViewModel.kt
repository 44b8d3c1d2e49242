/*
 * Holds the dialog's UI state in a StateFlow that the card content collects. setInitialUiState
 * replaces the whole state, while setDeviceOrientation copies the current state with only the
 * orientation changed.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.lifecycle.ViewModel
import com.galratix.app.books.ui.screens.campaign.model.CampaignDialogUiState
import com.galratix.app.books.ui.screens.campaign.model.CampaignDialogUiStateImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class CampaignDialogViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(CampaignDialogUiStateImpl())
    val uiState: StateFlow<CampaignDialogUiState> = _uiState

    /**
     * Call this after setInitialUiState, because a later initial state overwrites the orientation
     * set here.
     */
    fun setDeviceOrientation(orientation: Int) {
        _uiState.value = _uiState.value.copy(deviceOrientation = orientation)
    }

    fun setInitialUiState(uiState: CampaignDialogUiStateImpl) {
        _uiState.value = uiState
    }
}
