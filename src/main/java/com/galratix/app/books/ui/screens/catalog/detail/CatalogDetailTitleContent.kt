/*
 * Shows the product title on one line, ellipsized when too long. It is transparent while the
 * shared flag says the primary info is visible and uses the primary info foreground colour
 * otherwise.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.galratix.app.books.ui.screens.catalog.detail.components.PrimaryInfoColors

internal class CatalogDetailTitleContent(
  private val uiState: CatalogDetailUiState,
  private val isPrimaryInfoVisible: MutableState<Boolean>,
) {

  @Composable
  operator fun invoke() {
    // Reading the MutableState here recomposes the title whenever the flag changes. Transparent
    // text still takes its space, so the layout does not shift.
    Text(
      text = uiState.overview.title,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.titleMedium.copy(
        // The title stays hidden while the primary info is on screen
        color = if (isPrimaryInfoVisible.value) {
          Color.Transparent
        } else {
          PrimaryInfoColors.Foreground
        },
      ),
    )
  }
}
