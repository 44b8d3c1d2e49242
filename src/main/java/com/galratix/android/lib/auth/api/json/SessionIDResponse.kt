/*
 * Decodes a session response: the inherited header plus a body holding two identifiers.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionIDResponse(
    override val header: DMMOpenAPIResponse.Header,
    val body: Body,
) : DMMOpenAPIResponse() {
    /**
     * Both keys are required, so kotlinx.serialization rejects JSON lacking either.
     */
    @Serializable
    data class Body(
        @SerialName("unique_id") val uniqueId: String,
        @SerialName("secure_id") val secureId: String,
    )
}
