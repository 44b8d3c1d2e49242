/*
 * Cfi for a PdfItem that reports the item's location, which is its page-index key; item must be
 * set before get() is called.
 */
package jp.welvimex.android.chogazo.core.pdf;

import androidx.annotation.NonNull;

import jp.welvimex.android.chogazo.core.SimpleCfi;

/**
 * PdfItemCfi
 */
class PdfItemCfi extends SimpleCfi {

    PdfItem item;

    @Override
    public @NonNull String get() {
        return item.getLocation();
    }

}
