/*
 * Converts AddSeriesBuyLaterResponse to and from JSON with Moshi, handing each field to a boolean,
 * int or string-list adapter that is fetched once from the Moshi instance. Reading matches keys
 * against a prebuilt options table and gathers values into nullable locals. The object is built
 * only after the whole JSON object has been read, and reading fails if any key is absent or null.
 * Writing emits all four keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi用GeneratedAdapter
 */
@Suppress("unused")
class AddSeriesBuyLaterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddSeriesBuyLaterResponse>() {
    /**
     * The key order here sets the indices that selectName returns below, so reordering it requires
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_bookmark_add", "bookmark_add_status",
        "add_success_list", "add_failure_list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isBookmarkAdd")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookmarkAddStatus")

    /**
     * One adapter serves both the success and failure lists, since both are List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "addSuccessList")

    override fun toString(): String = "GeneratedJsonAdapter(${"AddSeriesBuyLaterResponse"})"

    override fun fromJson(reader: JsonReader): AddSeriesBuyLaterResponse {
        reader.beginObject()
        var isBookmarkAdd: Boolean? = null
        var bookmarkAddStatus: Int? = null
        var addSuccessList: List<String>? = null
        var addFailureList: List<String>? = null

        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a present key fails at once, unlike an absent key,
                // which fails only after the loop.
                0 -> isBookmarkAdd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBookmarkAdd", "is_bookmark_add", reader)
                1 -> bookmarkAddStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarkAddStatus", "bookmark_add_status", reader)
                2 -> addSuccessList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addSuccessList", "add_success_list", reader)
                3 -> addFailureList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addFailureList", "add_failure_list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only here, after endObject, so the error names the first
        // absent field in constructor order.
        reader.endObject()
        return AddSeriesBuyLaterResponse(
            isBookmarkAdd = isBookmarkAdd ?: throw Util.missingProperty("isBookmarkAdd", "is_bookmark_add", reader),
            bookmarkAddStatus = bookmarkAddStatus ?: throw Util.missingProperty("bookmarkAddStatus", "bookmark_add_status", reader),
            addSuccessList = addSuccessList ?: throw Util.missingProperty("addSuccessList", "add_success_list", reader),
            addFailureList = addFailureList ?: throw Util.missingProperty("addFailureList", "add_failure_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddSeriesBuyLaterResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including empty lists, so the output always contains all four
        // keys.
        writer.beginObject()
        writer.name("is_bookmark_add")
        booleanAdapter.toJson(writer, value.isBookmarkAdd)
        writer.name("bookmark_add_status")
        intAdapter.toJson(writer, value.bookmarkAddStatus)
        writer.name("add_success_list")
        listOfStringAdapter.toJson(writer, value.addSuccessList)
        writer.name("add_failure_list")
        listOfStringAdapter.toJson(writer, value.addFailureList)
        writer.endObject()
    }
}
