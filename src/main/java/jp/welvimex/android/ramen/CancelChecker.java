/*
 * Single method that reports whether work has been cancelled.
 */
package jp.welvimex.android.ramen;

public interface CancelChecker {
    boolean isCancelled();
}
