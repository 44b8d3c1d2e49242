/*
 * Holds two static int identifiers inside a nested drawable class.
 */
package com.talbeza.bookreader;

public final class BookReaderR {
    public static final class drawable {
        public static int viewer_scroll_h_a = 2131231247;
        public static int viewer_scroll_v_a = 2131231248;
    }
}
