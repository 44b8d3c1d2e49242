package com.galratix.app.books.ui.screens.settings.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector

import com.galratix.app.books.StringData

/**
 * 設定項目の一覧を表示させる為の設定項目モデル<br>
 */
@Immutable
data class CommonSettingItem(
    val itemId: String,
    val leadingIcon: ImageVector,
    val title: StringData,
    val description: StringData? = null,
    val trailingIcon: ImageVector? = null,
    val isClickable: Boolean = true,
    /**この項目がセクションの最後の項目かどうか*/
    val isEndOfSection: Boolean = false,
) : SettingItem(
    id = itemId,
    endOfSection = isEndOfSection,
)
