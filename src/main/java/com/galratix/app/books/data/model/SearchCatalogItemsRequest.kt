/*
 * Builds the JSON body for a catalog search request. Callers fill a Param, usually with Filters
 * built by fromSettingFilters from the user's chosen filter keys. toRequest then turns that Param
 * into JSON with Moshi, passes the JSON to BookApiHmacSha256.getAuthKey, and copies the Param
 * fields plus the returned key into the request, while appId keeps its default. Because the key is
 * computed from Param's JSON, renaming or adding Param fields changes the text passed to
 * getAuthKey.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request sent to the API; authKey has no default, so it is normally set through toRequest.
 */
@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class SearchCatalogItemsRequest(
    @Json(name = "search_word")
    val searchWord: String,
    @Json(name = "device")
    val device: String,
    @Json(name = "page")
    val page: Int,
    @Json(name = "per_page")
    val perPage: Int,
    @Json(name = "appid")
    val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey")
    val authKey: String,
    @Json(name = "filters")
    val filters: Filters,
    @Json(name = "order")
    val order: String,
) {
    /**
     * Each filter holds at most one floor and one sale choice; floor and keywords are null when
     * nothing applies.
     */
    @JsonClass(generateAdapter = true)
    @StabilityInferred(parameters = 0)
    data class Filters(
        @Json(name = "floor")
        val floor: String?,
        @Json(name = "is_free")
        val isFree: Boolean,
        @Json(name = "keywords")
        val keywords: List<String>?,
        @Json(name = "is_discount_campaign")
        val isDiscountCampaign: Boolean,
        @Json(name = "is_point_campaign")
        val isPointCampaign: Boolean,
    ) {
        companion object {
            /**
             * [CatalogParentFilterKey] に設定された様々な条件から
             * [Filters] のリクエストに渡すためのフィルタ条件に変換します。
             *
             * [Filters] は割引・ポイント・フロア(comic, novel など) それぞれ一つのみ選択肢可能なので、
             * [CatalogParentFilterKey] で選択可能な複数回選択可能なキーを組み合わせる場合は注意してください。
             */
            fun fromSettingFilters(filters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>): Filters {
                // Only the first Sale child is used: with Point listed first and Discount second,
                // isPointCampaign is true and isDiscountCampaign is false.
                val sale = filters[CatalogParentFilterKey.Sale]?.firstOrNull()
                // A first Floor child that is not a floor key maps to null.
                val floor = filters[CatalogParentFilterKey.Floor]?.firstOrNull()?.toFloorName()
                // Free counts as selected whenever its key is present, even with an empty child
                // list.
                val free = filters.containsKey(CatalogParentFilterKey.Free)
                // Genre children are sent by their name, and an empty list becomes null instead of
                // an empty array.
                val genre = filters[CatalogParentFilterKey.Genre]?.map { it.name }
                    ?.takeIf { it.isNotEmpty() }
                return Filters(
                    floor = floor,
                    isFree = free,
                    keywords = genre,
                    isDiscountCampaign = sale == CatalogSaleChildFilterKey.Discount,
                    isPointCampaign = sale == CatalogSaleChildFilterKey.Point
                )
            }

            /**
             * Any child key outside the four floor keys gives null.
             */
            private fun CatalogChildFilterKey.toFloorName(): String? {
                return when (this@toFloorName) {
                    is CatalogFloorChildFilterKey.MaleManga -> "comic"
                    is CatalogFloorChildFilterKey.FemaleManga -> "comicf"
                    is CatalogFloorChildFilterKey.Novel -> "novel"
                    is CatalogFloorChildFilterKey.OtherBooks -> "otherbooks"
                    else -> null
                }
            }
        }
    }

    /**
     * Holds the caller-set fields and is the exact object serialized for the auth key; device
     * defaults to android.
     */
    @JsonClass(generateAdapter = true)
    @StabilityInferred(parameters = 0)
    data class Param(
        @Json(name = "search_word")
        val searchWord: String,
        @Json(name = "device")
        val device: String = "android",
        @Json(name = "page")
        val page: Int,
        @Json(name = "per_page")
        val perPage: Int,
        @Json(name = "filters")
        val filters: Filters,
        @Json(name = "order")
        val order: String,
    )

    companion object {
        /**
         * The same Param always gives the same JSON input to getAuthKey.
         */
        fun toRequest(param: Param): SearchCatalogItemsRequest {
            return SearchCatalogItemsRequest(
                searchWord = param.searchWord,
                device = param.device,
                page = param.page,
                perPage = param.perPage,
                authKey = BookApiHmacSha256.getAuthKey(
                    MoshiProvider.moshi.adapter(Param::class.java).toJson(param)
                ),
                filters = param.filters,
                order = param.order
            )
        }
    }
}
