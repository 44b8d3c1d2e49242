/*
 * Implements VideoViewProxy.LoadingViewProvider and holds only the BookPageView it was constructed
 * with.
 */
package com.talbeza.bookreader;

public final class BookPageLoadingViewProvider implements VideoViewProxy.LoadingViewProvider {

    public final BookPageView bookPageView;

    public BookPageLoadingViewProvider(BookPageView bookPageView) {
        this.bookPageView = bookPageView;
    }

}
