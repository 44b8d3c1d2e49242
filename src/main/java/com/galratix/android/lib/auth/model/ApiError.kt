/*
 * An API error response, split into a header (result code, response ID) and an error body.
 */
package com.galratix.android.lib.auth.model

data class ApiError(
    val header: Header,
    val body: Body
) {

    data class Header(
        val resultCode: Int,
        val responseId: String
    )

    data class Body(
        val code: String,
        val reason: String,
        val validationErrors: Map<String, String>?
    )
}
