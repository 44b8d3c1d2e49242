/*
 * Sealed outcome type in which Success holds a value and Failure holds none, so when-checks over
 * it are exhaustive.
 */
package com.galratix.app.dmmbooks.result

sealed class Result<T> {

    /** 結果が成功の時のサブクラス. */
    class Success<T>(val result: T) : Result<T>()

    /**　結果が失敗の時のサブクラス. */
    class Failure<T> : Result<T>()
}
