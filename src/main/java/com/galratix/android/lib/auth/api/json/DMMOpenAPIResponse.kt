/*
 * Gives serializable response types a common header carrying the result code and response id.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class DMMOpenAPIResponse {

    abstract val header: Header

    /**
     * Its JSON keys are snake_case, mapped by SerialName to camelCase properties.
     */
    @Serializable
    data class Header(
        @SerialName("result_code") val resultCode: Int,
        @SerialName("response_id") val responseId: String,
    )
}
