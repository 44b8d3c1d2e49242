/*
 * A page identified only by its key: the key doubles as its location, its Cfi reports that
 * location, and it offers no clickable regions.
 */
package jp.welvimex.android.chogazo.core.imagelist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.Cfi;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.SimpleCfi;

/**
 * ImageListItem
 */
class ImageListItem implements PageItem {

    // mKey
    private final String mKey;

    // mCfi
    private final Cfi mCfi;

    /**
     * Create an instance.
     * @param key [in] key
     */
    ImageListItem(@NonNull String key) {
        mKey = key;
        // The anonymous Cfi calls getLocation each time it is asked instead of capturing the key,
        // so it follows whatever getLocation returns.
        mCfi = new SimpleCfi() {
            @Override
            public @NonNull String get() {
                return ImageListItem.this.getLocation();
            }
        };
    }

    @Override
    public @NonNull Cfi getCfi() {
        return mCfi;
    }

    @Override
    public @NonNull String getKey() {
        return mKey;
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
