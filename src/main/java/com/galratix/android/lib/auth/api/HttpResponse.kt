/*
 * Carries one HTTP call's outcome alongside the request that produced it.
 */
package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpStatus

data class HttpResponse(
    val request: HttpRequest,
    val responseCode: Int,
    val responseMessage: String,
    val header: Map<String, List<String>>,
    val body: String?
) {
    /**
     * Recomputed from responseCode on each access.
     */
    val isSuccess get() = HttpStatus.isSuccess(responseCode)
}
