/*
 * Reissues a session URL synchronously by wrapping the URL in a request object, serialising it to
 * JSON and passing that to the session API as its encrypted parameters.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.SessionRepository
import com.galratix.app.dmmbooks.domain.api.SessionApi
import com.galratix.app.dmmbooks.domain.model.RefreshSessionUrlRequest
import com.galratix.app.dmmbooks.domain.model.RefreshSessionUrlResult
import com.galratix.app.dmmbooks.domain.model.Response
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import javax.inject.Inject

@Instrumented
class SessionRepositoryImpl @Inject constructor(
    private val sessionApi: SessionApi
) : SessionRepository {

    @Throws(IOException::class)
    override fun blockingReissueUrl(url: String): Response<RefreshSessionUrlResult> {
        val request = RefreshSessionUrlRequest(url)
        // With HTML escaping disabled, characters such as = and & in the URL stay literal in the
        // JSON instead of becoming unicode escapes.
        val body =
            GsonBuilder().disableHtmlEscaping().create().toJson(request)

        // execute blocks the calling thread until the call completes. A null body is reported as a
        // JsonSyntaxException.
        return sessionApi.loadReissueUrl(encryptedParams = body).execute().body()
            ?: throw JsonSyntaxException("body missing")
    }
}
