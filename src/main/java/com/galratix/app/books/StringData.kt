/*
 * Sealed text holder that callers resolve either with a Context or inside composition, implemented
 * by StringRaw and StringResource.
 */
package com.galratix.app.books

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable

@Stable
sealed class StringData {
    abstract fun getValue(context: Context): String

    @Composable
    @ReadOnlyComposable
    abstract fun getValue(): String
}
