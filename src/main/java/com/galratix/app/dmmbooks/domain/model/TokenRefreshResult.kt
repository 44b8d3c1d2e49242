/*
 * Outcome of a token refresh: plain success, or a login failure that carries its AppError.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.error.AppError

sealed class TokenRefreshResult {
  object Success : TokenRefreshResult()
  data class LoginFailure(val error: AppError) : TokenRefreshResult()
}
