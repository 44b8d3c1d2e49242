/*
 * Draws the publish-date entry of the misc-info row: a MiscInfoItem with a resource label and
 * miscInfo.publishDate as its value, then 16dp of horizontal space and a MiscInfoDivider.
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
 * カタログ詳細ページタイトル情報セクションの発売日項目のアイテム処理.
 */
internal class MiscInfoPublishDateItem(
    private val miscInfo: CatalogDetailOverview.MiscInfo,
) {
    @Composable
    @Suppress("FunctionName")
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // publishDate is shown exactly as stored, so any date formatting must already be applied
        // to the MiscInfo value.
        MiscInfoItem(
            label = stringResource(id = R.string.catalog_detail_misc_info_publish_date_label),
            value = miscInfo.publishDate,
        )
        Spacer(modifier = Modifier.width(16.dp))
        MiscInfoDivider()
    }
}
