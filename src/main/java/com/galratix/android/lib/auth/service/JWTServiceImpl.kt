/*
 * Verifies a JWT's HMAC-SHA512 signature against a caller-supplied key, and decodes a JWT payload
 * into an IDToken. certificate splits the token on dots and base64url-decodes the header. It reads
 * "alg" from the header JSON and maps it through Algorithm. For HS512 it recomputes the signature
 * over the received "header.payload" text with encodeHmac and encodeBase64, then compares it with
 * the third segment. Every rejection is returned as CertificateResult.Failure wrapping a
 * CertificateException with one of the companion messages, not thrown. parseIdToken works on its
 * own and does not call certificate.
 */
package com.galratix.android.lib.auth.service

import android.util.Base64
import com.galratix.android.lib.auth.model.IDToken
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json

/**
 * JWT解読、検証サービス
 */
internal class JWTServiceImpl: JWTService {
    /**
     * Pairs the header's alg name with the Java Mac algorithm name; NONE has no Java name and
     * OTHER has neither.
     */
    private enum class Algorithm(val jwtName: String?, val javaName: String?) {
        /**
         * HMAC SHA 512
         */
        HMAC_SHA512("HS512", "HmacSHA512"),

        /**
         * none アルゴリズム
         */
        NONE("none", null),

        /**
         * その他
         */
        OTHER(null, null),
        ;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "hs512" or "HS256" both fall through to
             * OTHER; OTHER's null jwtName can never equal the non-null argument.
             */
            fun getType(jwtName: String): Algorithm {
                return values().firstOrNull { it.jwtName == jwtName } ?: OTHER
            }
        }
    }

        /**
         * The message constants become CertificateException messages; UNKNOWN_ALGORITHM is later
         * suffixed with the offending alg value.
         */
        companion object {
            private val TAG = JWTServiceImpl::class.java.simpleName

            const val NOT_ASSIGNED_JWT = "JWT文字列が未指定です"
            const val NOT_JWT_TYPE = "文字列の形式がJWTではありません"
            const val NO_HEADER_ALGORITHM = "ヘッダーにアルゴリズムがありません"
            const val INVALID_HEADER_JSON = "ヘッダーのJSONが不正な形式です"
            const val UNKNOWN_ALGORITHM = "不明なアルゴリズムです"
            const val FAIL_TO_CERTIFICATE = "認証に失敗しました"
        }

    /**
     * JWT文字列のBASE64デコード
     *
     * @param value base64エンコードされた文字列
     * @return UTF-8のデコード文字
     */
    private fun decodeBase64(value: String): String {
        // Uses the URL-safe alphabet with no padding or line wrapping, which is how JWT segments
        // are encoded; malformed input throws IllegalArgumentException, which certificate catches
        // for the header.
        return Base64.decode(value.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).toString(
            Charsets.UTF_8
        )
    }

    /**
     * HMACドメインのBASE64エンコード
     *
     * @param value UTF-8 の文字列
     * @return base64エンコードされた文字列
     */
    private fun encodeBase64(value: String, mac: Mac): String {
        // Uses the same flags as decodeBase64 so the result can be compared text-for-text with the
        // signature segment; a 64-byte HMAC-SHA512 digest becomes 86 unpadded characters.
        return Base64.encode(
            mac.doFinal((value.toByteArray())),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        ).toString(
            Charsets.UTF_8
        )
    }

    /**
     * HMACキー暗号化
     * @throws NoSuchAlgorithmException 不明なアルゴリズム
     * @throws InvalidKeyException 不正なキー
     */
    private fun encodeHmac(algorithm: Algorithm, key: String, value: String): String {
        // The key string is turned into UTF-8 bytes and used directly as the HMAC secret.
        val spec = SecretKeySpec(key.toByteArray(), algorithm.javaName)
        val mac = try {
            Mac.getInstance(algorithm.javaName).apply {
                init(spec)
            }
        } catch (e: NoSuchAlgorithmException) {
            // Logs and rethrows; certificate catches any exception from here and reports
            // FAIL_TO_CERTIFICATE with it as the cause.
            LogInstrumentation.e(TAG, e.message, e)
            throw e
        } catch (e: InvalidKeyException) {
            LogInstrumentation.e(TAG, e.message, e)
            throw e
        }

        return encodeBase64(value, mac)
    }

    /**
     * HMAC暗号化でJWTを検証
     *
     * @param rawJWT JWT
     * @param key key
     * @return CertificateResult
     */
    override fun certificate(rawJWT: String?, key: String): CertificateResult {
        // Rejects null, empty and whitespace-only input before any splitting.
        if (rawJWT.isNullOrBlank()) {
            return CertificateResult.Failure(CertificateException(NOT_ASSIGNED_JWT))
        }

        // A string with no dot, such as "abc", yields one segment and is rejected; segments beyond
        // the third are ignored.
        val jwtList = rawJWT.split(".")
        if (jwtList.size < 2) {
            return CertificateResult.Failure(CertificateException(NOT_JWT_TYPE))
        }

        val header = jwtList[0]
        val payload = jwtList[1]
        // A two-segment token leaves sign null, while "a.b." gives an empty third segment; HS512
        // treats both as a failed signature.
        val sign = if (jwtList.size >= 3) {
            jwtList[2]
        } else {
            null
        }

        val headerJson = try {
            decodeBase64(header)
        } catch (e: IllegalArgumentException) {
            return CertificateResult.Failure(CertificateException(INVALID_HEADER_JSON, e))
        }
        // The header must decode as a map of string values; anything the decoder rejects ends as
        // INVALID_HEADER_JSON with the cause attached.
        val obj: Map<String, String> = try {
            Json.decodeFromString(headerJson)
        } catch (e: Exception) {
            return CertificateResult.Failure(CertificateException(INVALID_HEADER_JSON, e))
        }

        val objAlgorithm = obj["alg"]
        if (objAlgorithm.isNullOrBlank()) {
            return CertificateResult.Failure(CertificateException(NO_HEADER_ALGORITHM))
        }

        return when (val algorithm = Algorithm.getType(objAlgorithm)) {
            // A header declaring "none" is refused outright, whatever the token contains.
            Algorithm.NONE -> {
                CertificateResult.Failure(CertificateException(FAIL_TO_CERTIFICATE))
            }
            Algorithm.HMAC_SHA512 -> {
                if (sign.isNullOrEmpty()) {
                    CertificateResult.Failure(CertificateException(FAIL_TO_CERTIFICATE))
                } else {
                    val certifySign = try {
                        // The signing input is the header and payload segments exactly as
                        // received, still base64url-encoded, joined by a dot.
                        encodeHmac(algorithm, key, "$header.$payload")
                    } catch (e: Exception) {
                        return CertificateResult.Failure(CertificateException(FAIL_TO_CERTIFICATE, e))
                    }
                    if (sign == certifySign) {
                        CertificateResult.Success
                    } else {
                        CertificateResult.Failure(CertificateException(FAIL_TO_CERTIFICATE))
                    }
                }
            }
            else -> {
                // For example, alg "HS256" produces the message "不明なアルゴリズムです:HS256".
                CertificateResult.Failure(CertificateException("${UNKNOWN_ALGORITHM}:$objAlgorithm"))
            }
        }
    }

    /**
     * JWT -> IDTokenへパース
     */
    override fun parseIdToken(jwt: String): IDToken {
        // Only the second segment is decoded; input without a dot throws
        // IndexOutOfBoundsException, and base64 or JSON errors propagate to the caller.
        return jwt.split(".")
            .let {
                Json.decodeFromString(decodeBase64(it[1]))
            }
    }
}
