/*
 * Immutable record of a blank page's id and placement, with isBeginPage and isEndPage testing
 * afterPage against the two sentinel values.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

/**
 * A blank page (e.g. an advertisement slot) put after the page at index afterPage; -1 puts it
 * before the first page and -2 after the last.
 */
public class BlankPageData {

    private static final int BEGIN_PAGE = -1;
    private static final int END_PAGE = -2;

    @NonNull
    public final String id;
    /**
     * Negative values other than -1 and -2 satisfy neither isBeginPage nor isEndPage.
     */
    public final int afterPage;

    public BlankPageData(@NonNull String id, int afterPage) {
        this.id = id;
        this.afterPage = afterPage;
    }

    public boolean isBeginPage() {
        return afterPage == BEGIN_PAGE;
    }

    public boolean isEndPage() {
        return afterPage == END_PAGE;
    }
}
