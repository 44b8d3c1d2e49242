/*
 * Defines the three child filter keys under the Sale parent. Each has a fixed name string, and
 * fromName maps that string back to its object.
 */
package com.galratix.app.books.domain.model

sealed interface CatalogSaleChildFilterKey : CatalogChildFilterKey {
    data object All : CatalogSaleChildFilterKey {
        override val name = "sale_all"
    }

    data object Discount : CatalogSaleChildFilterKey {
        override val name = "discount"
    }

    data object Point : CatalogSaleChildFilterKey {
        override val name = "point"
    }

    companion object {
        /**
         * Returns null for any string that matches none of the three names. Matching is an exact
         * comparison.
         */
        fun fromName(name: String): CatalogSaleChildFilterKey? {
            return when (name) {
                All.name -> All
                Discount.name -> Discount
                Point.name -> Point
                else -> null
            }
        }
    }

    override val parentKey: CatalogParentFilterKey
        get() = CatalogParentFilterKey.Sale
}
