/*
 * Converts the review summary of a catalog item detail, a posting count and an average rating,
 * between JSON and CatalogItemDetailResponse.Review with Moshi. fromJson collects both values in
 * any order and builds the object only after endObject, so both keys are required and neither may
 * be null. toJson always writes both keys.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_ReviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogItemDetailResponse.Review>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "review_posting_cnt",
        "review_evaluate_avg")

    /**
     * Both fields are non-null, so the adapters are requested for primitive Int and Float, and any
     * null that comes back is turned into an error in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "reviewPostingCnt")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "reviewEvaluateAvg")

    /**
     * Capacity 54 is the exact length: 21 for the prefix, 32 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.Review")
        append(')')
    }


    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.Review {
        var reviewPostingCnt: Int? = null
        var reviewEvaluateAvg: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reviewPostingCnt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviewPostingCnt", "review_posting_cnt", reader)
                1 -> reviewEvaluateAvg = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviewEvaluateAvg", "review_evaluate_avg", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which becomes a missing-property error
        // naming both the Kotlin and the JSON name.
        return CatalogItemDetailResponse.Review(
            reviewPostingCnt = reviewPostingCnt ?: throw Util.missingProperty("reviewPostingCnt", "review_posting_cnt", reader),
            reviewEvaluateAvg = reviewEvaluateAvg ?: throw Util.missingProperty("reviewEvaluateAvg", "review_evaluate_avg", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CatalogItemDetailResponse.Review?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("review_posting_cnt")
        intAdapter.toJson(writer, value_.reviewPostingCnt)
        writer.name("review_evaluate_avg")
        floatAdapter.toJson(writer, value_.reviewEvaluateAvg)
        writer.endObject()
    }
}
