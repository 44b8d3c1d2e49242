/*
 * Carries a JSON reply holding a bookmark flag, a numeric status, and lists of succeeded and
 * failed IDs.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields are required, and the generated adapter rejects missing or null ones.
 */
@JsonClass(generateAdapter = true)
data class AddSeriesBuyLaterResponse(
    @Json(name = "is_bookmark_add") val isBookmarkAdd: Boolean,
    @Json(name = "bookmark_add_status") val bookmarkAddStatus: Int,
    @Json(name = "add_success_list") val addSuccessList: List<String>,
    @Json(name = "add_failure_list") val addFailureList: List<String>,
)
