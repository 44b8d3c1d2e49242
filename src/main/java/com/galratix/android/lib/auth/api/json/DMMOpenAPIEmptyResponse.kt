/*
 * Serializable response model holding only the shared header, with no payload.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.Serializable

@Serializable
data class DMMOpenAPIEmptyResponse(
    override val header: Header
) : DMMOpenAPIResponse()
