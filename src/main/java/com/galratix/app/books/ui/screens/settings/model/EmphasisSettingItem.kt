/*
 * Models a settings row with a leading icon, a title and an optional trailing icon.
 */
package com.galratix.app.books.ui.screens.settings.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector
import com.galratix.app.books.StringData

/**
 * isEndOfSection defaults to false and becomes the base endOfSection flag.
 */
@Immutable
data class EmphasisSettingItem(
    val itemId: String,
    val leadingIcon: ImageVector,
    val title: StringData,
    val trailingIcon: ImageVector? = null,
    val isEndOfSection: Boolean = false,
) : SettingItem(itemId, endOfSection = isEndOfSection)
