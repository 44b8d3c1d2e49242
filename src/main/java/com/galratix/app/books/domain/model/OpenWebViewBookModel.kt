/*
 * Bundles a library item with flags for how a web view opens it; fromShelf defaults to true.
 */
package com.galratix.app.books.domain.model

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

data class OpenWebViewBookModel(
    val item: MyLibraryItem,
    val isOpenFirstPage: Boolean,
    val fromShelf: Boolean = true
)
