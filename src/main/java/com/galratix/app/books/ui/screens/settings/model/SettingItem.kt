/*
 * Base type for settings rows, holding the row id and whether the row ends a section.
 */
package com.galratix.app.books.ui.screens.settings.model

import androidx.compose.runtime.Immutable

@Immutable
abstract class SettingItem(
    val id: String,
    val endOfSection: Boolean,
)
