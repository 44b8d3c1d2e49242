/*
 * Keeps a cover page layout and a page progression direction for fixed-layout books, and pushes
 * each change into the book when getBook can supply one. Setting the direction flips the book's
 * RTL flag and then reapplies the stored cover layout, because a DEFAULT cover layout resolves to
 * a different sheet side in each direction. When getBook fails with CgvError, the new value is
 * only stored. Subclasses that build books can read it back through the getters.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.SheetLayout;
import jp.welvimex.android.chogazo.core.error.CgvError;

public abstract class AbstractArrangeableContainer extends AbstractFixedLayoutContainer {
    @NonNull private PageProgressionDirection mPageProgressionDirection = PageProgressionDirection.LEFT_TO_RIGHT;
    @NonNull private PageLayout mCoverPageLayout = PageLayout.DEFAULT;

    @NonNull
    SheetLayout convertSheetLayout(@NonNull PageLayout pageLayout, boolean rtl) {
        switch (pageLayout) {
            case LEFT:
                return SheetLayout.LEFT;
            case RIGHT:
                return SheetLayout.RIGHT;
            case CENTER:
                return SheetLayout.CENTER;
            default:
                return rtl ? SheetLayout.RIGHT : SheetLayout.LEFT;
        }
    }

    /**
     * @return 書籍の表紙のレイアウト
     */
    @NonNull
    public PageLayout getCoverPageLayout() {
        return mCoverPageLayout;
    }

    /**
     * @return 書籍のページ送り方向
     */
    @NonNull
    public PageProgressionDirection getPageProgressionDirection() {
        return mPageProgressionDirection;
    }

    /**
     * 書籍の表紙のレイアウトを変更します。
     */
    public void setCoverPageLayout(@NonNull PageLayout coverPageLayout) {
        //noinspection ConstantConditions
        if (coverPageLayout == null) {
            throw new NullPointerException();
        }
        // The field is assigned before getBook, so the choice is kept even when no book can be
        // built below.
        mCoverPageLayout = coverPageLayout;

        Book book;
        try {
            book = getBook();
        } catch (CgvError e) {
            // No book exists yet, so only the stored layout changes.
            return;
        }
        SheetLayout sheetLayout = convertSheetLayout(coverPageLayout, book.isRtl());
        book.setCoverLayout(sheetLayout);
    }

    /**
     * 書籍のページ送り方向を変更します。
     */
    public void setPageProgressionDirection(
            @NonNull PageProgressionDirection pageProgressionDirection)
    {
        //noinspection ConstantConditions
        if (pageProgressionDirection == null) {
            throw new NullPointerException();
        }
        mPageProgressionDirection = pageProgressionDirection;

        try {
            // RTL is set before the cover layout is reapplied, so DEFAULT resolves against the new
            // direction. For example, a DEFAULT cover gives LEFT before the change and RIGHT after
            // switching to RIGHT_TO_LEFT.
            getBook().setRtl(pageProgressionDirection == PageProgressionDirection.RIGHT_TO_LEFT);
            setCoverPageLayout(mCoverPageLayout);
        } catch (CgvError e) {
            // 書籍を生成できない場合は何もしない
        }
    }
}
