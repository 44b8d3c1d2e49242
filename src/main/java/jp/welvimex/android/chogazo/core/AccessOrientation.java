/*
 * Enumerates three orientation choices: portrait, landscape or both.
 */
package jp.welvimex.android.chogazo.core;

public enum AccessOrientation {
    PORTRAIT,
    LANDSCAPE,
    BOTH
}
