/*
 * Only a top-to-bottom scroll direction is defined.
 */
package com.talbeza.bookreader.container;

public enum ContentScrollDirection {
    TOP_TO_BOTTOM
}
