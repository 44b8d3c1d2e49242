/*
 * Presents a caller-supplied array of keys as a book with one page per key, in array order. All
 * bitmap loading goes through the loader passed in. Sheet creation and the page count both read
 * the same item list, which is filled once in the constructor and not changed afterwards.
 */
package jp.welvimex.android.chogazo.core.imagelist;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.chogazo.core.AbstractBitmapLoader;
import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.SheetItem;
import jp.welvimex.android.chogazo.core.error.CgvError;

/**
 * ImageListBook
 */
public class ImageListBook extends Book {

    // mLoader
    private final AbstractBitmapLoader mLoader;

    // mItems
    private final ArrayList<PageItem> mItems = new ArrayList<>();

    /**
     * Create an instance.
     * @param loader    [in] loader
     * @param keys      [in] keys
     */
    public ImageListBook(@NonNull AbstractBitmapLoader loader,
                         @NonNull String[] keys
    ) throws CgvError {
        mLoader = loader;
        // Duplicate keys are kept, and each becomes its own page.
        for (String key : keys) {
            mItems.add(new ImageListItem(key));
        }
        // An empty keys array leaves no pages, so construction fails with CgvError 1007 instead of
        // producing a book with nothing to show.
        if (mItems.isEmpty()) {
            // none items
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

}
