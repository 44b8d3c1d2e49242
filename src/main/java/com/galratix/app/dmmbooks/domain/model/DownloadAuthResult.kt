/*
 * Carries a download authorization answer: nullable file types, a required redirect URL and
 * cookies whose keys and values may be null.
 */
package com.galratix.app.dmmbooks.domain.model

data class DownloadAuthResult(
    val dlfileType: String?,
    val fileType: String?,
    val redirectUrl: String,
    val cookies: List<Cookie>
) {
    data class Cookie(
        val key: String?,
        val value: String?
    )
}
