/*
 * isSuccess holds for 200 through 299 inclusive, so 204 passes and 304 does not.
 */
package com.galratix.android.lib.auth.api.constant

object HttpStatus {
    /** 2xx */
    fun isSuccess(code: Int): Boolean = code in 200..299
}
