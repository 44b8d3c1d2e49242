/*
 * One-shot listener: on each state change it reads the viewer's current page indexes. Once they
 * are non-null, it converts them with the one-argument convertPageNumbersFromIndexes, hands the
 * result to callback, and removes itself. A critical failure removes it and reports null. Both
 * fields must be set beforehand.
 */
package com.talbeza.bookreader;

import java.util.List;

import jp.welvimex.android.mars.core.SimpleViewerStateListener;

class CurrentPageIndexesListener extends SimpleViewerStateListener {
    BookPageView bookPageView;
    ResultCallback callback;

    @Override
    public void onChangeViewerStates() {
        List<Integer> list = bookPageView.mMarsView.getCurrentPageIndexes();
        if (list != null) {
            int[] result = BookPageView.convertPageNumbersFromIndexes(list);
            callback.accept(result);
            bookPageView.mMarsView.removeStateListener(this);
        }
    }

    @Override
    public void onCriticalFailure() {
        if (bookPageView.mMarsView != null) {
            bookPageView.mMarsView.removeStateListener(this);
        }
        callback.accept(null);
    }
}
