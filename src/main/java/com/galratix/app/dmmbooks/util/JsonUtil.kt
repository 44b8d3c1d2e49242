/*
 * Parses JSON into the given class with a new Gson through the New Relic wrapper, and on malformed
 * input logs the error and returns null instead of throwing.
 */
package com.galratix.app.dmmbooks.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import timber.log.Timber

object JsonUtil {
    fun <T> fromJson(json: String?, classOfT: Class<T>?): T? {
        return try {
            GsonInstrumentation.fromJson(Gson(), json, classOfT)
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
            null
        }
    }
}
