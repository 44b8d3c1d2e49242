/*
 * Delegates key computation to BookApiHmacSha256, passing this file's private AUTH_KEY together
 * with the caller's param.
 */
package com.galratix.app.dmmbooks.dmmapi

import com.galratix.app.dmmbooks.domain.BookApiHmacSha256

private const val AUTH_KEY = "AUTH_KEY_PLACEHOLDER"
object DmmApiHmacSha256 {
    @JvmStatic
    fun getAuthKey(param: String): String {
        return BookApiHmacSha256.getAuthKey(AUTH_KEY, param)
    }
}
