/*
 * Holds either a library item or a section header row. The item constructor sets toonLogoType to
 * EROTOON for adult toons, GIGATOON for other toons and NONE otherwise. A header has a null item
 * and NONE.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

class ShelfItem {
    val item: MyLibraryItem?
    val sectionHeader: String?
    val toonLogoType: ToonLogoType

    constructor(item: MyLibraryItem) {
        this.item = item
        sectionHeader = null
        toonLogoType = when {
            item.isToon and item.isAdult -> ToonLogoType.EROTOON
            item.isToon -> ToonLogoType.GIGATOON
            else -> ToonLogoType.NONE
        }
    }

    constructor(sectionHeader: String?) {
        item = null
        this.sectionHeader = sectionHeader
        toonLogoType = ToonLogoType.NONE
    }
}
