/*
 * Wraps failures from the auth library in a sealed hierarchy that callers can match on
 * exhaustively, and each case reports a string code starting with the E_LS prefix through
 * errorCode(). The two cancellation cases keep the library's cancel reason and return fixed codes.
 * The HTTP case keeps the HttpError, derives its code from that error's numeric code, and also
 * decides isRecommendLogin from it.
 */
package com.galratix.app.dmmbooks.error

import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError

sealed class DmmAuthException : Exception(), DmmError {

    /**
     * Raised when a token refresh is cancelled; the code is always E_LS10007 whatever the reason.
     */
    class TokenRefreshCancel(
        val reason: TokenEventCancelReason,
    ) : DmmAuthException() {
        override fun errorCode(): String {
            return "${ErrorCodePrefix.DmmAuth}10007"
        }
    }

    /**
     * Same shape for a cancelled session issue, always reported as E_LS10006.
     */
    class IssueSessionCancel(
        val reason: SessionEventCancelReason,
    ) : DmmAuthException() {
        override fun errorCode(): String {
            return "${ErrorCodePrefix.DmmAuth}10006"
        }
    }

    class HttpErrorException(
        val error: HttpError,
    ) : DmmAuthException() {

        /**
         * Evaluated once at construction: true only for a ServerError whose apiError is one of the
         * fifteen codes listed below, while a null apiError, any other code or any other HttpError
         * kind gives false.
         */
        val isRecommendLogin: Boolean =
            when (error) {
                is HttpError.ServerError -> {
                    when (error.apiError) {
                        DMMOpenAPIErrorMessage.E210001,
                        DMMOpenAPIErrorMessage.E210002,
                        DMMOpenAPIErrorMessage.E210004,
                        DMMOpenAPIErrorMessage.E210005,
                        DMMOpenAPIErrorMessage.E210006,
                        DMMOpenAPIErrorMessage.E210007,
                        DMMOpenAPIErrorMessage.E210008,
                        DMMOpenAPIErrorMessage.E210009,
                        DMMOpenAPIErrorMessage.E210010,
                        DMMOpenAPIErrorMessage.E210011,
                        DMMOpenAPIErrorMessage.E210012,
                        DMMOpenAPIErrorMessage.E210013,
                        DMMOpenAPIErrorMessage.E210017,
                        DMMOpenAPIErrorMessage.E210018,
                        DMMOpenAPIErrorMessage.E210019,
                        -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                else -> {
                    false
                }
            }

        override fun errorCode(): String {
            // Maps the HttpError's numeric code to a string: 10000 gives E_LS10000, 10002 gives
            // E_LS10001, and any unlisted code, such as 404, gives E_LS109999.
            return when (error.errorCode) {
                10000 -> {
                    "${ErrorCodePrefix.DmmAuth}10000"
                }
                10002 -> {
                    "${ErrorCodePrefix.DmmAuth}10001"
                }
                10005 -> {
                    // For 10005 the apiError's enum name goes in parentheses, so E210001 yields
                    // E_LS(E210001), and with no apiError the result is E_LS10005.
                    val errorMessage = (error as HttpError.ServerError).apiError?.name
                    if (errorMessage != null) {
                        "${ErrorCodePrefix.DmmAuth}($errorMessage)"
                    } else {
                        "${ErrorCodePrefix.DmmAuth}10005"
                    }
                }
                else -> {
                    "${ErrorCodePrefix.DmmAuth}109999"
                }
            }
        }
    }
}
