/*
 * Renders the download settings components in an IDE preview, wrapped in a Surface, with fixed
 * sample state and callbacks that do nothing.
 */
package com.galratix.app.books.ui.screens.downloadsettings

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.galratix.app.books.ui.screens.downloadsettings.model.DownloadSettingsUiState

@Preview
@Composable
private fun DownloadSettingsPreview() {
  Surface {
    // An anonymous object supplies the values directly, so the preview needs no view model.
    val uiState = object : DownloadSettingsUiState {
      override val storageLocation: String = "未設定"
      override val isAllow3GDownload: Boolean = false
      override val isShowDownloadAlert: Boolean = true
    }
    val scrollState = rememberScrollState()
    // The empty lambdas mean taps and toggles change nothing in the preview.
    DownloadSettingsComponents(
      state = uiState,
      scrollState = scrollState,
      onCheckedChangeAllow3gDownload = { },
      onCheckedChangeDownloadAlert = { },
      onClickStorageLocation = { }
    )
  }
}
