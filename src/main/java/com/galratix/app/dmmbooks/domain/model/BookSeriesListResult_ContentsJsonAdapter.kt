/*
 * Maps one item of a series listing, a JSON object with eleven snake_case keys, to and from
 * BookSeriesListResult.Contents. Reading fills one nullable local per key. It hands nested values
 * to adapters for Maker, List<Author> and primitive types, and checks required keys only after the
 * object closes. Only number, detail_url and detail_url_for_next may be absent or null; the other
 * eight must be present and non-null. Writing emits all eleven keys in the same fixed order as the
 * options list.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookSeriesListResult_ContentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookSeriesListResult.Contents>() {
    /**
     * Indices 0 to 10 follow this key order and drive the when branches below. For example,
     * "has_tachiyomi" is 8 and "play_begin" is 10, so inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "title", "number",
        "maker", "author", "image_src", "detail_url", "detail_url_for_next", "has_tachiyomi",
        "tachiyomi_url", "play_begin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "productId")
    /**
     * javaObjectType asks for the boxed Integer type, so this adapter can yield null for a number
     * that is null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "number")
    private val makerAdapter: JsonAdapter<BookSeriesListResult.Maker> =
        moshi.adapter(BookSeriesListResult.Maker::class.java, emptySet(), "maker")
    /**
     * The parameterized List<Author> type lets Moshi resolve an element adapter for Author. A null
     * list is rejected, but an empty array is accepted.
     */
    private val listOfAuthorAdapter: JsonAdapter<List<BookSeriesListResult.Author>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            BookSeriesListResult.Author::class.java), emptySet(), "author")
    /**
     * Used only for the two detail URL keys, which, unlike image_src and tachiyomi_url, may hold
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "detailUrl")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasTachiyomi")

    override fun toString(): String = "GeneratedJsonAdapter(BookSeriesListResult.Contents)"

    override fun fromJson(reader: JsonReader): BookSeriesListResult.Contents {
        var productId: String? = null
        var title: String? = null
        var number: Int? = null
        var maker: BookSeriesListResult.Maker? = null
        var author: List<BookSeriesListResult.Author>? = null
        var imageSrc: String? = null
        var detailUrl: String? = null
        var detailUrlForNext: String? = null
        var hasTachiyomi: Boolean? = null
        var tachiyomiUrl: String? = null
        var playBegin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              // Skipping both name and value keeps the reader on the next key, even when the
              // unknown value is a nested object or array.
              reader.skipValue()
            }
            0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                "product_id", reader)
            1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
            // No elvis here: a JSON null leaves number null, the same as an absent key.
            2 -> number = nullableIntAdapter.fromJson(reader)
            3 -> maker = makerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maker", "maker",
                reader)
            4 -> author = listOfAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                "author", reader)
            5 -> imageSrc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageSrc",
                "image_src", reader)
            6 -> detailUrl = nullableStringAdapter.fromJson(reader)
            7 -> detailUrlForNext = nullableStringAdapter.fromJson(reader)
            8 -> hasTachiyomi = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasTachiyomi",
                "has_tachiyomi", reader)
            9 -> tachiyomiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tachiyomiUrl",
                "tachiyomi_url", reader)
            10 -> playBegin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playBegin",
                "play_begin", reader)
          }
        }
        reader.endObject()
        // Required values are checked in constructor-argument order, so an object missing both
        // title and maker reports title first.
        return BookSeriesListResult.Contents(
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            number = number,
            maker = maker ?: throw Util.missingProperty("maker", "maker", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            imageSrc = imageSrc ?: throw Util.missingProperty("imageSrc", "image_src", reader),
            detailUrl = detailUrl,
            detailUrlForNext = detailUrlForNext,
            hasTachiyomi = hasTachiyomi ?: throw Util.missingProperty("hasTachiyomi", "has_tachiyomi",
                reader),
            tachiyomiUrl = tachiyomiUrl ?: throw Util.missingProperty("tachiyomiUrl", "tachiyomi_url",
                reader),
            playBegin = playBegin ?: throw Util.missingProperty("playBegin", "play_begin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookSeriesListResult.Contents?) {
        // Null input is refused; nullable output needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value.number)
        writer.name("maker")
        makerAdapter.toJson(writer, value.maker)
        writer.name("author")
        listOfAuthorAdapter.toJson(writer, value.author)
        writer.name("image_src")
        stringAdapter.toJson(writer, value.imageSrc)
        writer.name("detail_url")
        // For a null detail URL the writer emits a JSON null, or drops the key when its
        // serializeNulls setting is off.
        nullableStringAdapter.toJson(writer, value.detailUrl)
        writer.name("detail_url_for_next")
        nullableStringAdapter.toJson(writer, value.detailUrlForNext)
        writer.name("has_tachiyomi")
        booleanAdapter.toJson(writer, value.hasTachiyomi)
        writer.name("tachiyomi_url")
        stringAdapter.toJson(writer, value.tachiyomiUrl)
        writer.name("play_begin")
        stringAdapter.toJson(writer, value.playBegin)
        writer.endObject()
    }
}
