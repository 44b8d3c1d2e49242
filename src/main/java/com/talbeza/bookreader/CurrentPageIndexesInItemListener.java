/*
 * One-shot listener: on each viewer state change it reads the current page indexes within the item
 * and waits until they are non-null. It then converts them with
 * convertPageNumbersFromIndexes(list, false), passes them to callback, and unregisters. On
 * critical failure it unregisters and passes null. Both fields must be set before registering.
 */
package com.talbeza.bookreader;

import java.util.List;

import jp.welvimex.android.mars.core.SimpleViewerStateListener;

class CurrentPageIndexesInItemListener extends SimpleViewerStateListener {
    BookPageView bookPageView;
    ResultCallback callback;

    @Override
    public void onChangeViewerStates() {
        List<Integer> list = bookPageView.mMarsView.getCurrentPageIndexesInItem();
        if (list != null) {
            int[] result = BookPageView.convertPageNumbersFromIndexes(list, false);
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
