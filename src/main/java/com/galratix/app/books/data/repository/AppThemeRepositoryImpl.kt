/*
 * Keeps the app theme in shared preferences as its enum name and offers two ways to read it: a
 * one-shot read through get() and a stream of later changes through appTheme. The stream registers
 * a preference-change listener when collection starts and reacts only to writes under the theme
 * key. It is shared in the application IO scope with no replay, so collectors see only changes
 * made after they subscribe; the current value has to come from get(). set() writes the name that
 * both readers turn back into an AppTheme.
 */
package com.galratix.app.books.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.galratix.app.books.di.ApplicationIOScope
import com.galratix.app.books.di.DefaultPreferences
import com.galratix.app.books.domain.model.AppTheme
import com.galratix.app.books.domain.repository.AppThemeRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class AppThemeRepositoryImpl @Inject constructor(
    @DefaultPreferences private val sharedPreferences: SharedPreferences,
    @ApplicationIOScope private val appScope: CoroutineScope,
) : AppThemeRepository {

    companion object {
        private const val SHARED_PREF_KEY = "app_theme"
        private const val SHARED_PREF_DEFAULT_VALUE = "SYSTEM"
    }

    /**
     * Because this is a getter, each read of the property builds a separate shared flow with its
     * own listener registration.
     */
    override val appTheme: Flow<AppTheme>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
                if (key == SHARED_PREF_KEY) {
                    // A missing entry reads as the "SYSTEM" default, and a null string also ends
                    // as AppTheme.SYSTEM.
                    val convertedValue = prefs.getString(key, SHARED_PREF_DEFAULT_VALUE)?.let {
                        AppTheme.of(it)
                    } ?: AppTheme.SYSTEM
                    // trySend does not suspend, which suits the listener callback, and its result
                    // is not checked.
                    trySend(convertedValue)
                }
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            // Keeps the flow open until collection ends, then removes the listener; with
            // WhileSubscribed(0) this happens as soon as the last subscriber leaves.
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.shareIn(
            appScope,
            started = SharingStarted.Companion.WhileSubscribed(0),
            replay = 0,
        )

    /**
     * androidx edit applies the change asynchronously by default, and the listener behind appTheme
     * then sees the key change.
     */
    override suspend fun set(theme: AppTheme) = sharedPreferences.edit {
        putString(SHARED_PREF_KEY, theme.name)
    }

    override fun get(): AppTheme {
        val name = sharedPreferences.getString(SHARED_PREF_KEY, SHARED_PREF_DEFAULT_VALUE)
        return name?.let {
            AppTheme.of(name)
        } ?: AppTheme.SYSTEM
    }
}
