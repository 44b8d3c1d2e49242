package jp.welvimex.android.chogazo.core.pdf;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.NavItem;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.SheetItem;

/**
 * PdfBook
 */
public class PdfBook extends Book {

    // mLoader
    private PdfLoader mLoader;

    // mItems
    private ArrayList<PageItem> mItems;

    @Override
    @NonNull
    public List<SheetItem> createSheetItems() {
        // Sheets are built from mItems by the base class helper.
        return createDefaultSheetItems(mItems);
    }

    @Override
    @NonNull
    protected BitmapLoader getLoader() {
        return mLoader;
    }

    @Override
    public int getPageCount() {
        // One page per item.
        return mItems.size();
    }

    @Override
    public boolean coverLayoutChangeSupported() {
        return true;
    }

    @Override
    public boolean directionChangeSupported() {
        return true;
    }

    /**
     * NavPoint
     */
    private static class NavPoint implements NavItem {
    }

}
