/*
 * Data class pairing a MyLibraryItem with a File as one event.
 */
package com.galratix.app.dmmbooks.viewer.pbr.bindindmodel

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import java.io.File

data class OpenBookEvent(
    val item: MyLibraryItem,
    val file: File,
)
