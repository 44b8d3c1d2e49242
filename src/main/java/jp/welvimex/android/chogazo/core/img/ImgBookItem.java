/*
 * The single page of an ImgBook; its key and location are the book's path, and its Cfi points back
 * to this item.
 */
package jp.welvimex.android.chogazo.core.img;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.Cfi;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.PageItem;

/**
 * ImgBookItem
 */
class ImgBookItem implements PageItem {

    ImgBook book;

    private Cfi mCfi;

    ImgBookItem(@NonNull ImgBook book) {
        this.book = book;
        // The Cfi's item field is set before the Cfi is stored, because its get() dereferences
        // that field.
        ImgBookItemCfi cfi = new ImgBookItemCfi();
        cfi.item = this;
        mCfi = cfi;
    }

    @Override
    public @NonNull Cfi getCfi() {
        return mCfi;
    }

    @Override
    public @NonNull String getKey() {
        // The path is read from the book on each call rather than copied here.
        return book.mPath;
    }

    @Override
    public @NonNull String getLocation() {
        return getKey();
    }

    @Override
    public @Nullable ClickableMap getClickableMap() {
        return null;
    }

}
