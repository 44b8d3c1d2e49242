/*
 * Builds a one-page sheet whose page is a private BlankPageItem made from the blank page's id, and
 * whose key, location and CFI string all return that same id, with no clickable map. copy rebuilds
 * from the key, so a copy keeps the id and takes only the new spread index.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A sheet holding one blank page, centred; its page item carries the blank page's id as key.
 */
class BlankSheetItem extends SheetItem {

    BlankSheetItem(@NonNull String id, int spreadPageIndex) {
        super(new BlankPageItem(id), SheetLayout.CENTER, spreadPageIndex);
    }

    @NonNull
    @Override
    SheetItem copy(int spreadPageIndex) {
        return new BlankSheetItem(item.getKey(), spreadPageIndex);
    }

    @Override
    boolean isBlankSheet() {
        // Marks this sheet as blank for callers that test isBlankSheet.
        return true;
    }

    private static class BlankPageItem implements PageItem {
        private final String mId;
        private final Cfi mCfi;

        BlankPageItem(@NonNull String id) {
            mId = id;
            mCfi = new SimpleCfi() {
                @NonNull
                @Override
                public String get() {
                    return mId;
                }
            };
        }

        @NonNull
        @Override
        public String getKey() {
            return mId;
        }

        @NonNull
        @Override
        public String getLocation() {
            return mId;
        }

        @Nullable
        @Override
        public ClickableMap getClickableMap() {
            return null;
        }

        @NonNull
        @Override
        public Cfi getCfi() {
            return mCfi;
        }
    }
}
