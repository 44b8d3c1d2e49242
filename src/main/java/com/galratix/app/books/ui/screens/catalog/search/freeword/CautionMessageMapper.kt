/*
 * Supplies the separator generator that puts a caution message at the end of the search results.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel

/**
 * ページングリスト末尾に利用注意メッセージを追加
 *
 * 次の書籍が存在しない時のみメッセージを表示する(最終ページまで表示した時)
 */
internal class CautionMessageMapper {
    suspend operator fun invoke(
        before: CatalogSearchPagingModel?,
        after: CatalogSearchPagingModel?
    ): CatalogSearchPagingModel? {
        // The before item is ignored, so any call with a null after returns the caution item and
        // every other call inserts nothing.
        return if (after == null) CatalogSearchPagingModel.CautionMessageModel else null
    }
}
