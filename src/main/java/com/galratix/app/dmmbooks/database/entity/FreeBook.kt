/*
 * A plain holder, not a data class, for a free book's title, package source and streaming URL.
 */
package com.galratix.app.dmmbooks.database.entity

class FreeBook(
    val title: String,
    val packageSrc: String,
    val streamingUrl: String
)
