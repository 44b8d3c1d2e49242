/*
 * Pairs a parent filter key with its typed child filters.
 */
package com.galratix.app.books.domain.model

data class CatalogFilter<P: CatalogParentFilterKey, C: CatalogChildFilterKey>(
    val key: P,
    val children: List<CatalogChildFilter<C>>,
)
