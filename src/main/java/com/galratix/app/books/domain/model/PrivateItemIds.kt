/*
 * Holds private series and single item IDs as sets; both default to empty.
 */
package com.galratix.app.books.domain.model

data class PrivateItemIds(
    val seriesItemIds: Set<String> = emptySet(),
    val singleItemIds: Set<String> = emptySet()
)
