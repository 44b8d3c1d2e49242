/*
 * Immutable box of four int edges. Width and height are not stored but follow as right minus left
 * and bottom minus top.
 */
package com.talbeza.bookreader.container;

/**
 * A rectangle by its edges; a size alone has its left and top at 0.
 */
public class Rectangle {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * For example, new Rectangle(300, 200) gives the edges 0, 0, 300 and 200.
     */
    public Rectangle(int width, int height) {
        this(0, 0, width, height);
    }

    public Rectangle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
