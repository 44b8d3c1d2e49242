/*
 * Holds one bookshelf of the migration payload, and Moshi maps each property to the capitalized
 * JSON key in its @Json annotation.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MigrationBookshelf(
    @Json(name = "ShelfId")
    val shelfId: Int,
    @Json(name = "ShelfName")
    val shelfName: String,
    @Json(name = "ShelfOrder")
    val shelfOrder: Int,
    @Json(name = "IsLock")
    val isLock: Boolean
)
