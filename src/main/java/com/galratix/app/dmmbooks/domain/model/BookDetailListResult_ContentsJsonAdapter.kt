/*
 * Reads and writes the Contents record as a JSON object of 24 snake_case keys, each mapped onto a
 * camelCase property. Twenty properties must be present and non-null, while title_ruby, number,
 * expire_date and relation_paid may be null or absent. The constructor resolves eight adapters
 * from Moshi once, and they are shared across fields, so the String adapter alone handles fifteen
 * keys. Nested values (category, maker, author, relation_paid) are handed to whichever adapters
 * the Moshi instance supplies for those types.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookDetailListResult_ContentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetailListResult.Contents>() {
    /**
     * Position in this list is the index selectName returns and the index each branch of fromJson
     * matches, so "title_ruby" is 4 and "relation_paid" is 23. Inserting or reordering a key
     * shifts every later index, and the when must change to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id",
            "series_id", "series_name", "title", "title_ruby", "number", "category",
            "image_src", "file_size", "shop_name", "file_type", "dlfile_type", "sp_volume",
            "begin", "play_begin", "has_expire", "expire_date", "purchase_date",
            "license_expire_on_issue", "is_adult_content", "trans_type", "maker", "author",
            "relation_paid")
    /**
     * Requested under the name productId but reused for all fifteen required text keys, from
     * product_id through trans_type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "productId")
    /**
     * Asks for the same String type as stringAdapter; the difference lies in the callers. Results
     * from this adapter are stored as they are, null included, while stringAdapter results go
     * through an unexpectedNull check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "titleRuby")
    /**
     * The boxed Integer class is requested so that number can hold a JSON null; the result is
     * stored without a null check.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "number")
    private val categoryAdapter: JsonAdapter<BookDetailListResult.Category> = moshi.adapter<BookDetailListResult.Category>(BookDetailListResult.Category::class.java,
            emptySet(), "category")
    /**
     * Shared by has_expire and is_adult_content, and both keys must be present and non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "hasExpire")
    /**
     * The list type is built with Types.newParameterizedType, so each element is read by the
     * adapter Moshi resolves for Maker (or Author below). An empty JSON array yields an empty
     * list, which passes the null checks.
     */
    private val listOfMakerAdapter: JsonAdapter<List<BookDetailListResult.Maker>> =
            moshi.adapter<List<BookDetailListResult.Maker>>(Types.newParameterizedType(List::class.java,
            BookDetailListResult.Maker::class.java), emptySet(), "maker")
    private val listOfAuthorAdapter: JsonAdapter<List<BookDetailListResult.Author>> =
            moshi.adapter<List<BookDetailListResult.Author>>(Types.newParameterizedType(List::class.java,
            BookDetailListResult.Author::class.java), emptySet(), "author")
    /**
     * relation_paid is the only nested value that may be null or absent, and it is kept as read.
     */
    private val nullableRelationPaidAdapter: JsonAdapter<BookDetailListResult.RelationPaid?> =
            moshi.adapter<BookDetailListResult.RelationPaid?>(BookDetailListResult.RelationPaid::class.java,
            emptySet(), "relationPaid")
    override fun toString(): String {
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("BookDetailListResult.Contents").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): BookDetailListResult.Contents {
        // All 24 locals start as null. A local still null after the loop means its key was never
        // seen, and the constructor call below turns that into missingProperty for the twenty
        // required properties.
        var productId: String? = null
        var seriesId: String? = null
        var seriesName: String? = null
        var title: String? = null
        var titleRuby: String? = null
        var number: Int? = null
        var category: BookDetailListResult.Category? = null
        var imageSrc: String? = null
        var fileSize: String? = null
        var shopName: String? = null
        var fileType: String? = null
        var dlFileType: String? = null
        var spVolume: String? = null
        var begin: String? = null
        var playBegin: String? = null
        var hasExpire: Boolean? = null
        var expireDate: String? = null
        var purchaseDate: String? = null
        var licenseExpireOnIssue: String? = null
        var isAdultContent: Boolean? = null
        var transType: String? = null
        var maker: List<BookDetailListResult.Maker>? = null
        var author: List<BookDetailListResult.Author>? = null
        var relationPaid: BookDetailListResult.RelationPaid? = null
        reader.beginObject()
        // Keys may arrive in any order, and a key repeated in the object overwrites its earlier
        // value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped together with their whole value,
                    // so reading continues cleanly at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each required branch throws unexpectedNull when the key is present but its value
                // is JSON null. The error names the Kotlin property first and the JSON key second,
                // so "series_id": null fails as seriesId / series_id.
                0 -> productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "product_id", reader)
                1 -> seriesId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                2 -> seriesName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seriesName", "series_name", reader)
                3 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                // For the four optional keys, a JSON null leaves the local null, the same state as
                // when the key is absent.
                4 -> titleRuby = nullableStringAdapter.fromJson(reader)
                5 -> number = nullableIntAdapter.fromJson(reader)
                // The nested category object is consumed in full by its own adapter, which leaves
                // the reader positioned at the next key of this object.
                6 -> category = categoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                7 -> imageSrc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageSrc", "image_src", reader)
                8 -> fileSize = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileSize", "file_size", reader)
                9 -> shopName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                10 -> fileType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileType", "file_type", reader)
                11 -> dlFileType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dlFileType", "dlfile_type", reader)
                12 -> spVolume = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("spVolume", "sp_volume", reader)
                13 -> begin = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("begin", "begin", reader)
                14 -> playBegin = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playBegin", "play_begin", reader)
                15 -> hasExpire = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasExpire", "has_expire", reader)
                16 -> expireDate = nullableStringAdapter.fromJson(reader)
                17 -> purchaseDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchaseDate", "purchase_date", reader)
                18 -> licenseExpireOnIssue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("licenseExpireOnIssue",
                        "license_expire_on_issue", reader)
                19 -> isAdultContent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAdultContent", "is_adult_content", reader)
                20 -> transType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("transType", "trans_type", reader)
                21 -> maker = listOfMakerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maker", "maker", reader)
                22 -> author = listOfAuthorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                23 -> relationPaid = nullableRelationPaidAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any required property still null here was never seen in the object and fails with
        // missingProperty. The four optional ones are passed through, so a Contents may carry null
        // titleRuby, number, expireDate and relationPaid.
        return BookDetailListResult.Contents(
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
            seriesName = seriesName ?: throw Util.missingProperty("seriesName", "series_name",
                    reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            titleRuby = titleRuby,
            number = number,
            category = category ?: throw Util.missingProperty("category", "category", reader),
            imageSrc = imageSrc ?: throw Util.missingProperty("imageSrc", "image_src", reader),
            fileSize = fileSize ?: throw Util.missingProperty("fileSize", "file_size", reader),
            shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
            fileType = fileType ?: throw Util.missingProperty("fileType", "file_type", reader),
            dlFileType = dlFileType ?: throw Util.missingProperty("dlFileType", "dlfile_type",
                    reader),
            spVolume = spVolume ?: throw Util.missingProperty("spVolume", "sp_volume", reader),
            begin = begin ?: throw Util.missingProperty("begin", "begin", reader),
            playBegin = playBegin ?: throw Util.missingProperty("playBegin", "play_begin", reader),
            hasExpire = hasExpire ?: throw Util.missingProperty("hasExpire", "has_expire", reader),
            expireDate = expireDate,
            purchaseDate = purchaseDate ?: throw Util.missingProperty("purchaseDate",
                    "purchase_date", reader),
            licenseExpireOnIssue = licenseExpireOnIssue ?:
                    throw Util.missingProperty("licenseExpireOnIssue", "license_expire_on_issue",
                    reader),
            isAdultContent = isAdultContent ?:
                    throw Util.missingProperty("isAdultContent", "is_adult_content", reader),
            transType = transType ?: throw Util.missingProperty("transType", "trans_type", reader),
            maker = maker ?: throw Util.missingProperty("maker", "maker", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            relationPaid = relationPaid
        )
    }
    /**
     * A null Contents is rejected; wrapping the adapter with nullSafe() writes a JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: BookDetailListResult.Contents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 24 names are written in the same order as the options list, whatever order or extra
        // keys the input had.
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("series_name")
        stringAdapter.toJson(writer, value_.seriesName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("title_ruby")
        // For nullable properties, the writer's serializeNulls setting decides the output. When it
        // is off, a null titleRuby drops the "title_ruby" name entirely; otherwise "title_ruby":
        // null is written.
        nullableStringAdapter.toJson(writer, value_.titleRuby)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("category")
        // The nested adapters write the category object here, and the maker and author arrays
        // below, inline under their names.
        categoryAdapter.toJson(writer, value_.category)
        writer.name("image_src")
        stringAdapter.toJson(writer, value_.imageSrc)
        writer.name("file_size")
        stringAdapter.toJson(writer, value_.fileSize)
        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("file_type")
        stringAdapter.toJson(writer, value_.fileType)
        writer.name("dlfile_type")
        stringAdapter.toJson(writer, value_.dlFileType)
        writer.name("sp_volume")
        stringAdapter.toJson(writer, value_.spVolume)
        writer.name("begin")
        stringAdapter.toJson(writer, value_.begin)
        writer.name("play_begin")
        stringAdapter.toJson(writer, value_.playBegin)
        writer.name("has_expire")
        booleanAdapter.toJson(writer, value_.hasExpire)
        writer.name("expire_date")
        nullableStringAdapter.toJson(writer, value_.expireDate)
        writer.name("purchase_date")
        stringAdapter.toJson(writer, value_.purchaseDate)
        writer.name("license_expire_on_issue")
        stringAdapter.toJson(writer, value_.licenseExpireOnIssue)
        writer.name("is_adult_content")
        booleanAdapter.toJson(writer, value_.isAdultContent)
        writer.name("trans_type")
        stringAdapter.toJson(writer, value_.transType)
        writer.name("maker")
        listOfMakerAdapter.toJson(writer, value_.maker)
        writer.name("author")
        listOfAuthorAdapter.toJson(writer, value_.author)
        writer.name("relation_paid")
        nullableRelationPaidAdapter.toJson(writer, value_.relationPaid)
        writer.endObject()
    }
}
