/*
 * Six generic families whose declaration order fixes the ordinals the engine receives.
 */
package jp.welvimex.android.mars.core;

/**
 * Generic font families a custom font can be assigned to (ordinal sent to the engine).
 */
public enum FontAssignment {
    STANDARD,
    SERIF,
    SANS_SERIF,
    FIXED,
    CURSIVE,
    FANTASY
}
