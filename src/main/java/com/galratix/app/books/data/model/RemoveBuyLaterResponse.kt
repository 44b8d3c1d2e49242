/*
 * Holds the single flag the JSON carries as is_bookmark_remove.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveBuyLaterResponse(
    @Json(name = "is_bookmark_remove")
    val isBookmarkRemove: Boolean,
)
