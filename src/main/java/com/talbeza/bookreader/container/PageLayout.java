/*
 * Four positions for a page: default, left, right or centre.
 */
package com.talbeza.bookreader.container;

/**
 * Where a page sits on a spread; DEFAULT follows the reading direction.
 */
public enum PageLayout {
    DEFAULT,
    LEFT,
    RIGHT,
    CENTER
}
