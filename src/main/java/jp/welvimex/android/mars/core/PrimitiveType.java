/*
 * Declaration order fixes the ordinals; TextureRenderer draws its quad as TRIANGLE_STRIP.
 */
package jp.welvimex.android.mars.core;

/**
 * GL primitive kinds (ordinal sent to the engine).
 */
public enum PrimitiveType {
    POINTS,
    LINES,
    LINE_STRIP,
    TRIANGLES,
    TRIANGLE_STRIP,
    TRIANGLE_FAN
}
