/*
 * Turns an HttpResponse into exactly one callback: onSuccess with a decoded T, onFailure with a
 * decoded DMMOpenAPIError, or onError with whatever was thrown. A transport status that is not a
 * success is thrown first, before any parsing. An empty-response type skips the body entirely. For
 * any other type, the resultCode in the JSON "header" object decides between decoding the body as
 * T and taking the error path.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpCallback
import com.galratix.android.lib.auth.api.HttpResponse
import com.galratix.android.lib.auth.api.constant.HttpStatus
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

abstract class DMMOpenAPICallback<T : DMMOpenAPIResponse>(vararg type: T) :
    HttpCallback {

    companion object {
        private const val RESPONSE_CODE_SUCCESS = 0
    }

    /**
     * Reading the vararg array's component type is how the class learns T at runtime. A subclass
     * written as object : DMMOpenAPICallback<TokenResponse>() passes an empty array whose element
     * class is TokenResponse.
     */
    @Suppress("UNCHECKED_CAST")
    private val clazz: Class<T> = type.javaClass.componentType as Class<T>

    override fun onResponse(response: HttpResponse) {
        try {
            if (!response.isSuccess) {
                throw IllegalStateException("API Error: Status Code -> ${response.responseCode}")
            }

            // Matches when clazz is DMMOpenAPIEmptyResponse or one of its supertypes. The body is
            // never read, and the placeholder header uses 0 so it looks like a server success.
            if (HttpStatus.isSuccess(response.responseCode) &&
                clazz.isAssignableFrom(DMMOpenAPIEmptyResponse::class.java)
            ) {
                onSuccess(DMMOpenAPIEmptyResponse(DMMOpenAPIResponse.Header(0, "")) as T)
                return
            }

            val body = response.body ?: throw IllegalStateException("Can not found Response")

            val json = Json
            // If "header" is missing, the nullable element prints as "null", and decoding that
            // fails, so it ends in onError. A body that is not a JSON object also throws here.
            val jsonObject = json.parseToJsonElement(body).jsonObject["header"].toString()
            val header = json.decodeFromString<DMMOpenAPIResponse.Header>(jsonObject)

            if (header.resultCode == RESPONSE_CODE_SUCCESS) {
                // Looks up the serializer for the runtime class; a class without one throws and is
                // routed to onError.
                val response = json.decodeFromString(json.serializersModule.serializer(clazz), body)
                onSuccess(response as T)
            } else {
                val error = json.decodeFromString<DMMOpenAPIError>(body)
                // A reason from the server wins. Only a blank reason is filled from
                // DMMOpenAPIErrorMessage by code, and an unknown code passes the error through
                // unchanged.
                if (error.body.reason.isNotBlank()) {
                    onFailure(error)
                } else {
                    val errorMessage = DMMOpenAPIErrorMessage.getErrorMessage(error.body.code)
                    if (errorMessage == null) {
                        onFailure(error)
                    } else {
                        onFailure(
                            error.copy(body = error.body.copy(reason = errorMessage.reason)),
                        )
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Also catches exceptions thrown by onSuccess or onFailure, so a failing handler is
            // followed by an onError call.
            onError(throwable)
        }
    }

    abstract fun onSuccess(response: T)

    abstract fun onFailure(error: DMMOpenAPIError)
}
