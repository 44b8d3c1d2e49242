/*
 * Wraps a literal string as StringData; both getValue overloads return it unchanged and ignore any
 * Context or locale.
 */
package com.galratix.app.books

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable

@Stable
class StringRaw(private val str: String) : StringData() {

    /**
     * Equality goes by the wrapped text, so two separate wrappers of the same string compare equal
     * and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is StringRaw) {
            return false
        }
        return str == other.str
    }

    override fun hashCode(): Int {
        return str.hashCode()
    }

    override fun getValue(context: Context): String {
        return str
    }

    @Composable
    @ReadOnlyComposable
    override fun getValue(): String {
        return str
    }
}
