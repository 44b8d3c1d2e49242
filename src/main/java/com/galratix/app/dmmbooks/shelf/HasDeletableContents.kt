package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

interface HasDeletableContents {
    /**
     * The returned list is typed mutable, so callers can add or remove items.
     */
    fun getDeletableContents(): MutableList<MyLibraryItem>
}
