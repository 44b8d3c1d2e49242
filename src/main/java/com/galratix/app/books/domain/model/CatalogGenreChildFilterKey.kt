/*
 * Genre child keys are open-ended: each wraps a genre name, uses it as its name, and reports Genre
 * as its parent.
 */
package com.galratix.app.books.domain.model

sealed interface CatalogGenreChildFilterKey: CatalogChildFilterKey {
    data class Genre(val genreName: String): CatalogGenreChildFilterKey {
        override val name: String = genreName
    }
    override val parentKey: CatalogParentFilterKey get() = CatalogParentFilterKey.Genre
}
