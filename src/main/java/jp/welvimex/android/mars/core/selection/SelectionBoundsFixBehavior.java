/*
 * Passed to onSelectionBoundsChanged alongside the new bounds and quads.
 */
package jp.welvimex.android.mars.core.selection;

/**
 * What to do with a selection whose bounds changed: adjust it or clear it.
 */
public enum SelectionBoundsFixBehavior {
    ADJUST,
    CLEAR
}
