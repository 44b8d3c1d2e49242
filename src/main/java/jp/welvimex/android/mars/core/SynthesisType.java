/*
 * Declaration order fixes ordinals: FILL_EACH_HALF 0, EQUAL_SCALE 1, JOIN_CENTER 2.
 */
package jp.welvimex.android.mars.core;

/**
 * How two pages are scaled into one spread.
 */
public enum SynthesisType {
    FILL_EACH_HALF,
    EQUAL_SCALE,
    JOIN_CENTER
}
