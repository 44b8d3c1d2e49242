/*
 * Builds the auth services by hand and caches nothing, so two calls to the same provider return
 * distinct instances. Each provider uses the given Context for its preference stores and cookie
 * handling. Each wires concrete API clients over a newly created HttpClient.
 */
package com.galratix.android.lib.auth

import android.content.Context

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.openapi.IssueSessionAPIClient
import com.galratix.android.lib.auth.api.openapi.RevokeTokenAPIClient
import com.galratix.android.lib.auth.api.openapi.TokenAPIClient
import com.galratix.android.lib.auth.pref.LastRefreshTokenDatePreferences
import com.galratix.android.lib.auth.pref.SessionIdPreferences
import com.galratix.android.lib.auth.pref.TokenPreferences
import com.galratix.android.lib.auth.service.CookieService
import com.galratix.android.lib.auth.service.CookieServiceImpl
import com.galratix.android.lib.auth.service.JWTServiceImpl
import com.galratix.android.lib.auth.service.SessionService
import com.galratix.android.lib.auth.service.SessionServiceImpl
import com.galratix.android.lib.auth.service.TokenService
import com.galratix.android.lib.auth.service.TokenServiceImpl

internal object ServiceLocator {

    fun provideCookieService(context: Context): CookieService =
        CookieServiceImpl(context)

    /**
     * The session service gets its own HttpClient, separate from the one built for token calls.
     */
    fun provideSessionService(context: Context): SessionService =
        SessionServiceImpl(
            preferences = SessionIdPreferences(context),
            issueSessionIdApi = IssueSessionAPIClient(HttpClient())
        )

    fun provideTokenService(context: Context): TokenService {
        // Token and revoke clients share one HTTP client
        val httpClient = HttpClient()
        // The token service gets its own new CookieServiceImpl here, not the instance returned by
        // provideCookieService.
        return TokenServiceImpl(
            preferences = TokenPreferences(context),
            jwtService = JWTServiceImpl(),
            cookieService = CookieServiceImpl(context),
            tokenApi = TokenAPIClient(httpClient),
            revokeTokenApi = RevokeTokenAPIClient(httpClient),
            lastRefreshTokenDatePreferences = LastRefreshTokenDatePreferences(context),
        )
    }
}
