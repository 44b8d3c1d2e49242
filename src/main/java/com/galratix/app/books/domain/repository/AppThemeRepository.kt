/*
 * Offers the app theme as an immediate read, as a Flow to observe, and as a suspending write.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.AppTheme
import kotlinx.coroutines.flow.Flow

interface AppThemeRepository {
    fun get(): AppTheme

    val appTheme: Flow<AppTheme>

    suspend fun set(appTheme: AppTheme)
}
