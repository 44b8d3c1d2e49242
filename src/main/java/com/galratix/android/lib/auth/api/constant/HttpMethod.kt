/*
 * Pairs each HTTP method with fixed doOutput and doInput flags; DELETE, for instance, is
 * output-only.
 */
package com.galratix.android.lib.auth.api.constant

enum class HttpMethod(
    val doOutput: Boolean,
    val doInput: Boolean
) {
    GET(false, true),
    POST(true, true),
    PUT(true, true),
    DELETE(true, false),
    PATCH(true, true),
    OPTIONS(false, false),
    HEAD(false, false),
    TRACE(false, true)
}
