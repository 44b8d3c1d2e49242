/*
 * Names one of a selection's two ends, matching Range's anchor and focus.
 */
package jp.welvimex.android.mars.core.selection;

public enum SelectionEdge {
    ANCHOR,
    FOCUS
}
