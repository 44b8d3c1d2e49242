/*
 * Converts PrimaryKey to and from a JSON object with five string fields, using a single String
 * adapter from the given Moshi. fromJson gathers the fields in any order into nullable locals. A
 * JSON null fails as soon as it is read. Unknown keys are skipped, and a repeated key keeps its
 * last value. Any field still absent after the object closes fails construction. toJson writes all
 * five fields in a fixed order.
 */
package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PrimaryKeyJsonAdapter(moshi: Moshi) : JsonAdapter<PrimaryKey>() {

    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the branches 0 to 4 below.
     */
    private val options = JsonReader.Options.of(
        "userId", "entryType", "shopName", "productId", "spNumber"
    )

    /**
     * All five fields share this adapter, obtained with no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): PrimaryKey {
        // A field stays null only while its key has not appeared, so null here means the key was
        // missing rather than that the JSON held null.
        var userId: String? = null
        var entryType: String? = null
        var shopName: String? = null
        var productId: String? = null
        var spNumber: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> entryType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entryType", "entryType", reader)
                2 -> shopName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shopName", "shopName", reader)
                3 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "productId", reader)
                4 -> spNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("spNumber", "spNumber", reader)
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {"userId":"a"} reads without error but fails here at entryType.
        return PrimaryKey(
            userId ?: throw Util.missingProperty("userId", "userId", reader),
            entryType ?: throw Util.missingProperty("entryType", "entryType", reader),
            shopName ?: throw Util.missingProperty("shopName", "shopName", reader),
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            spNumber ?: throw Util.missingProperty("spNumber", "spNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrimaryKey?) {
        if (value_ == null) {
            // The object itself is never written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("entryType")
        stringAdapter.toJson(writer, value_.entryType)
        writer.name("shopName")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("spNumber")
        stringAdapter.toJson(writer, value_.spNumber)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("PrimaryKey").append(')')
        }
    }
}
