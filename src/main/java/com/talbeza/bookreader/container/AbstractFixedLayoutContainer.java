/*
 * Caches one Book per container. getBook calls the subclass's onCreateBook only while nothing is
 * cached, and clearBook drops the cache so the next getBook builds a fresh book.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.error.CgvError;

public abstract class AbstractFixedLayoutContainer implements Container {
    static final int DEFAULT_BASE_IMAGE_CACHE_SIZE = 20 * 1024;

    private Book mBook;

    protected void clearBook() {
        mBook = null;
    }

    @NonNull
    abstract Book onCreateBook() throws CgvError;

    @NonNull
    public final Book getBook() throws CgvError {
        if (mBook == null) {
            mBook = onCreateBook();
        }
        return mBook;
    }
}
