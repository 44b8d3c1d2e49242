/*
 * Models a serializable error reply: the shared response header plus a body that describes the
 * failure.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DMMOpenAPIError(
    override val header: DMMOpenAPIResponse.Header,
    val body: Body
) : DMMOpenAPIResponse() {
    /**
     * validationErrors is read from the snake_case key and defaults to null when the reply omits
     * it.
     */
    @Serializable
    data class Body(
        val code: String,
        val reason: String,
        @SerialName("validation_errors") val validationErrors: Map<String, String>? = null
    )
}
