package com.galratix.app.books.domain.model

/**
 * 子カテゴリのKey business model
 */
interface CatalogChildFilterKey : CatalogFilterKey {
    /**
     * 親カテゴリのKey
     */
    val parentKey: CatalogParentFilterKey
}
