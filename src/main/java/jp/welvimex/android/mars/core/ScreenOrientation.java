/*
 * Two screen orientations with ordinals PORTRAIT 0 and LANDSCAPE 1.
 */
package jp.welvimex.android.mars.core;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
