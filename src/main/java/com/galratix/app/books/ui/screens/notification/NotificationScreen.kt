/*
 * Shows NotificationDescription inside a vertically scrollable column with vertical padding and
 * connects it to NotificationViewModel. The uiState flow supplies the permission flag, and button
 * clicks go back to onButtonClicked.
 */
package com.galratix.app.books.ui.screens.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun NotificationScreen(
    viewModel: NotificationViewModel,
    modifier: Modifier = Modifier
) {
    // Each new state value recomposes the screen, so the button label switches once
    // updateNotificationSettingUi sets the flag.
    val state = viewModel.uiState.collectAsState()
    // Keeps the callback pointing at the current view model if a different instance is passed in
    // on recomposition.
    val onIntentButtonClick by rememberUpdatedState(viewModel::onButtonClicked)
    Column(
        modifier = modifier
            .verticalScroll(state = rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NotificationDescription(
            onButtonClicked = onIntentButtonClick,
            isPermissionGranted = state.value.isPermissionGranted,
        )
    }
}
