/*
 * Wraps a single image file as a one-page book. The path is kept for the page item to use as its
 * key, pages are drawn by an ImgLoader, and the only sheet places that page in the centre layout.
 */
package jp.welvimex.android.chogazo.core.img;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.SheetItem;
import jp.welvimex.android.chogazo.core.SheetLayout;

/**
 * ImgBook
 */
public class ImgBook extends Book {

    private ImgLoader mImgLoader;

    String mPath;

    private ArrayList<SheetItem> mSheetItems;

    /**
     * Create an instance showing the image file at path as its one page.
     * @param path [in] image file path
     */
    public ImgBook(@NonNull String path) {
        mPath = path;
        mImgLoader = new ImgLoader();
        mSheetItems = new ArrayList<>();
        mSheetItems.add(new SheetItem(new ImgBookItem(this), SheetLayout.CENTER, 0));
    }

    @Override
    @NonNull
    public List<SheetItem> createSheetItems() {
        // ArrayList.clone is shallow, so callers get a list of their own that they can change
        // without affecting mSheetItems, while the SheetItem objects are shared.
        return (ArrayList<SheetItem>) mSheetItems.clone();
    }

    @Override
    @NonNull
    protected BitmapLoader getLoader() {
        return this.mImgLoader;
    }

    @Override
    public int getPageCount() {
        return mSheetItems.size();
    }

}
