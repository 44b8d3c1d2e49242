/*
 * Converts a SearchCatalogItemsResponse to and from a JSON object through Moshi. It maps the
 * snake_case keys product_list, pager, search_count and facets onto the four constructor
 * properties. fromJson reads the object once and matches each key by its index in options. It
 * hands each value to a nested adapter that is looked up from the Moshi instance at construction.
 * The response is built only after endObject, and toJson writes the same four keys in a fixed
 * order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchCatalogItemsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCatalogItemsResponse>() {

    /**
     * selectName returns this list's index, so the order here must match the when branches 0 to 3;
     * reordering one without the other sends values to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product_list",
        "pager",
        "search_count",
        "facets"
    )
    private val listOfProductAdapter: JsonAdapter<List<SearchCatalogItemsResponse.Product>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SearchCatalogItemsResponse.Product::class.java),
        emptySet(),
        "productList"
    )
    private val pagerAdapter: JsonAdapter<SearchCatalogItemsResponse.Pager> = moshi.adapter(
        SearchCatalogItemsResponse.Pager::class.java,
        emptySet(),
        "pager"
    )
    /**
     * Int always has a Java primitive type, so the !! cannot fail; the adapter reads a JSON number
     * into an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "searchCount"
    )
    private val facetsAdapter: JsonAdapter<SearchCatalogItemsResponse.Facets> = moshi.adapter(
        SearchCatalogItemsResponse.Facets::class.java,
        emptySet(),
        "facets"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SearchCatalogItemsResponse)"

    override fun fromJson(reader: JsonReader): SearchCatalogItemsResponse {
        var productList: List<SearchCatalogItemsResponse.Product>? = null
        var pager: SearchCatalogItemsResponse.Pager? = null
        var searchCount: Int? = null
        var facets: SearchCatalogItemsResponse.Facets? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key is not in options, selectName returns -1 without consuming it. The name
            // and then its value must both be skipped so that unknown keys are ignored and the
            // reader stays aligned.
            when (reader.selectName(options)) {
                - 1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                // An explicit "product_list": null throws a JsonDataException naming both the
                // property and the JSON key; a repeated key simply overwrites the earlier value.
                productList = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productList",
                    "product_list",
                    reader
                )
                1 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pager",
                    "pager",
                    reader
                )
                // Non-null search_count values go through the Int adapter, so a value such as
                // "search_count": 3 gives 3 and a JSON null fails here.
                2 -> searchCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "searchCount",
                        "search_count",
                        reader
                    )
                3 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                facets = facetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "facets",
                    "facets",
                    reader
                )
            }
        }

        reader.endObject()
        // A required key that never appeared is caught only here, after the whole object was read.
        // The checks run in argument order, so an object lacking both pager and facets reports
        // pager.
        @Suppress("USELESS_ELVIS")
        return SearchCatalogItemsResponse(
            productList = productList ?: throw Util.missingProperty(
                "productList",
                "product_list",
                reader
            ),
            pager = pager ?: throw Util.missingProperty("pager", "pager", reader),
            searchCount = searchCount ?: throw Util.missingProperty(
                "searchCount",
                "search_count",
                reader
            ),
            facets = facets ?: throw Util.missingProperty("facets", "facets", reader)
        )
    }

    /**
     * A null response is rejected here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchCatalogItemsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Keys are always written in this order, whatever order they had in the parsed input.
        writer.name("product_list")
        listOfProductAdapter.toJson(writer, value_.productList)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.name("search_count")
        intAdapter.toJson(writer, value_.searchCount)
        writer.name("facets")
        facetsAdapter.toJson(writer, value_.facets)
        writer.endObject()
    }
}
