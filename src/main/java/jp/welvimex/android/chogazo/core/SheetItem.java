/*
 * Describes one sheet with final fields: the page it shows, its layout, a spread index shared with
 * its spread partner, and its scroll and orientation access. The full constructor logs and resets
 * any non-NONE scroll access to NONE when the layout is not CENTER.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

import jp.welvimex.android.chogazo.core.util.CgvLog;

public class SheetItem {
    @NonNull
    public final PageItem item;
    @NonNull
    public final SheetLayout layout;
    /**
     * 見開きページインデックス。
     * 同じ値を持つ隣り合ったシートは見開きの対として扱われる。
     */
    public final int spreadPageIndex;
    /**
     * ページドラッグ可否。
     * {@link SheetLayout#CENTER}のときのみ有効。
     */
    @NonNull
    public final AccessScroll accessScroll;
    /**
     * 縦向き／横向き表示可否。
     */
    @NonNull
    public final AccessOrientation accessOrientation;

    
    /**
     * Defaults to AccessScroll.NONE and AccessOrientation.BOTH.
     */
    public SheetItem(@NonNull PageItem item,
               @NonNull SheetLayout layout,
               int spreadPageIndex) {
        this(item, layout, spreadPageIndex, AccessScroll.NONE, AccessOrientation.BOTH);
    }

    /**
     * Keeps the page, layout and access values but uses a new spread index.
     */
    @NonNull
    SheetItem copy(int spreadPageIndex) {
        return new SheetItem(
                item,
                layout,
                spreadPageIndex,
                accessScroll,
                accessOrientation
        );
    }

    public SheetItem(@NonNull PageItem item,
               @NonNull SheetLayout layout,
               int spreadPageIndex,
               @NonNull AccessScroll accessScroll,
               @NonNull AccessOrientation accessOrientation) {
        
        // レイアウトがCENTER以外の場合、AccessScrollはNONEのみ有効
        if (layout != SheetLayout.CENTER && accessScroll != AccessScroll.NONE) {
            CgvLog.w("SheetLayout=%s, AccessScroll=%s", layout, accessScroll);
            accessScroll = AccessScroll.NONE;
        }

        this.item = item;
        this.layout = layout;
        this.spreadPageIndex = spreadPageIndex;
        this.accessScroll = accessScroll;
        this.accessOrientation = accessOrientation;
    }

    /**
     * SheetSizeStore gives sheets that return true the surface size instead of loading one.
     */
    boolean isBlankSheet() {
        return false;
    }
}
