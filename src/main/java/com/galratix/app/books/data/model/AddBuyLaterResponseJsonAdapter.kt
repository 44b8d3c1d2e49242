/*
 * Reads and writes AddBuyLaterResponse JSON in the form Moshi code generation emits. fromJson
 * collects values by option index and skips unknown names. It then calls the primary constructor
 * when purchased was present, or the cached synthetic defaults constructor when it was not. The
 * non-null flags use the primitive Boolean adapter, and a JSON null for one of them throws
 * unexpectedNull. registered uses the object adapter and accepts null. toJson always writes all
 * four names.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddBuyLaterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddBuyLaterResponse>() {

    /**
     * This order fixes the indexes selectName returns and must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "registration_maximum",
        "registered",
        "purchased",
        "registration_result"
    )

    /**
     * Cached after the first reflective lookup; volatile makes the write visible across threads,
     * though concurrent first calls may repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddBuyLaterResponse>? = null

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "registrationMaximum"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "registered"
    )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AddBuyLaterResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AddBuyLaterResponse {
        reader.beginObject()
        var registrationMaximum: Boolean? = null
        var registered: Boolean? = null
        // Starts as false, the constructor default, so the later purchased!! cannot fail even when
        // the field is absent.
        var purchased: Boolean? = false
        var registrationResult: Boolean? = null
        // -1 marks every parameter as defaulted until a field that has a default is read.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> registrationMaximum = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "registrationMaximum", "registration_maximum", reader
                    )
                // There is no null check here: a JSON null and a missing key both leave registered
                // null, which the constructor accepts.
                1 -> registered = nullableBooleanAdapter.fromJson(reader)
                2 -> {
                    purchased = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "purchased", "purchased", reader
                        )
                    // -0x5 clears only bit 2 (value 4), the third parameter, telling the
                    // constructor that purchased was supplied.
                    mask = -0x5
                }
                3 -> registrationResult = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "registrationResult", "registration_result", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val boolPurchased = purchased!!
        // Purchased was read, so the plain constructor is used; the two required flags still throw
        // missingProperty if absent.
        return if (mask == -0x5) {
            AddBuyLaterResponse(
                registrationMaximum = registrationMaximum
                    ?: throw Util.missingProperty(
                        "registrationMaximum", "registration_maximum", reader
                    ),
                registered = registered,
                purchased = boolPurchased,
                registrationResult = registrationResult
                    ?: throw Util.missingProperty(
                        "registrationResult", "registration_result", reader
                    )
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AddBuyLaterResponse> = this.constructorRef
                ?: AddBuyLaterResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The placeholder false for purchased is ignored because bit 2 of mask is set, so the
            // declared default applies. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                registrationMaximum
                    ?: throw Util.missingProperty(
                        "registrationMaximum", "registration_maximum", reader
                    ),
                registered, purchased,
                registrationResult ?: throw Util.missingProperty(
                    "registrationResult", "registration_result", reader
                ), mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, response: AddBuyLaterResponse?) {
        if (response == null) {
            // Rejects null because this adapter writes only present objects; callers that need
            // null output must use nullSafe.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("registration_maximum")
        booleanAdapter.toJson(writer, response.registrationMaximum)
        writer.name("registered")
        nullableBooleanAdapter.toJson(writer, response.registered)
        writer.name("purchased")
        booleanAdapter.toJson(writer, response.purchased)
        writer.name("registration_result")
        booleanAdapter.toJson(writer, response.registrationResult)
        writer.endObject()
    }
}
