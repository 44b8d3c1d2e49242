/*
 * Identifies an item by five strings. The class is Java-serializable, and its fields are exposed
 * to Java as plain fields. Moshi turns it into JSON through a generated adapter.
 */
package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PrimaryKey(
    @JvmField
    val userId: String,
    @JvmField
    val entryType: String,
    @JvmField
    val shopName: String,
    @JvmField
    val productId: String,
    @JvmField
    val spNumber: String
) : Serializable
