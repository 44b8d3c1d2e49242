/*
 * Returns a top-bar lambda that reads the title and the back callback from their State holders on
 * each composition, so both stay current.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState

internal fun PreviewTopBar(
  uiState: State<CatalogListSearchUiState>,
  onBackPressed: State<() -> Unit>,
): @Composable () -> Unit = {
  CatalogListSearchTopAppBar(
    title = uiState.value.screenTitle.getValue(),
    onBackPressed = onBackPressed.value
  )
}
