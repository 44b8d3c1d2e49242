/*
 * Generic single-method callback; accept receives a result of type T.
 */
package jp.welvimex.android.mars.core;

public interface ResultCallback<T> {
    void accept(T result);
}
