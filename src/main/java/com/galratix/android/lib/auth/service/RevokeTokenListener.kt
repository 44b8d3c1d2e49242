/*
 * Implementations get one callback per revocation step that succeeds: remote access token, remote
 * refresh token, local data.
 */
package com.galratix.android.lib.auth.service

/**
 * Events of TokenService.revokeAccessToken.
 */
interface RevokeTokenListener {
    fun onSuccessRevokeRemoteAccessToken()
    fun onSuccessRevokeRemoteRefreshToken()
    fun onSuccessRevokeLocalData()
}
