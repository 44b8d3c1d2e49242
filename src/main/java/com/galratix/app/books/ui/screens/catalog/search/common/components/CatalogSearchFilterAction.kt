/*
 * Lists the filter events a catalog search screen can send. Tapping a chip opens a filter modal,
 * and checking a child key or clearing a parent key changes the selection. Two singleton objects
 * reset every filter or close the sheet.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipModel

sealed class CatalogSearchFilterAction {
    /**
     * フィルター条件を設定するモーダルを表示するためのチップをタップ
     */
    data class ClickFilterChip(val chip: FilterChipModel) : CatalogSearchFilterAction()

    /**
     * モーダルでフィルター条件を設定。
     */
    data class CheckFilter(val key: CatalogChildFilterKey) : CatalogSearchFilterAction()

    /**
     * モーダルでのフィルター条件のクリア
     * @param key 親フィルター。「シリーズ」フィルターモーダルなど。
     */
    data class ClearFilter(val key: CatalogParentFilterKey) : CatalogSearchFilterAction()

    /**
     * 全てのフィルター・モーダルなどの設定を初期化
     */
    data object ClearAllFilters : CatalogSearchFilterAction()

    /**
     * フィルター条件設定モーダルを閉じる
     */
    data object CloseFilterSheet : CatalogSearchFilterAction()
}
