/*
 * Models a settings row with a checkbox state, icon, title and optional description.
 */
package com.galratix.app.books.ui.screens.settings.model

import androidx.compose.ui.graphics.vector.ImageVector

import com.galratix.app.books.StringData

/**
 * Passes itemId and isEndOfSection up to SettingItem as id and endOfSection.
 */
data class CheckableSettingItem(
    val itemId: String,
    val leadingIcon: ImageVector,
    val title: StringData,
    /**
     * チェックボックスの状態
     */
    val isChecked: Boolean,
    /**
     * 説明文
     */
    val description: StringData? = null,
    /**この項目がセクションの最後の項目かどうか*/
    val isEndOfSection: Boolean = false,
) : SettingItem(
    id = itemId,
    endOfSection = isEndOfSection,
)
