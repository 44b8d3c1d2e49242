/*
 * Holds one sync row for the settings list, passing its id and section-end flag up to SettingItem.
 */
package com.galratix.app.books.ui.screens.settings.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector
import com.galratix.app.books.StringData

@Immutable
data class SyncSettingItem(
  val itemId: String,
  val leadingIcon: ImageVector,
  val title: StringData,
  val description: StringData,
  val isLoading: Boolean,
  val isEndOfSection: Boolean = false
) : SettingItem(itemId, isEndOfSection) {
}
