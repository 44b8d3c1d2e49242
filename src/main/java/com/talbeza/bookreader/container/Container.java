package com.talbeza.bookreader.container;

import androidx.annotation.Nullable;

import java.io.Closeable;

/**
 * A book's files as the viewer opens them.
 */
public interface Container extends Closeable {

    /**
     * @return the book's package, or null for a format without one
     */
    @Nullable
    Publication getPublication();
}
