/*
 * Defines the four top-level filter keys as singletons with fixed names; fromName turns a name
 * back into its key.
 */
package com.galratix.app.books.domain.model

sealed interface CatalogParentFilterKey: CatalogFilterKey {
    data object Free: CatalogParentFilterKey {
        override val name = "free"
    }
    data object Sale: CatalogParentFilterKey {
        override val name = "sale"
    }
    data object Genre: CatalogParentFilterKey {
        override val name = "genre"
    }
    data object Floor: CatalogParentFilterKey {
        override val name = "floor"
    }

    companion object {
        /**
         * Exact string match against each key's name: "sale" yields Sale, and any unlisted name
         * yields null.
         */
        fun fromName(name: String): CatalogParentFilterKey? {
            return when (name) {
                Free.name -> Free
                Sale.name -> Sale
                Genre.name -> Genre
                Floor.name -> Floor
                else -> null
            }
        }
    }
}
