/*
 * A fixed set of floor child filter keys, each a singleton carrying a name string. Every key
 * reports Floor as its parent, and fromName maps a name string back to its singleton.
 */
package com.galratix.app.books.domain.model

sealed interface CatalogFloorChildFilterKey: CatalogChildFilterKey {
    data object All: CatalogFloorChildFilterKey {
        override val name = "floor_all"
    }
    data object MaleManga: CatalogFloorChildFilterKey {
        override val name = "male_manga"
    }
    data object FemaleManga: CatalogFloorChildFilterKey {
        override val name = "female_manga"
    }
    data object Novel: CatalogFloorChildFilterKey {
        override val name = "novel"
    }
    data object OtherBooks: CatalogFloorChildFilterKey {
        override val name = "other_books"
    }
    override val parentKey: CatalogParentFilterKey get() = CatalogParentFilterKey.Floor

    companion object {
        /**
         * Matching is exact and case-sensitive, so "novel" gives Novel while "Novel" or any
         * unlisted name gives null.
         */
        fun fromName(name: String): CatalogFloorChildFilterKey? {
            return when (name) {
                All.name -> All
                MaleManga.name -> MaleManga
                FemaleManga.name -> FemaleManga
                Novel.name -> Novel
                OtherBooks.name -> OtherBooks
                else -> null
            }
        }
    }
}
