/*
 * Declares one suspend token refresh; its result is nullable, so callers must handle null.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.TokenRefreshResult

@Deprecated("Remove after migration to mysql is complete")
interface TokenRepository {
    suspend fun refreshTokenAsync(): TokenRefreshResult?
}
