/*
 * Converts LoadBookSeriesListRequest to and from a JSON object whose eight snake_case keys each
 * hold a string. fromJson reads keys in any order through options and the shared stringAdapter. It
 * records in mask0 which of the two defaulted properties, device and appid, were present. It then
 * builds the object either with the plain constructor or, when a default is needed, with a
 * reflectively found constructor cached in constructorRef. toJson writes all eight keys back in a
 * fixed order, so values that came from defaults are written out explicitly.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [LoadBookSeriesListRequest].
 */
internal class LoadBookSeriesListRequestJsonAdapter(moshi: Moshi): JsonAdapter<LoadBookSeriesListRequest>() {

    /**
     * Filled on the first read that needs a default and reused after that. It is volatile so a
     * reference stored by one thread is seen by others, though concurrent first reads may each do
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoadBookSeriesListRequest>? = null

    /**
     * selectName returns the position of a key in this list, so the numbered when branches in
     * fromJson depend on this exact order; reordering keys means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "device",
        "shop_name",
        "series_id",
        "lastpage_transition_flg",
        "appid",
        "authkey"
    )

    /**
     * A single String adapter serves all eight properties, and the trailing name only labels it;
     * fromJson turns a null result from it into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "exploitId"
    )

    override fun fromJson(reader: JsonReader): LoadBookSeriesListRequest {
        reader.beginObject()

        // Every bit starts set, and clearing bit n records that constructor argument n was
        // supplied; only bit 2 (device) and bit 6 (appid) are ever cleared here.
        var mask0 = -1
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var shopName: String? = null
        var seriesId: String? = null
        var lastpageTransitionFlg: String? = null
        var appid: String? = null
        var authkey: String? = null

        // Keys may arrive in any order; a repeated key overwrites the earlier value and leaves its
        // mask bit cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but null fails at once, while an absent key is only
                    // detected after the loop by missingProperty.
                    exploitId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                }
                1 -> {
                    secureId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                }
                2 -> {
                    device = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("device", "device", reader)
                    // Clears bit 2 (value 4), so -1 becomes -5.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    shopName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                }
                4 -> {
                    seriesId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                }
                5 -> {
                    lastpageTransitionFlg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastpageTransitionFlg", "lastpage_transition_flg", reader)
                }
                6 -> {
                    appid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appid", "appid", reader)
                    // Clears bit 6 (value 64); with device also read, the mask becomes -1 - 4 - 64
                    // = -69.
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    authkey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authkey", "authkey", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -69 means both defaulted keys were read, so device and appid are non-null and the casts
        // below hold; any other value means at least one default is needed.
        if (mask0 == -69) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoadBookSeriesListRequest(
                exploitId = exploitId
                    ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId
                    ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device = device as String,
                shopName = shopName
                    ?: throw Util.missingProperty("shopName", "shop_name", reader),
                seriesId = seriesId
                    ?: throw Util.missingProperty("seriesId", "series_id", reader),
                lastpageTransitionFlg = lastpageTransitionFlg
                    ?: throw Util.missingProperty("lastpageTransitionFlg", "lastpage_transition_flg", reader),
                appid = appid as String,
                authkey = authkey
                    ?: throw Util.missingProperty("authkey", "authkey", reader)
            )
        }
        // Reflective access has to be used whenever the parameters with default values are missing.
        // Arguments are looked up and cached by the constructor signature
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef
            ?: LoadBookSeriesListRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing Int is mask0, and each bit still set makes the Kotlin defaults constructor
        // ignore the passed argument and use the default, so device or appid may be null here. For
        // example, if only appid is missing, mask0 is -5 with bit 6 still set. The final null
        // fills the marker parameter.
        return constructorRef.newInstance(
            exploitId
            ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId
                ?: throw Util.missingProperty("secureId", "secure_id", reader),
            device,
            shopName
                ?: throw Util.missingProperty("shopName", "shop_name", reader),
            seriesId
                ?: throw Util.missingProperty("seriesId", "series_id", reader),
            lastpageTransitionFlg
                ?: throw Util.missingProperty("lastpageTransitionFlg", "lastpage_transition_flg", reader),
            appid,
            authkey
                ?: throw Util.missingProperty("authkey", "authkey", reader),
            mask0,
            null
        )
    }

    /**
     * A null value is rejected rather than written. Otherwise all eight keys are written in
     * options order, including device and appid even when they hold defaults.
     */
    override fun toJson(writer: JsonWriter, value_: LoadBookSeriesListRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, value_.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, value_.secureId)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("lastpage_transition_flg")
        stringAdapter.toJson(writer, value_.lastpageTransitionFlg)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authkey)
        writer.endObject()
    }

    /**
     * Capacity 47 is exactly 21 characters of prefix, 25 of the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return (StringBuilder(47).append("GeneratedJsonAdapter(").append("LoadBookSeriesListRequest")
            .append(')').toString())
    }
}
