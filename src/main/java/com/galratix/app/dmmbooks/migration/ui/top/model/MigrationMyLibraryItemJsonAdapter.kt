/*
 * Moshi adapter that reads and writes a MigrationMyLibraryItem as a JSON object whose keys are
 * PascalCase, for example "EntryType" or "FinishedReading". The four delegate adapters and the key
 * table are built once in init and shared by every call. fromJson matches each incoming key to an
 * index in options, reads its value with the matching delegate and skips unknown keys. After the
 * object closes it builds the item and throws if any required key was absent. toJson writes all
 * twelve keys back under the same names, so its output can be read again by fromJson.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "ktlint:standard:annotation",
)
class MigrationMyLibraryItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MigrationMyLibraryItem>() {
    /**
     * Key table for selectName, which returns a key's position in Options.of; the numeric branches
     * in fromJson depend on that order, so the list and the branches must be changed together.
     */
    private val options: JsonReader.Options

    /**
     * Used for the required string properties; a JSON null read through it is turned into an
     * unexpectedNull error by the caller.
     */
    private val stringAdapter: JsonAdapter<String>
    /**
     * Used for SeriesId and LastReadingDate, the only string keys that may be null or missing.
     */
    private val nullableStringAdapter: JsonAdapter<String?>

    /**
     * Shared by NumberOfPages, CurrentPageIndex and BookshelfId.
     */
    private val intAdapter: JsonAdapter<Int>

    /**
     * Shared by FinishedReading and DeleteFlag.
     */
    private val booleanAdapter: JsonAdapter<Boolean>

    override fun toString(): String = "GeneratedJsonAdapter(MigrationMyLibraryItem)"

    /**
     * Each local stays null until its key is seen, so after the loop a null required local means
     * the key never appeared. For example, an object holding only "EntryType" fails at
     * construction with missingProperty for shopName.
     */
    override fun fromJson(reader: JsonReader): MigrationMyLibraryItem {
        reader.beginObject()
        var entryType: String? = null
        var shopName: String? = null
        var productId: String? = null
        var spNumber: String? = null
        var seriesId: String? = null
        var mainMakerId: String? = null
        var numberOfPages: Int? = null
        var currentPageIndex: Int? = null
        var isFinishedReading: Boolean? = null
        var bookshelfId: Int? = null
        var deleteFlag: Boolean? = null
        var lastReadingDate: String? = null
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required key fails here with unexpectedNull, before
                // the loop ends; this is reported differently from a key that is absent.
                0 -> {
                    entryType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("entryType", "EntryType", reader)
                    continue
                }

                1 -> {
                    shopName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shopName", "ShopName", reader)
                    continue
                }

                2 -> {
                    productId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "ProductId", reader)
                    continue
                }

                3 -> {
                    spNumber =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("spNumber", "SpNumber", reader)
                    continue
                }

                // A null value and a missing key both leave seriesId null, and neither is an
                // error.
                4 -> {
                    seriesId = nullableStringAdapter.fromJson(reader)
                    continue
                }

                5 -> {
                    mainMakerId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mainMakerId", "MainMakerId", reader)
                    continue
                }

                6 -> {
                    numberOfPages =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("numberOfPages", "NumberOfPages", reader)
                    continue
                }

                7 -> {
                    currentPageIndex =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currentPageIndex", "CurrentPageIndex", reader)
                    continue
                }

                // The JSON key is "FinishedReading" but the property is isFinishedReading; error
                // messages use both names.
                8 -> {
                    isFinishedReading =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isFinishedReading", "FinishedReading", reader)
                    continue
                }

                // The JSON key BookshelfId fills the bookshelfId property, which the converter
                // maps to the entity's shelfId.
                9 -> {
                    bookshelfId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bookshelfId", "BookshelfId", reader)
                    continue
                }

                10 -> {
                    deleteFlag =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deleteFlag", "DeleteFlag", reader)
                    continue
                }

                // Optional like seriesId: it may be null or absent.
                11 -> {
                    lastReadingDate =
                        nullableStringAdapter.fromJson(reader)
                    continue
                }
            }
        }
        // The required-field checks below run only after the closing brace has been consumed, so a
        // missing key is reported once the whole object has been read.
        reader.endObject()
        // Each required local is checked in argument order, so the first absent key in this list
        // is the one named in the error; seriesId and lastReadingDate pass through even when null.
        return MigrationMyLibraryItem(
            entryType = entryType ?: throw Util.missingProperty("entryType", "EntryType", reader),
            shopName = shopName ?: throw Util.missingProperty("shopName", "ShopName", reader),
            productId = productId ?: throw Util.missingProperty("productId", "ProductId", reader),
            spNumber = spNumber ?: throw Util.missingProperty("spNumber", "SpNumber", reader),
            seriesId = seriesId,
            mainMakerId = mainMakerId ?: throw Util.missingProperty("mainMakerId", "MainMakerId", reader),
            numberOfPages = numberOfPages ?: throw Util.missingProperty("numberOfPages", "NumberOfPages", reader),
            currentPageIndex = currentPageIndex ?: throw Util.missingProperty("currentPageIndex", "CurrentPageIndex", reader),
            isFinishedReading = isFinishedReading ?: throw Util.missingProperty("isFinishedReading", "FinishedReading", reader),
            bookshelfId = bookshelfId ?: throw Util.missingProperty("bookshelfId", "BookshelfId", reader),
            deleteFlag = deleteFlag ?: throw Util.missingProperty("deleteFlag", "DeleteFlag", reader),
            lastReadingDate = lastReadingDate,
        )
    }

    /**
     * Writes keys in a fixed order. For seriesId and lastReadingDate, the writer's serializeNulls
     * setting decides whether a null is written out or its key is left out.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: MigrationMyLibraryItem?,
    ) {
        // A null item is rejected instead of being written as JSON null; callers that need nulls
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EntryType")
        stringAdapter.toJson(writer, value_.entryType)
        writer.name("ShopName")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("ProductId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("SpNumber")
        stringAdapter.toJson(writer, value_.spNumber)
        writer.name("SeriesId")
        nullableStringAdapter.toJson(writer, value_.seriesId)
        writer.name("MainMakerId")
        stringAdapter.toJson(writer, value_.mainMakerId)
        writer.name("NumberOfPages")
        intAdapter.toJson(writer, value_.numberOfPages)
        writer.name("CurrentPageIndex")
        intAdapter.toJson(writer, value_.currentPageIndex)
        writer.name("FinishedReading")
        booleanAdapter.toJson(writer, value_.isFinishedReading)
        writer.name("BookshelfId")
        intAdapter.toJson(writer, value_.bookshelfId)
        writer.name("DeleteFlag")
        booleanAdapter.toJson(writer, value_.deleteFlag)
        writer.name("LastReadingDate")
        nullableStringAdapter.toJson(writer, value_.lastReadingDate)
        writer.endObject()
    }

    /**
     * Runs once per adapter instance, so the lookups from moshi are not repeated on each read or
     * write.
     */
    init {
        options =
            JsonReader.Options.of(
                "EntryType",
                "ShopName",
                "ProductId",
                "SpNumber",
                "SeriesId",
                "MainMakerId",
                "NumberOfPages",
                "CurrentPageIndex",
                "FinishedReading",
                "BookshelfId",
                "DeleteFlag",
                "LastReadingDate",
            )

        // The trailing string argument is the property name Moshi receives with the lookup; the
        // adapter returned serves every string property.
        stringAdapter =
            moshi.adapter(
                String::class.java,
                emptySet(),
                "entryType",
            )
        nullableStringAdapter =
            moshi.adapter(
                String::class.java,
                emptySet(),
                "seriesId",
            )

        // Int and Boolean always have a primitive class, so the !! here and below cannot fail.
        intAdapter =
            moshi.adapter(
                Int::class.javaPrimitiveType!!,
                emptySet(),
                "numberOfPages",
            )

        booleanAdapter =
            moshi.adapter(
                Boolean::class.javaPrimitiveType!!,
                emptySet(),
                "isFinishedReading",
            )
    }
}
