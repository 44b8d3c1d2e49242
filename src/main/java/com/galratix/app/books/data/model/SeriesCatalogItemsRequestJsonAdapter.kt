/*
 * Converts a SeriesCatalogItemsRequest to and from a JSON object with twelve keys, using Moshi.
 * fromJson matches each key through the options table, decodes its value with one of four shared
 * type adapters, and rejects an explicit null for any non-null property. Only after the object
 * closes does it check that the required properties were seen, and then it builds the instance. A
 * bit mask records only whether appid was read. If appid was read, the primary constructor is
 * called directly; if not, a default-argument constructor found by reflection and cached in
 * constructorRef supplies appId's default. toJson writes every property back under the same keys
 * in a fixed order.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 8)
class SeriesCatalogItemsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesCatalogItemsRequest>() {

    /**
     * Key order fixes the index that selectName returns, so the when branches 0 to 11 in fromJson
     * must follow the same order; a key not in this list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "lastpage_transition_flg",
        "device",
        "series_id",
        "shop_name",
        "order",
        "page",
        "per_page",
        "purchase_status",
        "appid",
        "authkey"
    )

    /**
     * Shared by exploitId, secureId and purchaseStatus; the trailing name argument only labels
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "exploitId"
    )

    /**
     * Boolean's javaPrimitiveType is never null, so this always requests the primitive boolean
     * adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType ?: Boolean::class.java, emptySet(), "lastPageTransitionFlg"
    )

    /**
     * Non-null string adapter shared by device, seriesId, shopName, order, appId and authKey; a
     * JSON null for any of them becomes Util.unexpectedNull in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "device"
    )

    /**
     * Boxed Integer type so that page and perPage can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "page"
    )

    /**
     * Cached synthetic constructor that takes the default-value mask, used when a defaulted property is absent.
     */
    @Volatile
    private var constructorRef: Constructor<SeriesCatalogItemsRequest>? = null

    /**
     * Capacity 47 is the exact length of the result: 21 characters of prefix, 25 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = StringBuilder(47)
        .append("GeneratedJsonAdapter(")
        .append("SeriesCatalogItemsRequest")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): SeriesCatalogItemsRequest {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var exploitId: String? = null
        var secureId: String? = null
        var lastPageTransitionFlg: Boolean? = null
        var device: String? = null
        var seriesId: String? = null
        var shopName: String? = null
        var order: String? = null
        var page: Int? = null
        var perPage: Int? = null
        var purchaseStatus: String? = null
        var appId: String? = null
        var authKey: String? = null
        // All 32 bits start set, and only reading appid clears one: bit 10, worth 1024, which
        // matches appId's position 10 in the synthetic constructor's parameter list below.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and their name and value are both skipped, so extra keys don't
            // fail the parse.
            when (reader.selectName(options)) {
                0 -> exploitId = nullableStringAdapter.fromJson(reader)
                1 -> secureId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a non-null property fails here with both the property
                // name and the JSON name; an absent key is detected only after endObject.
                2 -> lastPageTransitionFlg = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "lastPageTransitionFlg", "lastpage_transition_flg", reader
                    )
                3 -> device = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "device", "device", reader
                    )
                4 -> seriesId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "seriesId",
                        "series_id",
                        reader
                    )
                5 -> shopName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "shopName",
                        "shop_name",
                        reader
                    )

                6 -> order = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "order",
                        "order",
                        reader
                    )

                // page, perPage and purchaseStatus accept null and are never required.
                7 -> page = nullableIntAdapter.fromJson(reader)
                8 -> perPage = nullableIntAdapter.fromJson(reader)
                9 -> purchaseStatus = nullableStringAdapter.fromJson(reader)
                10 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appId",
                        "appid",
                        reader
                    )
                    // -1 and 0xfffffbff differ only in the bit worth 1024, so after this line mask
                    // equals 0xfffffbff however many times appid appeared.
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> authKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "authKey",
                        "authkey",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required properties are checked only after the whole object has been consumed.
        reader.endObject()
        // This is true exactly when appid was read, and appId is then non-null because its branch
        // throws on null, so the cast holds. Arguments are evaluated in order, so the first
        // missing property among lastPageTransitionFlg, device, seriesId, shopName, order and
        // authKey is the one reported.
        if (mask == 0xfffffbff.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SeriesCatalogItemsRequest(
                lastPageTransitionFlg = lastPageTransitionFlg ?: throw Util.missingProperty(
                    "lastPageTransitionFlg", "lastpage_transition_flg", reader
                ),
                device = device ?: throw Util.missingProperty(
                    "device", "device", reader
                ),
                seriesId = seriesId ?: throw Util.missingProperty(
                    "seriesId",
                    "series_id",
                    reader
                ),
                shopName = shopName ?: throw Util.missingProperty(
                    "shopName",
                    "shop_name",
                    reader
                ),
                order = order ?: throw Util.missingProperty(
                    "order",
                    "order",
                    reader
                ),
                page = page,
                perPage = perPage,
                purchaseStatus = purchaseStatus,
                appId = appId as String,
                authKey = authKey ?: throw Util.missingProperty(
                    "authKey",
                    "authkey",
                    reader
                ),
                exploitId = exploitId,
                secureId = secureId
            )
        }

        // Reached only when appid was absent, so mask is still -1. The constructor taking the
        // twelve properties, an int mask and the marker type is looked up once by reflection and
        // stored in constructorRef for later calls.
        val localConstructor = constructorRef ?: SeriesCatalogItemsRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer::class.java,
            Integer::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // lastPageTransitionFlg must be non-null before newInstance because it fills a primitive
        // boolean parameter, and reflection cannot unbox null.
        val localLastPageTransitionFlg = lastPageTransitionFlg ?: throw Util.missingProperty(
            "lastPageTransitionFlg", "lastpage_transition_flg", reader
        )

        val localDevice = device ?: throw Util.missingProperty(
            "device", "device", reader
        )

        val localSeriesId = seriesId ?: throw Util.missingProperty(
            "seriesId",
            "series_id",
            reader
        )

        val localShopName = shopName ?: throw Util.missingProperty(
            "shopName",
            "shop_name",
            reader
        )

        val localOrder = order ?: throw Util.missingProperty(
            "order",
            "order",
            reader
        )

        val localAuthKey = authKey ?: throw Util.missingProperty(
            "authKey",
            "authkey",
            reader
        )

        // appId is passed as null, and its set bit 10 makes the synthetic constructor use appId's
        // default value; the final null fills the marker parameter.
        return localConstructor.newInstance(
            exploitId,
            secureId,
            localLastPageTransitionFlg,
            localDevice,
            localSeriesId,
            localShopName,
            localOrder,
            page,
            perPage,
            purchaseStatus,
            appId,
            localAuthKey,
            mask,
            null
        )
    }

    /**
     * Always writes all twelve keys in the same order. For null values of nullable properties,
     * whether the name appears depends on the writer's serializeNulls setting, and a null root
     * object needs nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesCatalogItemsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exploit_id")
        nullableStringAdapter.toJson(writer, value_.exploitId)
        writer.name("secure_id")
        nullableStringAdapter.toJson(writer, value_.secureId)
        writer.name("lastpage_transition_flg")
        booleanAdapter.toJson(writer, value_.lastPageTransitionFlg)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("order")
        stringAdapter.toJson(writer, value_.order)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value_.perPage)
        writer.name("purchase_status")
        nullableStringAdapter.toJson(writer, value_.purchaseStatus)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authKey)
        writer.endObject()
    }
}
