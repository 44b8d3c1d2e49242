/*
 * Two choices: show such items as normal pages, or hide them.
 */
package com.talbeza.bookreader.container;

/**
 * How spine items marked linear="no" are shown.
 */
public enum NonLinearSpineItemMode {
    SHOWN_AS_NORMAL_PAGES,
    HIDDEN
}
