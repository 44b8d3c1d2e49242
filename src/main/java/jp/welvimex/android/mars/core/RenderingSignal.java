/*
 * Two answers with ordinals in declaration order: PASS 0, RESTART 1.
 */
package jp.welvimex.android.mars.core;

/**
 * A renderer's answer before a frame: draw it (PASS) or start the frame again (RESTART).
 */
public enum RenderingSignal {
    PASS,
    RESTART
}
