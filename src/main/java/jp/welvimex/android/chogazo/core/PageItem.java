/*
 * Every page type fulfils this contract; only the clickable map may be null, which blank pages
 * return.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One page of a book: the key its loader draws it by, its location, its links and its CFI.
 */
public interface PageItem {
    @NonNull
    String getKey();

    @NonNull
    String getLocation();

    @Nullable
    ClickableMap getClickableMap();

    @NonNull
    Cfi getCfi();
}
