/*
 * Holds four fixed margins, left, top, right and bottom, defaulting to 10, 24, 10 and 24.
 */
package com.talbeza.bookreader;

import androidx.annotation.IntRange;

/**
 * 上下左右のマージンの値を格納するクラス。
 */
public class MarginSet {

    @IntRange public final int left;
    @IntRange public final int top;
    @IntRange public final int right;
    @IntRange public final int bottom;

    public MarginSet(@IntRange int left, @IntRange int top, @IntRange int right, @IntRange int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Sides get 10 and top and bottom get 24.
     */
    public MarginSet() {
        this(10, 24, 10, 24);
    }
}
