/*
 * Immutable value that holds an image URL plus the isRatingNG and isToon flags.
 */
package com.galratix.app.books.domain.model

data class Thumbnail(
    val imageUrl: String,
    val isRatingNG: Boolean,
    val isToon: Boolean
)
