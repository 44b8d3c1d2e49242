/*
 * Every catalog filter key exposes a string name for matching.
 */
package com.galratix.app.books.domain.model

sealed interface CatalogFilterKey {
    val name: String
}
