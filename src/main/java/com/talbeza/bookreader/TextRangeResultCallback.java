/*
 * Holds a page view, a URI list, an index and several arrays (flags, offsets, highlights,
 * selections and responses), and hands all of them to BookPageView.forwardTextHighlightResponse
 * when a result arrives. The constructor assigns the array references directly, so the callback
 * shares those arrays with the code that created it. A write to them on either side is seen by the
 * other.
 */
package com.talbeza.bookreader;

public final class TextRangeResultCallback implements ResultCallback {
    public final BookPageView bookPageView;
    public final String[] uris;
    public final int index;
    public final boolean[] flags;
    public final int[] offsets;
    public final TextHighlight[] highlights;
    public final TextHighlight[] selections;
    public final UriConverter.ResponseData[] responses;
    public final ResultCallback callback;

    public TextRangeResultCallback(
            BookPageView bookPageView,
            String[] uris,
            int index,
            boolean[] flags,
            int[] offsets,
            TextHighlight[] highlights,
            TextHighlight[] selections,
            UriConverter.ResponseData[] responses,
            ResultCallback callback
    ) {
        this.bookPageView = bookPageView;
        this.uris = uris;
        this.index = index;
        this.flags = flags;
        this.offsets = offsets;
        this.highlights = highlights;
        this.selections = selections;
        this.responses = responses;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        // The result object is cast to String, so a result of any other type throws
        // ClassCastException before anything is forwarded.
        BookPageView.forwardTextHighlightResponse(bookPageView, uris, index,
                flags, offsets, highlights, selections, responses, callback, (String) o);
    }
}
