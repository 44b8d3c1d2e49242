/*
 * Signs text with HMAC-SHA256 and returns the digest as lowercase hex, keyed by
 * DmmBooksApiConstants.authKey unless a key is passed.
 */
package com.galratix.app.dmmbooks.domain

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets
import timber.log.Timber

private const val ALGORITHM = "hmacSHA256"

object BookApiHmacSha256 {
    fun getAuthKey(param: String) = getAuthKey(DmmBooksApiConstants.authKey, param)

    fun getAuthKey(secretKey: String, param: String): String = runCatching {
        val key = secretKey.toByteArray(charset = Charsets.UTF_8)
        val dataByte = param.toByteArray(charset = Charsets.UTF_8)
        val hmacSha256SecretKeySpec = SecretKeySpec(key, ALGORITHM)
        val hmacSha256Mac = Mac.getInstance(ALGORITHM).apply { init(hmacSha256SecretKeySpec) }
        // Unsigned bytes lie in 0..255, so hex plus padding gives two digits each: -1 becomes ff,
        // 10 becomes 0a, and 32 bytes make 64 characters.
        hmacSha256Mac.doFinal(dataByte).asUByteArray().joinToString("") {
            it.toString(16).padStart(2, '0')
        }
    }.getOrElse {
        // Key or algorithm errors are logged and yield an empty string, while every other failure
        // propagates.
        when (it) {
            is InvalidKeyException, is NoSuchAlgorithmException -> {
                Timber.e(it)
                ""
            }
            else -> throw it
        }
    }
}
