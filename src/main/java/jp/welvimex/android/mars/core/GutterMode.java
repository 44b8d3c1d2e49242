/*
 * Three gutter choices: none, shown, or shown when both pages are reflowable.
 */
package jp.welvimex.android.mars.core;

public enum GutterMode {
    NONE,
    SHOW,
    SHOW_IF_BOTH_REFLOWABLE
}
