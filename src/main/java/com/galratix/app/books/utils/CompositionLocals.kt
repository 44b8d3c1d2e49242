/*
 * Supplies the current ComponentActivity to composables, and throws when no provider encloses
 * them.
 */
package com.galratix.app.books.utils

import androidx.activity.ComponentActivity
import androidx.compose.runtime.staticCompositionLocalOf

val LocalActivity = staticCompositionLocalOf<ComponentActivity> {
    error("LocalActivity not provided")
}
