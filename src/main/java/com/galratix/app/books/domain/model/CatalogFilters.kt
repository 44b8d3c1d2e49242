/*
 * Groups the four catalog filters; only free leaves its parent and child key types open through
 * star projections.
 */
package com.galratix.app.books.domain.model

data class CatalogFilters(
    val free: CatalogFilter<*, *>,
    val sale: CatalogFilter<CatalogParentFilterKey.Sale, CatalogSaleChildFilterKey>,
    val genre: CatalogFilter<CatalogParentFilterKey.Genre, CatalogGenreChildFilterKey.Genre>,
    val floor: CatalogFilter<CatalogParentFilterKey.Floor, CatalogFloorChildFilterKey>,
)
