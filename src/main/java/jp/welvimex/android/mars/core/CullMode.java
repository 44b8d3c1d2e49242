/*
 * Which polygon faces are culled when drawing: none, front or back.
 */
package jp.welvimex.android.mars.core;

public enum CullMode {
    NONE,
    FRONT,
    BACK
}
