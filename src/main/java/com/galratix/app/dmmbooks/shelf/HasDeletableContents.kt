/*
 * Exposes the library items that an implementer currently offers for deletion.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

interface HasDeletableContents {
    val deletableContents: List<MyLibraryItem>
}
