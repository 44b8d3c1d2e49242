/*
 * Keeps a book's metadata and reading settings (direction, cover layout, default layout and
 * reading range) and turns an ordered page list into sheet items, where each sheet index groups
 * one page or a facing pair. Subclasses supply the page count, the loader and createSheetItems,
 * and can build their list with the protected addSheetItem helpers or with
 * createDefaultSheetItems. Those builders read the direction, layouts and range when they are
 * called, so settings must be made before the list is built. Setting the direction or the cover
 * layout throws UnsupportedOperationException unless a subclass turns on the matching support
 * flag.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class Book {

    @NonNull
    private String mTitle = "";

    @NonNull
    private String mAuthor = "";

    @NonNull
    private String mPublisher = "";

    /**
     * Right-to-left reading is the default; only setRtl changes it, and only in subclasses where
     * directionChangeSupported returns true.
     */
    private boolean mRtl = true;

    /**
     * Null means the cover gets no special placement, so createDefaultSheetItems pairs it like any
     * other page.
     */
    @Nullable
    private SheetLayout mCoverLayout = null;

    /**
     * -1 marks an unset range bound; getReadingBeginIndex maps it to 0 and getReadingEndIndex maps
     * it to getPageCount at the moment of the call.
     */
    private int mReadingBeginIndex = -1;

    private int mReadingEndIndex = -1;

    @Nullable
    private SheetLayout mDefaultSheetLayout = null;

    /**
     * Appends one page as a CENTER sheet that carries the given scroll and orientation access, and
     * returns the next free sheet index. A null item appends nothing and returns sheetIndex
     * unchanged, so callers can chain calls over optional pages.
     */
    protected int addSheetItem(@NonNull List<SheetItem> list,
                               @Nullable PageItem item,
                               int sheetIndex,
                               @NonNull AccessScroll accessScroll,
                               @NonNull AccessOrientation accessOrientation) {
        if (item == null) {
            return sheetIndex;
        }
        final SheetItem sheetItem = new SheetItem(item, SheetLayout.CENTER, sheetIndex, accessScroll, accessOrientation);
        list.add(sheetItem);
        sheetIndex++;
        return sheetIndex;
    }

    /**
     * 与えられたページの画像とセットアップ済みの変数をもとにどこからどのようにめくるべきかなどの形態を構成する
     */
    protected int addSheetItem(
            @NonNull List<SheetItem> list,
            @Nullable PageItem leftPageItem,
            @Nullable PageItem rightPageItem,
            int sheetIndex) {
        // With no page on either side, no sheet is created and the index does not advance.
        if (leftPageItem == null && rightPageItem == null) {
            return sheetIndex;
        }
        PageItem pageItem;
        // Entries are appended in reading order: the right page first when reading right to left,
        // the left page first otherwise. Both entries carry the same sheetIndex, which is what
        // groups them into one sheet.
        if (isRtl()) {
            if (rightPageItem != null) {
                pageItem = rightPageItem;
                final SheetItem sheetItem = new SheetItem(pageItem, SheetLayout.RIGHT, sheetIndex);
                list.add(sheetItem);
            }
            if (leftPageItem != null) {
                pageItem = leftPageItem;
                final SheetItem sheetItem = new SheetItem(pageItem, SheetLayout.LEFT, sheetIndex);
                list.add(sheetItem);
            }
        } else {
            if (leftPageItem != null) {
                pageItem = leftPageItem;
                final SheetItem sheetItem = new SheetItem(pageItem, SheetLayout.LEFT, sheetIndex);
                list.add(sheetItem);
            }
            if (rightPageItem != null) {
                pageItem = rightPageItem;
                final SheetItem sheetItem = new SheetItem(pageItem, SheetLayout.RIGHT, sheetIndex);
                list.add(sheetItem);
            }
        }
        // The index advances by exactly one whether the sheet got one page or two.
        sheetIndex++;
        return sheetIndex;
    }

    /**
     * Gives each page exactly one SheetItem, in page order and grouped by sheet index, then trims
     * the result to the reading range. Because each page yields one item, the range bounds are
     * page positions, and the end bound must not exceed pageItemList.size(). Example, right to
     * left with no cover or default layout and three pages: sheet 0 gets page 0 RIGHT and page 1
     * LEFT, and sheet 1 gets page 2 RIGHT. The returned list is a subList view of a local list.
     */
    @NonNull
    protected List<SheetItem> createDefaultSheetItems(@NonNull List<PageItem> pageItemList) {
        final boolean rtl = isRtl();
        final List<SheetItem> sheetItemList = new ArrayList<>(pageItemList.size());
        final SheetLayout defaultLayout = getDefaultLayout();
        final int numberOfPages = pageItemList.size();
        int sheetIndex = 0;

        int i = 0;
        SheetLayout nextSheetLayout = getCoverLayout();
        // 表紙を単独のシートとして配置する場合
        if (nextSheetLayout == SheetLayout.CENTER || (rtl && nextSheetLayout == SheetLayout.LEFT) || (!rtl && nextSheetLayout == SheetLayout.RIGHT)) {
            sheetItemList.add(new SheetItem(pageItemList.get(i), nextSheetLayout, sheetIndex));
            i++;
            sheetIndex++;
            nextSheetLayout = null;
        }
        while (i < numberOfPages) {
            final SheetLayout leftSheetLayout;
            final SheetLayout rightSheetLayout;
            // A pending cover layout is used only once, for the first page of the sheet, and the
            // partner page gets the usual second-slot side.
            if (nextSheetLayout != null) {
                leftSheetLayout = nextSheetLayout;
                nextSheetLayout = null;
                rightSheetLayout = (rtl ? SheetLayout.LEFT : SheetLayout.RIGHT);
            } else if (defaultLayout != null) {
                leftSheetLayout = defaultLayout;
                rightSheetLayout = (rtl ? SheetLayout.LEFT : SheetLayout.RIGHT);
            } else {
                // With neither a pending cover nor a default, pages pair into spreads that start
                // on the right when reading right to left and on the left otherwise.
                leftSheetLayout = (rtl ? SheetLayout.RIGHT : SheetLayout.LEFT);
                rightSheetLayout = (rtl ? SheetLayout.LEFT : SheetLayout.RIGHT);
            }
            sheetItemList.add(new SheetItem(pageItemList.get(i), leftSheetLayout, sheetIndex));
            i++;
            boolean add;
            if (i < numberOfPages) {
                if (defaultLayout == null) {
                    add = true;
                } else {
                    // A second page joins the sheet only if the default is not CENTER and differs
                    // from the first page's layout. Inside this loop that can only happen on the
                    // cover sheet. Example, right to left with default RIGHT: the first page is
                    // RIGHT, equal to the default, so every sheet holds one page. With cover RIGHT
                    // and default LEFT, the cover sheet takes page 1 on LEFT.
                    final boolean rightLayout = (defaultLayout != SheetLayout.CENTER && defaultLayout != leftSheetLayout);
                    add = rightLayout;
                }
            } else {
                // A last page that lands in a sheet's first slot stays alone.
                add = false;
            }
            if (add) {
                sheetItemList.add(new SheetItem(pageItemList.get(i), rightSheetLayout, sheetIndex));
                i++;
            }
            sheetIndex++;
        }
        // subList throws IndexOutOfBoundsException if the reading range does not fit the list, for
        // example when the end is unset and getPageCount exceeds the number of pages passed in.
        return sheetItemList.subList(getReadingBeginIndex(), getReadingEndIndex());
    }

    @NonNull
    protected abstract BitmapLoader getLoader();

    /**
     * 制作したページ数を取得します。
     *
     * @return ページ数
     */
    public abstract int getPageCount();

    /**
     * 表紙のレイアウトを変更できるかどうかを返します。
     *
     * @return 表紙のレイアウトを変更できる場合は true, そうでなければ false
     */
    public boolean coverLayoutChangeSupported() {
        return false;
    }

    /**
     * 表紙のレイアウトを取得します。
     *
     * @return 表紙のレイアウト
     */
    @Nullable
    public SheetLayout getCoverLayout() {
        return mCoverLayout;
    }

    /**
     * 表紙のレイアウトを変更します。
     * <p>
     * {@link #coverLayoutChangeSupported()} の戻り値が false の操作時は、
     * {@link UnsupportedOperationException} がスローされます。
     * デフォルトの動作では、戻り値は false です。
     * </p>
     *
     * @param layout 表紙のレイアウト,
     *               null, {@link SheetLayout#LEFT}, {@link SheetLayout#RIGHT}, {@link SheetLayout#CENTER} のいずれか
     * @throws UnsupportedOperationException 変更をサポートしない場合
     */
    public void setCoverLayout(@Nullable SheetLayout layout) throws UnsupportedOperationException {
        // The cover layout changes only when coverLayoutChangeSupported returns true. The base
        // class returns false, so a subclass must override it to allow the change.
        if (coverLayoutChangeSupported()) {
            mCoverLayout = layout;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * デフォルトのレイアウトを取得します。
     *
     * @return デフォルトのレイアウト,
     * {@link #setDefaultLayout} によって {@link SheetLayout#CENTER}、
     * {@link SheetLayout#LEFT}、 {@link SheetLayout#RIGHT} を設定されている場合は値が返ります。
     * それ以外の場合は null が返ります。
     */
    @Nullable
    public SheetLayout getDefaultLayout() {
        return mDefaultSheetLayout;
    }

    /**
     * デフォルトのレイアウトを変更します。
     * <p>
     * <i>layout</i> を {@link SheetLayout#CENTER} または {@link SheetLayout#LEFT}, {@link SheetLayout#RIGHT} にすると、
     * リスト上の全ページが単ページ固定またはその片側（右または左）に固定で配置されます。{@code null} にすると従来の動きになります。
     * </p>
     *
     * @param layout デフォルトのレイアウト,
     *               null, {@link SheetLayout#LEFT}, {@link SheetLayout#RIGHT}, {@link SheetLayout#CENTER} のいずれか
     */
    public void setDefaultLayout(@Nullable SheetLayout layout) {
        mDefaultSheetLayout = layout;
    }

    /**
     * 表示するページ開始インデックスを返します。
     *
     * @return ページ開始インデックスを開始するインデックス
     */
    public int getReadingBeginIndex() {
        return mReadingBeginIndex == -1 ? 0 : mReadingBeginIndex;
    }

    /**
     * 表示するページ終了インデックスを返します。
     *
     * @return 0 < return <= {@link #getPageCount} のインデックス
     */
    public int getReadingEndIndex() {
        // An unset end follows getPageCount, so it tracks changes in the page count until
        // setReadingRange fixes a value.
        return mReadingEndIndex == -1 ? getPageCount() : mReadingEndIndex;
    }

    /**
     * 表示するページ範囲を設定します。
     * <p>
     * <i>beginPageIndex</i> ページ目から <i>endPageIndex</i> ページ目までを read only とします。
     * 例えば 0 ページ目から表示させたい場合は、 <i>beginPageIndex</i> に 0 <i>endPageIndex</i> に {@link #getPageCount()} を設定してください
     * </p>
     *
     * @param beginPageIndex 0 <= <i>beginPageIndex</i> < <i>endPageIndex</i>
     * @param endPageIndex   <i>beginPageIndex</i> < <i>endPageIndex</i> <= {@link #getPageCount}
     * @throws IndexOutOfBoundsException <i>beginPageIndex</i> < 0 or  {@link #getPageCount} < <i>endPageIndex</i> の場合
     * @throws IllegalArgumentException  <i>endPageIndex</i> <= <i>beginPageIndex</i> の場合
     */
    public void setReadingRange(int beginPageIndex, int endPageIndex)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        if (beginPageIndex < 0) {
            throw new IndexOutOfBoundsException("beginIndex = " + beginPageIndex);
        }
        // The end bound is checked against the page count at call time, so the range must be set
        // after the pages are counted. Example: with 10 pages, (2, 10) is accepted and (2, 11)
        // throws.
        if (endPageIndex > getPageCount()) {
            throw new IndexOutOfBoundsException(
                    "endPageIndex(" + endPageIndex + ") > getPageCount(" + getPageCount() + ")"
            );
        }
        if (beginPageIndex >= endPageIndex) {
            throw new IllegalArgumentException(
                    "beginIndex(" + beginPageIndex + ") >= endPageIndex(" + endPageIndex + ")"
            );
        }
        // Both bounds are stored only after all three checks pass, so a rejected call leaves the
        // previous range in place.
        mReadingBeginIndex = beginPageIndex;
        mReadingEndIndex = endPageIndex;
    }

    /**
     * 表示方向を変更可能か否かを返します。
     *
     * @return 表示方向を変更可能な場合は true, そうでなければ false
     */
    public boolean directionChangeSupported() {
        return false;
    }

    /**
     * 表示方向が右開きか否かを返します。
     *
     * @return 右開きの場合は true, そうでなければ false
     */
    public boolean isRtl() {
        return mRtl;
    }

    /**
     * 表示方向を右開きにするかどうかを変更します。
     * <p>
     * {@link #directionChangeSupported()} の戻り値が false の操作時は、
     * {@link UnsupportedOperationException} がスローされます。
     * デフォルトの動作では、戻り値は false です。
     * </p>
     *
     * @param isRtl 右開きの場合は true, そうでなければ false
     */
    public void setRtl(boolean isRtl) throws UnsupportedOperationException {
        // As with the cover layout, the direction stays fixed unless directionChangeSupported is
        // overridden to return true.
        if (directionChangeSupported()) {
            mRtl = isRtl;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * 書籍名を設定します。
     *
     * @param title 書籍名
     */
    protected void setTitle(@NonNull String title) {
        mTitle = title;
    }

    /**
     * 書籍の著者名を設定します。
     *
     * @param author 書籍の著者名
     */
    protected void setAuthor(@NonNull String author) {
        mAuthor = author;
    }

    /**
     * 書籍の発行元を設定します。
     *
     * @param publisher 書籍の発行元
     */
    protected void setPublisher(@NonNull String publisher) {
        mPublisher = publisher;
    }

    /**
     * このインスタンスにセットアップされているパラメータをもとにページアイテムのリストを取得します。
     *
     * @return ページアイテムのリスト
     */
    @NonNull
    public abstract List<SheetItem> createSheetItems();

}
