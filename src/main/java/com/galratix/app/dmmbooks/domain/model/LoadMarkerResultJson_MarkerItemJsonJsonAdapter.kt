/*
 * Converts between a JSON object and MarkerItemJson, one marker entry with eight named fields.
 * fromJson walks the object key by key and matches each name against the options table by index.
 * It stores each value in a nullable local, so the fields may arrive in any order, and after the
 * closing brace it checks each local and builds the item. Seven string fields share one String
 * adapter, and format uses an Int adapter. toJson writes the eight keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.model.LoadMarkerResultJson.MarkerItemJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadMarkerResultJson_MarkerItemJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MarkerItemJson>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches below
     * must keep the same numbering; for example, "date" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "format",
            "ranges",
            "label",
            "date",
            "name",
            "text",
            "color"
    )
    /**
     * One String adapter serves all seven string fields; "id" is only the name passed at lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "format")

    /**
     * The capacity of 57 matches the length of the 57-character result.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("LoadMarkerResultJson.MarkerItemJson").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkerItemJson {
        reader.beginObject()
        // Each local stays null until its key is read, which lets the end of fromJson tell a
        // missing key apart from a present one.
        var idValue: String? = null
        var formatValue: Int? = null
        var rangesValue: String? = null
        var labelValue: String? = null
        var dateValue: String? = null
        var nameValue: String? = null
        var textValue: String? = null
        var colorValue: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    idValue = stringAdapter.fromJson(reader)
                    // A key present with a JSON null value fails here with unexpectedNull, before
                    // the rest of the object is read.
                    if (idValue == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // Reads format as an Int; a null is rejected just below, the same way as for
                    // the string fields.
                    formatValue = intAdapter.fromJson(reader)
                    if (formatValue == null) {
                        throw Util.unexpectedNull("format", "format", reader)
                    }
                }
                2 -> {
                    rangesValue = stringAdapter.fromJson(reader)
                    if (rangesValue == null) {
                        throw Util.unexpectedNull("ranges", "ranges", reader)
                    }
                }
                3 -> {
                    labelValue = stringAdapter.fromJson(reader)
                    if (labelValue == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
                4 -> {
                    dateValue = stringAdapter.fromJson(reader)
                    if (dateValue == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                5 -> {
                    nameValue = stringAdapter.fromJson(reader)
                    if (nameValue == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                6 -> {
                    textValue = stringAdapter.fromJson(reader)
                    if (textValue == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                7 -> {
                    colorValue = stringAdapter.fromJson(reader)
                    if (colorValue == null) {
                        throw Util.unexpectedNull("color", "color", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // unknown keys never disturb parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so with both id and color absent the error
        // names id.
        return MarkerItemJson(
                id = idValue ?: throw Util.missingProperty("id", "id", reader),
                format = formatValue ?: throw Util.missingProperty("format", "format", reader),
                ranges = rangesValue ?: throw Util.missingProperty("ranges", "ranges", reader),
                label = labelValue ?: throw Util.missingProperty("label", "label", reader),
                date = dateValue ?: throw Util.missingProperty("date", "date", reader),
                name = nameValue ?: throw Util.missingProperty("name", "name", reader),
                text = textValue ?: throw Util.missingProperty("text", "text", reader),
                color = colorValue ?: throw Util.missingProperty("color", "color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkerItemJson?) {
        // A null item is refused; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, id first and color last, whatever order they were
        // read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("format")
        intAdapter.toJson(writer, value_.format)
        writer.name("ranges")
        stringAdapter.toJson(writer, value_.ranges)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
