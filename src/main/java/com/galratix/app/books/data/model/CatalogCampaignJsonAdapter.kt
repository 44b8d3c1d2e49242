/*
 * Converts a campaign JSON object to and from CatalogCampaign. The object has up to four optional
 * sections, keyed point, off, free and tachiyomi. Each section is read and written by its own
 * nested adapter, looked up from the Moshi instance when this adapter is built. This class only
 * routes each key to its adapter and gathers the four results.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated Moshi adapter for [CatalogCampaign].
 */
@StabilityInferred(parameters = 0)
class CatalogCampaignJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogCampaign>() {
    /**
     * The position of each key sets the index selectName returns: "point" is 0, "off" 1, "free" 2
     * and "tachiyomi" 3. The when branches in fromJson depend on exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "point",
        "off",
        "free",
        "tachiyomi",
    )

    /**
     * Each nested adapter is looked up once and reused for every read and write. The types are
     * nullable because a section may be missing or JSON null.
     */
    private val nullablePointAdapter: JsonAdapter<CatalogCampaign.Point?> =
        moshi.adapter(CatalogCampaign.Point::class.java, emptySet(), "point")
    private val nullableOffAdapter: JsonAdapter<CatalogCampaign.Off?> =
        moshi.adapter(CatalogCampaign.Off::class.java, emptySet(), "off")
    private val nullableFreeAdapter: JsonAdapter<CatalogCampaign.Free?> =
        moshi.adapter(CatalogCampaign.Free::class.java, emptySet(), "free")
    private val nullableTachiyomiAdapter: JsonAdapter<CatalogCampaign.Tachiyomi?> =
        moshi.adapter(CatalogCampaign.Tachiyomi::class.java, emptySet(), "tachiyomi")

    /**
     * The capacity of 37 matches the built text: 21 characters of prefix, 15 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CatalogCampaign").append(')')
    }

    /**
     * Every section starts as null, so a key missing from the object leaves its section null. If a
     * key appears twice, the later value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): CatalogCampaign {
        var point: CatalogCampaign.Point? = null
        var off: CatalogCampaign.Off? = null
        var free: CatalogCampaign.Free? = null
        var tachiyomi: CatalogCampaign.Tachiyomi? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> point = nullablePointAdapter.fromJson(reader)
                1 -> off = nullableOffAdapter.fromJson(reader)
                2 -> free = nullableFreeAdapter.fromJson(reader)
                3 -> tachiyomi = nullableTachiyomiAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for any key not in options, such as "banner". The name
                    // must be skipped before its value so the reader stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must match the constructor's parameter
        // order.
        return CatalogCampaign(point, off, free, tachiyomi)
    }

    /**
     * A null campaign throws here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, campaign: CatalogCampaign?) {
        if (campaign == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written in a fixed order, including null sections. Whether a null
        // section appears as an explicit null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("point")
        nullablePointAdapter.toJson(writer, campaign.point)
        writer.name("off")
        nullableOffAdapter.toJson(writer, campaign.off)
        writer.name("free")
        nullableFreeAdapter.toJson(writer, campaign.free)
        writer.name("tachiyomi")
        nullableTachiyomiAdapter.toJson(writer, campaign.tachiyomi)
        writer.endObject()
    }
}
