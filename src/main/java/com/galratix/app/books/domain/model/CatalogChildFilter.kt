package com.galratix.app.books.domain.model

/**
 * 子カテゴリ business model
 */
data class CatalogChildFilter<T : CatalogChildFilterKey>(
    val key: T,
    val count: Int
)
