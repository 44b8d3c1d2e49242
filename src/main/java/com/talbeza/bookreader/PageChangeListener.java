/*
 * Declares a listener called after a page transition. Its event holds the old and new page
 * numbers, the stay time, first- and last-page flags, and whether the user caused the change. Only
 * the new page number and the two flags have getters, while toString prints every field.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import java.util.EventListener;

public interface PageChangeListener extends EventListener {
    /**
     * ページが遷移した後に通知されるイベント
     *
     * @param pageChangeEvent ページ遷移に関する情報
     */
    void onPageChanged(@NonNull PageChangeEvent pageChangeEvent);

    class PageChangeEvent {
        private final boolean mIsFromUser;
        // 遷移前のページ番号
        private final int     mOldPageNumber;
        // 遷移後のページ番号
        private final int     mNewPageNumber;
        // 前のページに遷移してから現在のページに遷移するまでの時間
        private final int     mStayTime;
        private final boolean mContainsFirstPage;
        private final boolean mContainsLastPage;

        /**
         * The parameter order differs from the field order; isFromUser comes last.
         */
        PageChangeEvent(int oldPageNumber, int newPageNumber, int stayTime, boolean containsFirstPage, boolean containsLastPage, boolean isFromUser) {
            mOldPageNumber = oldPageNumber;
            mNewPageNumber = newPageNumber;
            mStayTime = stayTime;
            mContainsFirstPage = containsFirstPage;
            mContainsLastPage = containsLastPage;
            mIsFromUser = isFromUser;
        }

        public boolean containsFirstPage() {
            return mContainsFirstPage;
        }

        public boolean containsLastPage() {
            return mContainsLastPage;
        }

        public int getNewPageNumber() {
            return mNewPageNumber;
        }

        @NonNull
        @Override
        public String toString() {
            // Gives the only read access to the old page number, the stay time and the user flag,
            // for example "PageChangeEvent(oldPageNumber=3, newPageNumber=4, stayTime=1200, ...)".
            return "PageChangeEvent(oldPageNumber=" + mOldPageNumber +
                    ", newPageNumber=" + mNewPageNumber +
                    ", stayTime=" + mStayTime +
                    ", containsFirstPage=" + mContainsFirstPage +
                    ", containsLastPage=" + mContainsLastPage +
                    ", isFromUser=" + mIsFromUser +
                    ")";
        }
    }
}
