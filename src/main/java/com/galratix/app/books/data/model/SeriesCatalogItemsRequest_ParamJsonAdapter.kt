/*
 * Converts SeriesCatalogItemsRequest.Param to and from a JSON object with ten keys: the request's
 * keys without appid and authkey. fromJson reads each key into a nullable local. For every
 * property except seriesId, reading its key also clears that property's bit in a mask. After the
 * object closes, seriesId must have been seen. If all nine other keys were present, the primary
 * constructor is called directly; otherwise a cached default-argument constructor receives the
 * mask, so absent properties take their defaults. toJson writes all ten keys back in a fixed
 * order.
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
class SeriesCatalogItemsRequest_ParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesCatalogItemsRequest.Param>() {

    /**
     * Index order must match the when branches in fromJson and the mask bits: reading key i clears
     * bit i, worth 2 to the power i, except for series_id.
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
        "purchase_status"
    )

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

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "device"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "page"
    )

    /**
     * Cached synthetic constructor that takes the default-value mask, used when a defaulted property is absent.
     */
    @Volatile
    private var constructorRef: Constructor<SeriesCatalogItemsRequest.Param>? = null

    /**
     * 53 is the exact length of the result: 21 for the prefix, 31 for
     * SeriesCatalogItemsRequest.Param and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(53)
        .append("GeneratedJsonAdapter(")
        .append("SeriesCatalogItemsRequest.Param")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): SeriesCatalogItemsRequest.Param {
        // Starts as false rather than null because it reaches the synthetic constructor's
        // primitive boolean parameter even when its key is absent. Reflection cannot unbox null,
        // and the still-set bit 2 makes the constructor use the default instead of this value.
        var lastPageTransitionFlg: Boolean? = false
        reader.beginObject()
        // A set bit means the parameter at that position takes its default; reading a key clears
        // its bit.
        var mask = -1
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var seriesId: String? = null
        var shopName: String? = null
        var order: String? = null
        var page: Int? = null
        var perPage: Int? = null
        var purchaseStatus: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exploitId = nullableStringAdapter.fromJson(reader)
                    // Bit values follow constructor positions: exploitId is at position 0, so its
                    // bit is worth 1, and secureId's is worth 2.
                    mask = mask and 1.inv()
                }
                1 -> {
                    secureId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    lastPageTransitionFlg = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastPageTransitionFlg", "lastpage_transition_flg", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                    mask = mask and 8.inv()
                }
                // seriesId clears no bit, so bit 4 (worth 16) stays set in every outcome; seriesId
                // is checked as required after the object ends.
                4 -> seriesId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                5 -> {
                    shopName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    purchaseStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ~0xfffffc10 is 1007 = 1+2+4+8+32+64+128+256+512, the bits of the nine properties other
        // than seriesId, so this holds only when every one of those keys was read. For example,
        // all ten keys give -1 and not 1007, which is 0xfffffc10, while a body with only series_id
        // leaves -1 and takes the else branch. The casts below hold because the device, shopName
        // and order branches throw on null and lastPageTransitionFlg never holds null.
        if (mask == 0xfffffc10.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SeriesCatalogItemsRequest.Param(
                exploitId = exploitId,
                secureId = secureId,
                lastPageTransitionFlg = lastPageTransitionFlg as Boolean,
                device = device as String,
                seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
                shopName = shopName as String,
                order = order as String,
                page = page,
                perPage = perPage,
                purchaseStatus = purchaseStatus
            )
        } else {
            // The parameter types are the ten property types followed by the int mask and the
            // marker type; the constructor is looked up once and kept in constructorRef.
            val localConstructor = constructorRef ?: SeriesCatalogItemsRequest.Param::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java,
                String::class.java, String::class.java, Integer::class.java, Integer::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Absent defaulted properties arrive as null or false with their bits set, so the
            // constructor substitutes their defaults. seriesId is still required and throws
            // missingProperty if it was never read. The final null fills the marker parameter.
            return localConstructor.newInstance(
                exploitId,
                secureId,
                lastPageTransitionFlg,
                device,
                seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
                shopName,
                order,
                page,
                perPage,
                purchaseStatus,
                mask,
                null
            )
        }
    }

    /**
     * Always writes all ten keys in the same order. A null root throws unless the adapter is
     * wrapped with nullSafe, and null values of nullable properties are written or dropped
     * according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesCatalogItemsRequest.Param?) {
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
        writer.endObject()
    }
}
