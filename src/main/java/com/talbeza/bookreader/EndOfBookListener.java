/*
 * Both callbacks carry isRtl, the direction in which the book reads.
 */
package com.talbeza.bookreader;

/**
 * Told when the reader tries to page past the start or the end of the book.
 */
public interface EndOfBookListener {
    void onStartOfBook(boolean isRtl);

    void onEndOfBook(boolean isRtl);
}
