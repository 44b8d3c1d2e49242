/*
 * Pairs a page number with a non-null rectangle given at construction; only the page number has a
 * getter.
 */
package com.talbeza.bookreader;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class PageArea{
    @NonNull
    private final RectF mRect;

    private final int mPageNumber;

    PageArea(int pageNumber, @NonNull RectF rectF) {
        mPageNumber = pageNumber;
        mRect = rectF;
    }

    public int getPageNumber() {
        return mPageNumber;
    }
}
