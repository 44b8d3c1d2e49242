/*
 * Represents one bookmark entry, keyed by a composite PrimaryKey, with position, memo, label and
 * creation timestamp. Data can be given either as a ready key or as five separate key fields. It
 * can be serialized, and the stored creation string is reformatted only when display text is
 * requested.
 */
package com.galratix.app.dmmbooks.database.entity

import com.galratix.app.dmmbooks.util.DateType
import java.io.Serializable
import java.text.ParseException

data class Bookmark(
    val id: Long,
    val key: PrimaryKey,
    val bookmarkPosition: String,
    val memo: String,
    val label: String,
    val creationDate: String
) : Serializable {
    /**
     * Takes the five key parts separately and passes them to PrimaryKey in the order userId,
     * entryType, shopName, productId, spNumber, so the argument order must match PrimaryKey's
     * constructor.
     */
    constructor(
        id: Long,
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        bookmarkPosition: String,
        memo: String,
        label: String,
        creationDate: String
    ) : this(
        id,
        PrimaryKey(userId, entryType, shopName, productId, spNumber),
        bookmarkPosition,
        memo,
        label,
        creationDate
    )

    // Returns an empty string when creationDate cannot be parsed
    fun getCreationDateForDisplay(): String {
        var creationDateStr = ""
        try {
            // Parses with JST_ISO8601_EX, then formats with JST_SL_23H_SS. Only ParseException is
            // caught, so any other exception still propagates.
            creationDateStr = DateType.JST_SL_23H_SS.format(DateType.JST_ISO8601_EX.parse(creationDate))
        } catch (ignored: ParseException) {
        }
        return creationDateStr
    }

    companion object {
        /**
         * Fixed serialization version; changing it makes previously serialized Bookmark instances
         * fail to deserialize.
         */
        private const val serialVersionUID = 1L
    }
}
