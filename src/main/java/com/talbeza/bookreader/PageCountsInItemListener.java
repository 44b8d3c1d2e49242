/*
 * One-shot listener: on each state change it reads the page counts of the current item. Once these
 * are non-null, it copies them into an int array, delivers that to callback, and removes itself.
 * On critical failure it removes itself and delivers null. Both fields need setting first.
 */
package com.talbeza.bookreader;

import java.util.List;

import jp.welvimex.android.mars.core.SimpleViewerStateListener;

class PageCountsInItemListener extends SimpleViewerStateListener {
    BookPageView bookPageView;
    ResultCallback callback;

    @Override
    public void onChangeViewerStates() {
        List<Integer> list = bookPageView.mMarsView.getPageCountsInCurrentItem();
        if (list != null) {
            int[] result = BookPageView.toArray(list);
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
