/*
 * Holds a page number and total count for paging series volumes.
 */
package com.galratix.app.books.domain.model

data class CatalogSeriesPager(
    val page: Int,
    val totalCount: Int,
)
