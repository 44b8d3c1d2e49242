/*
 * BLANK has ordinal 0 and INTERNAL_BUSY 5; adding a stage anywhere but the end shifts those after
 * it.
 */
package jp.welvimex.android.mars.core;

/**
 * The engine's stage; the order matches the stage numbers the engine reports.
 */
public enum ViewerProcessingStage {
    BLANK,
    LOADING,
    COUNTING,
    FORMATTING,
    IDLE,
    INTERNAL_BUSY
}
