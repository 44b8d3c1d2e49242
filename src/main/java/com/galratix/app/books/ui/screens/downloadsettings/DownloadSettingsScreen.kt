/*
 * Shows the download settings screen, which has a network switch, a download-size alert switch and
 * a clickable storage location row, each section under its own header. DownloadSettingsScreen
 * reads the UI state from the view model and passes it, along with the view model's handlers, down
 * to DownloadSettingsComponents. That function only lays the rows out.
 */
package com.galratix.app.books.ui.screens.downloadsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.downloadsettings.model.DownloadSettingsUiState
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R

/**
 * Holds no state of its own. Switch values and the storage text come from state, and user actions
 * only reach the caller through the callbacks.
 */
@Composable
internal fun DownloadSettingsComponents(
    state: DownloadSettingsUiState,
    scrollState: ScrollState,
    onCheckedChangeAllow3gDownload: (checked: Boolean) -> Unit,
    onCheckedChangeDownloadAlert: (checked: Boolean) -> Unit,
    onClickStorageLocation: () -> Unit,
    modifier: Modifier = Modifier
) {
    // verticalScroll comes before padding, so the 12dp of space at the top and bottom sits inside
    // the scrolled content and moves with the rows.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(vertical = 12.dp)
    ) {
        HeaderText(
            text = stringResource(R.string.download_settings_header_network),
        )
        SwitchListItem(
            text = stringResource(R.string.download_settings_headline_allow_3g),
            isChecked = state.isAllow3GDownload,
            onCheckedChange = onCheckedChangeAllow3gDownload,
        )
        // The divider gets 12dp above and below, which separates the network section from the size
        // section.
        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
        HeaderText(
            text = stringResource(R.string.download_settings_header_size),
        )
        SwitchListItem(
            text = stringResource(R.string.download_settings_headline_download_alert),
            isChecked = state.isShowDownloadAlert,
            onCheckedChange = onCheckedChangeDownloadAlert,
            supportingText = stringResource(R.string.download_settings_supporting_download_alert),
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
        HeaderText(
            text = stringResource(R.string.download_settings_header_storage),
        )
        // The storage location string from the state is shown unchanged as the row's secondary
        // text.
        ClickableListItem(
            text = stringResource(R.string.download_settings_headline_storage_location),
            onClick = onClickStorageLocation,
            supportingText = state.storageLocation,
        )
    }
}

@BooksVariationPreview
@Composable
private fun DownloadSettingsComponentsPreview() {
    BooksTheme {
    }
}

@Composable
fun DownloadSettingsScreen(
    viewModel: DownloadSettingsViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState with no initial value works only on a StateFlow, and it recomposes the screen
    // on every new uiState emission.
    val state by viewModel.uiState.collectAsState()
    // rememberUpdatedState keeps one State across recompositions and updates it to the newest
    // bound reference, so the handler follows a replaced viewModel.
    val onCheckedChangeAllow3gDownload by rememberUpdatedState(viewModel::onCheckedChangeAllow3gDownload)
    val onCheckedChangeDownloadAlert by rememberUpdatedState(viewModel::onCheckedChangeDownloadAlert)
    val onClickStorageLocation by rememberUpdatedState(viewModel::onClickStorageLocation)
    // rememberScrollState saves the scroll position, so it survives recomposition and
    // configuration changes.
    DownloadSettingsComponents(
        state = state,
        scrollState = rememberScrollState(),
        onCheckedChangeAllow3gDownload = onCheckedChangeAllow3gDownload,
        onCheckedChangeDownloadAlert = onCheckedChangeDownloadAlert,
        onClickStorageLocation = onClickStorageLocation,
        modifier = modifier
    )
}
