/*
 * Three handle directions: two horizontal and one top-to-bottom.
 */
package jp.welvimex.android.mars.core.selection;

/**
 * The direction a selection handle points to, following the text's direction.
 */
public enum SelectionHandleDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    TOP_TO_BOTTOM
}
