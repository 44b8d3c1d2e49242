/*
 * Declares a blocking call that takes a URL, returns a wrapped RefreshSessionUrlResult and may
 * throw IOException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.RefreshSessionUrlResult
import com.galratix.app.dmmbooks.domain.model.Response
import java.io.IOException

interface SessionRepository {
    @Throws(IOException::class)
    fun blockingReissueUrl(url: String): Response<RefreshSessionUrlResult>
}
