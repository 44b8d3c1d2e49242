/*
 * Holds a string resource ID plus format arguments and only produces text when getValue is called,
 * through Context.getString outside composition or stringResource inside it.
 */
package com.galratix.app.books

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource

@Stable
class StringResource(
    @StringRes private val resourceId: Int,
    private vararg val arguments: Any
) : StringData() {

    override fun equals(other: Any?): Boolean {
        if (other !is StringResource) {
            return false
        }
        // contentEquals compares the vararg arrays element by element; == on arrays compares
        // references, so two identical resources would otherwise never be equal.
        return resourceId == other.resourceId && arguments.contentEquals(other.arguments)
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, so equal instances hash alike.
        return 31 * resourceId + arguments.contentHashCode()
    }

    override fun getValue(context: Context): String {
        // The spread passes the stored arguments to the resource's format placeholders in order.
        return context.getString(resourceId, *arguments)
    }

    @Composable
    @ReadOnlyComposable
    override fun getValue(): String {
        return stringResource(resourceId, *arguments)
    }
}
