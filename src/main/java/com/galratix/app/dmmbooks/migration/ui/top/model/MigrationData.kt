/*
 * Top-level migration payload made of a format version, the user ID, and lists of bookshelves and
 * library items, all under capitalized JSON keys. The secondary constructor takes database
 * entities and passes them through the two converters, so a payload can be built straight from
 * stored rows.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model

import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.migration.ui.top.model.converter.MigrationBookshelfConverter
import com.galratix.app.dmmbooks.migration.ui.top.model.converter.MigrationMyLibraryItemConverter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MigrationData (
    @Json(name = "Version")
    val version: Int = 1,
    @Json(name = "UserId")
    val userId: String,
    @Json(name = "Bookshelves")
    val bookshelves: List<MigrationBookshelf>,
    @Json(name = "MyLibraryItems")
    val myLibraryItems: List<MigrationMyLibraryItem>
) {
    /**
     * This constructor always sets version to 1.
     */
    constructor(
        userId: String,
        bookshelves: List<Bookshelf>,
        myLibraryItems: List<MyLibraryItem>
    ) : this(
        version = 1,
        userId = userId,
        bookshelves = MigrationBookshelfConverter.toMigrationBookshelf(bookshelves),
        myLibraryItems = MigrationMyLibraryItemConverter.toMigrationMyLibraryItem(myLibraryItems)
    )
}
