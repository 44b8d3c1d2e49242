/*
 * Two writing directions: left to right for horizontal text, and top to bottom for vertical text.
 */
package com.talbeza.bookreader;

public enum TextDirection {
    LEFT_TO_RIGHT,
    TOP_TO_BOTTOM
}
