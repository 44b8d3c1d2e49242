/*
 * Enumerates scroll directions: none, horizontal, vertical or both.
 */
package jp.welvimex.android.chogazo.core;

public enum AccessScroll {
    NONE,
    HORIZONTAL,
    VERTICAL,
    BOTH
}
