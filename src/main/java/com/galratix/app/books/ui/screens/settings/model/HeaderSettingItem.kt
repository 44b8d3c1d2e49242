/*
 * Models a title-only settings header row that always passes false as endOfSection to the base
 * class.
 */
package com.galratix.app.books.ui.screens.settings.model

import androidx.compose.runtime.Immutable
import com.galratix.app.books.StringData

@Immutable
data class HeaderSettingItem(
    val itemId: String,
    val title: StringData,
) : SettingItem(itemId, endOfSection = false)
