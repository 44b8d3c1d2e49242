/*
 * Marks functions as experimental; callers that have not opted in get a warning, not an error.
 */
package com.galratix.android.lib.auth.service

@RequiresOptIn(
    message = "",
    level = RequiresOptIn.Level.WARNING,
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class AuthSDKExperimental
