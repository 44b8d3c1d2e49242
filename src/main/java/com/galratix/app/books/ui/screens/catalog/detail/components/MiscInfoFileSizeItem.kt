/*
 * Draws the file-size entry of the misc-info row: a MiscInfoItem whose label and value both come
 * from string resources, followed by 16dp of horizontal space and a divider.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.dmmbooks.R

/**
 * カタログ詳細ページタイトル情報セクションのファイルサイズ項目のアイテム処理.
 */
internal class MiscInfoFileSizeItem(
    private val miscInfo: CatalogDetailOverview.MiscInfo,
) {
    @Composable
    @Suppress("FunctionName")
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        MiscInfoItem(
            label = stringResource(id = R.string.catalog_detail_misc_info_file_size_label),
            value = stringResource(id = R.string.catalog_detail_misc_info_file_size_text, miscInfo.fileSize),
        )
        Spacer(modifier = Modifier.width(16.dp))
        MiscInfoDivider()
    }
}
