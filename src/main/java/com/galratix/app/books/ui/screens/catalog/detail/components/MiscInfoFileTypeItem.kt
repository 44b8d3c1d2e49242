/*
 * Draws the file-type entry of the misc-info row as a single MiscInfoItem showing
 * miscInfo.fileType under its resource label.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.dmmbooks.R

/**
 * カタログ詳細ページタイトル情報セクションのファイル形式項目のアイテム処理.
 */
internal class MiscInfoFileTypeItem(
    private val miscInfo: CatalogDetailOverview.MiscInfo,
) {
    @Composable
    @Suppress("FunctionName")
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // No spacer or divider is drawn after this entry, unlike the category, size, page-count
        // and publish-date entries.
        MiscInfoItem(
            label = stringResource(id = R.string.catalog_detail_misc_info_file_type_label),
            value = miscInfo.fileType,
        )
    }
}
