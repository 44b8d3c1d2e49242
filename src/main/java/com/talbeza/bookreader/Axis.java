/*
 * Two axes, horizontal and vertical, as a plain enum.
 */
package com.talbeza.bookreader;

public enum Axis {
    HORIZONTAL,
    VERTICAL
}
