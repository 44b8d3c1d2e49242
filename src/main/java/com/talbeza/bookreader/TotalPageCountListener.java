/*
 * One-shot listener that waits until getTotalPageCount reports a positive count. It unregisters
 * before delivering the count, so a callback that re-registers is not removed. A critical failure
 * unregisters and delivers -1.
 */
package com.talbeza.bookreader;

import jp.welvimex.android.mars.core.SimpleViewerStateListener;

class TotalPageCountListener extends SimpleViewerStateListener {
    BookPageView bookPageView;
    ResultCallback callback;

    @Override
    public void onChangeViewerStates() {
        int totalPageCount = bookPageView.getTotalPageCount();
        if (totalPageCount > 0) {
            bookPageView.mMarsView.removeStateListener(this);
            callback.accept(totalPageCount);
        }
    }

    @Override
    public void onCriticalFailure() {
        if (bookPageView.mMarsView != null) {
            bookPageView.mMarsView.removeStateListener(this);
        }
        callback.accept(-1);
    }
}
