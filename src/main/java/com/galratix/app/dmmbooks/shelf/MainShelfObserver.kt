/*
 * Wraps a function as a LiveData Observer whose equals and hashCode follow that function, so
 * separate wrappers around equal function references count as the same observer.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * 関数を Observer として包む。等価性は包んだ関数で判定する。
 *
 * @param function 通知を受け取る関数
 */
internal class MainShelfObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
