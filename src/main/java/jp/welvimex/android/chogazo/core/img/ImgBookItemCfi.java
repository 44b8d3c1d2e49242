/*
 * Cfi for an ImgBookItem that reports the item's location; item must be set before get() is
 * called.
 */
package jp.welvimex.android.chogazo.core.img;

import androidx.annotation.NonNull;

import jp.welvimex.android.chogazo.core.SimpleCfi;

/**
 * ImgBookItemCfi
 */
class ImgBookItemCfi extends SimpleCfi {

    ImgBookItem item;

    @Override
    public @NonNull String get() {
        return item.getLocation();
    }

}
