/*
 * Declaration order is the contract: SHOWN_AS_NORMAL_PAGES is 0 and HIDDEN is 1, as in EpubBook's
 * NonLinearSpineItemMode.
 */
package jp.welvimex.android.mars.core;

/**
 * How the engine shows non-linear spine items; the ordinal is sent to the engine and matches
 * container.NonLinearSpineItemMode, whose ordinal BookPageView passes on.
 */
public enum AuxiliaryPresentationType {
    SHOWN_AS_NORMAL_PAGES,
    HIDDEN
}
