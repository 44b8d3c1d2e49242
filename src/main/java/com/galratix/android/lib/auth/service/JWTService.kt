/*
 * Contract for token checks: certificate checks a possibly null access token against a user ID,
 * and parseIdToken yields an IDToken.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.IDToken

/**
 *　Token操作をするデータの提供を行う
 */
interface JWTService {
    /**
     * JWTの検証を行う
     * @return JWTの検証結果
     */
    fun certificate(accessToken: String?, userId: String): CertificateResult
    fun parseIdToken(accessToken: String): IDToken
}
