/*
 * Converts SearchCatalogItemsResponse.Facets to and from a JSON object with the keys keywords,
 * floor and sale. Two list adapters and a Sale adapter are resolved from Moshi once per instance.
 * fromJson routes each key's value to one of these by index and ignores other keys. It then
 * requires all three values to be present and non-null. toJson writes them back in the order
 * keywords, floor, sale.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchCatalogItemsResponse_FacetsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCatalogItemsResponse.Facets>() {

    /**
     * The order of these names fixes the indices 0, 1 and 2 used in fromJson, so any change must
     * be made in both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "keywords",
        "floor",
        "sale"
    )
    /**
     * A parameterized List<Keyword> type lets Moshi pick its list adapter, which in turn uses
     * whatever adapter Moshi has for Keyword elements.
     */
    private val listOfKeywordAdapter: JsonAdapter<List<SearchCatalogItemsResponse.Keyword>>
        = moshi.adapter(
        Types.newParameterizedType(List::class.java, SearchCatalogItemsResponse.Keyword::class.java),
        emptySet(),
        "keywords"
    )
    private val listOfFloorAdapter: JsonAdapter<List<SearchCatalogItemsResponse.Floor>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchCatalogItemsResponse.Floor::class.java),
            emptySet(),
            "floor"
        )
    private val saleAdapter: JsonAdapter<SearchCatalogItemsResponse.Sale> = moshi.adapter(
        SearchCatalogItemsResponse.Sale::class.java,
        emptySet(),
        "sale"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SearchCatalogItemsResponse.Facets)"

    override fun fromJson(reader: JsonReader): SearchCatalogItemsResponse.Facets {
        var keywords: List<SearchCatalogItemsResponse.Keyword>? = null
        var floor: List<SearchCatalogItemsResponse.Floor>? = null
        var sale: SearchCatalogItemsResponse.Sale? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                - 1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                // An empty array is accepted as an empty list, but "keywords": null throws naming
                // both the property and the key.
                keywords = listOfKeywordAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "keywords",
                    "keywords",
                    reader
                )
                1 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                floor = listOfFloorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "floor",
                    "floor",
                    reader
                )
                2 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                // A repeated sale key keeps only the last value read.
                sale = saleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sale", "sale",
                    reader)
            }
        }

        reader.endObject()
        // Any of the three keys absent from the object throws here. The first missing one in
        // argument order is reported, so keywords comes before floor.
        @Suppress("USELESS_ELVIS")
        return SearchCatalogItemsResponse.Facets(
            keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
            floor = floor ?: throw Util.missingProperty("floor", "floor", reader),
            sale = sale ?: throw Util.missingProperty("sale", "sale", reader)
        )
    }

    /**
     * Null Facets are refused; the nested adapters get the non-null property values directly.
     */
    override fun toJson(writer: JsonWriter, value_: SearchCatalogItemsResponse.Facets?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("keywords")
        listOfKeywordAdapter.toJson(writer, value_.keywords)
        writer.name("floor")
        listOfFloorAdapter.toJson(writer, value_.floor)
        writer.name("sale")
        saleAdapter.toJson(writer, value_.sale)
        writer.endObject()
    }
}
