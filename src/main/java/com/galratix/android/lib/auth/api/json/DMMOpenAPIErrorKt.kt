/*
 * Copies the decoded error into the ApiError model field by field, adding no values of its own.
 */
@file:JvmName("DMMOpenAPIErrorKt")

package com.galratix.android.lib.auth.api.json

import com.galratix.android.lib.auth.model.ApiError

/**
 * Converts [DMMOpenAPIError] to [ApiError].
 * @return The error.
 */
fun DMMOpenAPIError.convertToApiError(): ApiError {
    // Header values are passed by position, resultCode first; a null validationErrors map stays
    // null.
    return ApiError(
        header = ApiError.Header(
            header.resultCode,
            header.responseId
        ),
        body = ApiError.Body(
            code = body.code,
            reason = body.reason,
            validationErrors = body.validationErrors
        )
    )
}
