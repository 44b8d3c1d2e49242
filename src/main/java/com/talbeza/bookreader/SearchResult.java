/*
 * Holds the outcome of a search, a status of found, not found or error, and a page number, both
 * fixed when the result is built.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

public class SearchResult {
    @NonNull
    public Status getStatus() {
        return mStatus;
    }

    public enum Status {
        FOUND,
        NOT_FOUND,
        ERROR,
    }

    SearchResult(@NonNull Status status, int pageNumber) {
        this.mStatus = status;
        this.mPageNumber = pageNumber;
    }

    private final Status mStatus;
    private final int mPageNumber;
}
