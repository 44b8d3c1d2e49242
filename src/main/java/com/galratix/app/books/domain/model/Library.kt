/*
 * Holds a library's name with an optional license URL and license text.
 */
package com.galratix.app.books.domain.model

data class Library(
    val name: String,
    val licenseUrl: String?,
    val licenseContent: String?,
)
