/*
 * Wraps a payload of type T with error, exectime and memory fields and an event flag, the only
 * non-nullable one; out T allows covariant use.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class Response<out T>(
    @Json(name = "data")
    val data: T?,

    @Json(name = "event")
    val event: Boolean,

    @Json(name = "error")
    val error: Int?,

    @Json(name = "exectime")
    val execTime: Float?,

    @Json(name = "memory")
    val memory: String?
)
