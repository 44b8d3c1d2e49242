/*
 * Wraps a function as a LiveData Observer that forwards each value to it. Equality and hashing go
 * through the wrapped function, so two wrappers of one function compare equal.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchShelfObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = functionDelegate.hashCode()
}
