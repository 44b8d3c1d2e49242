/*
 * Identifies an item by series and product ID; data-class equality compares both fields.
 */
package com.galratix.app.books.domain.model

import java.io.Serializable

data class PrimaryKey(
    val seriesId: String,
    val productId: String
) : Serializable
