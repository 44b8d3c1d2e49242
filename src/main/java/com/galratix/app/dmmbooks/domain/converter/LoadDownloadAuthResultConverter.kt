/*
 * Maps a download auth result into the DownloadAuthResult model with a plain field-by-field copy.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.domain.model.DownloadAuthResult
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthResult

object LoadDownloadAuthResultConverter {
    fun convertToDoujinBookmarkResponse(loadDoujinBookmarkResult: LoadDownloadAuthResult): DownloadAuthResult {

        // dlFileType maps to dlfileType and redirect maps to redirectUrl, and each cookie is
        // rebuilt with the same key and value.
        return DownloadAuthResult(
            dlfileType = loadDoujinBookmarkResult.dlFileType,
            fileType = loadDoujinBookmarkResult.fileType,
            redirectUrl = loadDoujinBookmarkResult.redirect,
            cookies = loadDoujinBookmarkResult.cookie.map { DownloadAuthResult.Cookie(key = it.key, value = it.value) }
        )
    }
}
