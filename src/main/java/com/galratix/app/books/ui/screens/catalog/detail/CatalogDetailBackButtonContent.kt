/*
 * Renders a back-arrow icon button that forwards its click to the callback given at construction.
 * The arrow mirrors in right-to-left layouts and has a localized content description.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galratix.app.dmmbooks.R

internal class CatalogDetailBackButtonContent(
  private val onBackPressed: () -> Unit,
) {

  /**
   * Calling the instance like a function emits the button.
   */
  @Composable
  operator fun invoke() {
    IconButton(
      onClick = onBackPressed,
      content = {
        Icon(
          imageVector = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(R.string.catalog_back_button_text),
        )
      },
    )
  }
}
