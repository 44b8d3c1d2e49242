/*
 * Turns a PDF into a book with one page per document page, and all drawing goes through a single
 * PdfLoader that opens the document in its constructor. Each page item gets its zero-based index
 * as a decimal string key, which the loader parses back into a page index.
 */
package jp.welvimex.android.chogazo.core.pdf;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.NavItem;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.SheetItem;
import jp.welvimex.android.chogazo.core.error.CgvError;

/**
 * PdfBook
 */
public class PdfBook extends Book {

    // mLoader
    private PdfLoader mLoader;

    // mItems
    private ArrayList<PageItem> mItems;

    /**
     * Create an instance with one page item per page of the PDF.
     * @param creator [in] opens a reader over the PDF
     */
    public PdfBook(@NonNull DocumentLoaderCreator creator) throws CgvError {
        // PdfLoader opens the document here, so any failure to open is thrown as a CgvError from
        // this constructor before any items exist.
        mLoader = new PdfLoader(creator);
        final int pageCount = mLoader.getPageCount();
        mItems = new ArrayList<>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            // A three-page document gives the keys "0", "1" and "2", and all three items share
            // this loader.
            mItems.add(new PdfItem(mLoader, String.valueOf(i)));
        }
        // A document without pages cannot be shown.
        if (mItems.isEmpty()) {
            throw new CgvError(1007);
        }
    }

    @Override
    @NonNull
    public List<SheetItem> createSheetItems() {
        return createDefaultSheetItems(mItems);
    }

    @Override
    @NonNull
    protected BitmapLoader getLoader() {
        return mLoader;
    }

    @Override
    public int getPageCount() {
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
