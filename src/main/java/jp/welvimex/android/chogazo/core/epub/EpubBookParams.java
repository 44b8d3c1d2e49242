/*
 * Holds the options for opening an EpubBook: which rendition index to use and how non-linear spine
 * items are treated. The Builder starts at rendition 0 and SHOWN_AS_NORMAL_PAGES and checks each
 * setter's argument. build copies the current values into a new object, so one builder can produce
 * several params.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class EpubBookParams {

    private EpubBook.NonLinearSpineItemMode mNonLinearSpineItemMode;
    private int mRenditionIndex;

    @NonNull
    public EpubBook.NonLinearSpineItemMode getNonLinearSpineItemMode() {
        return mNonLinearSpineItemMode;
    }

    public int getRenditionIndex() {
        return mRenditionIndex;
    }

    /**
     * The private constructor means instances come only from Builder.build.
     */
    private EpubBookParams() {
    }

    public static class Builder {

        private int mRenditionIndex = 0;
        private EpubBook.NonLinearSpineItemMode mNonLinearSpineItemMode = EpubBook.NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES;

        public Builder() {
        }

        @NonNull
        public EpubBookParams build() {
            final EpubBookParams params = new EpubBookParams();
            params.mRenditionIndex = mRenditionIndex;
            params.mNonLinearSpineItemMode = mNonLinearSpineItemMode;
            return params;
        }

        @NonNull
        public Builder setNonLinearSpineItemMode(@NonNull EpubBook.NonLinearSpineItemMode mode) {
            // The NonNull annotation is not enforced at run time, so a null mode is rejected here
            // explicitly.
            if (mode == null) {
                throw new IllegalArgumentException("mode is null");
            }
            mNonLinearSpineItemMode = mode;
            return this;
        }

        @NonNull
        public Builder setRenditionIndex(@IntRange int index) {
            // Only negative indexes are rejected; no upper bound is checked here.
            if (index < 0) {
                throw new IllegalArgumentException("rendition index: " + index);
            }
            mRenditionIndex = index;
            return this;
        }
    }
}
