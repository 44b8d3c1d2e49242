/*
 * Describes one reading position, either as unavailable or as a spine index, a page within that
 * item and several string forms of the location, including an EPUB CFI. The no-argument
 * constructor yields the unavailable form, with both indexes -1 and every reference null. The
 * string and selector getters throw RuntimeException on that form, so callers check isAvailable
 * first.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReadingPositionIdentifier {

    private final boolean mIsAvailable;

    private final int mSpineIndex;

    private final int mPageInItem;

    @Nullable
    private final String mSelector;

    @Nullable
    private final String mEpubCfi;

    @Nullable
    private final String mAcsPosition;

    @Nullable
    private final MarsView.CssSelectorContainer mCssSelectorContainer;

    ReadingPositionIdentifier() {
        mIsAvailable = false;
        mSpineIndex = -1;
        mPageInItem = -1;
        mSelector = null;
        mEpubCfi = null;
        mAcsPosition = null;
        mCssSelectorContainer = null;
    }

    ReadingPositionIdentifier(int spineIndex, int pageInItem, @NonNull String selector,
            @NonNull String epubCfi, @NonNull String acsPosition,
            @NonNull MarsView.CssSelectorContainer selectorContainer) {
        mIsAvailable = true;
        mSpineIndex = spineIndex;
        mPageInItem = pageInItem;
        mSelector = selector;
        mEpubCfi = epubCfi;
        mAcsPosition = acsPosition;
        mCssSelectorContainer = selectorContainer;
    }

    public @NonNull String getAcsPosition() {
        if (mAcsPosition == null) {
            throw new RuntimeException();
        }

        return mAcsPosition;
    }

    public @NonNull MarsView.CssSelectorContainer getCssSelectorContainer() {
        if (mCssSelectorContainer == null) {
            throw new RuntimeException();
        }

        return mCssSelectorContainer;
    }

    public @NonNull String getEpubCfi() {
        if (mEpubCfi == null) {
            throw new RuntimeException();
        }

        return mEpubCfi;
    }

    /**
     * Collapses a range CFI into its start point by joining the part before the first comma with
     * the part between the first and second commas, then closing with ')'. For example,
     * 'epubcfi(/6/4!/4,/2/1:0,/2/1:5)' becomes 'epubcfi(/6/4!/4/2/1:0)'. With fewer than two
     * commas the CFI comes back unchanged.
     */
    public @NonNull String getEpubCfiWithoutEndPath() {
        if (mEpubCfi == null) {
            throw new RuntimeException();
        }
        
        int startI = mEpubCfi.indexOf(",");
        if (startI < 0) {
            return mEpubCfi;
        }

        int endI = mEpubCfi.indexOf(",", startI + 1);
        if (endI < 0) {
            return mEpubCfi;
        }

        return mEpubCfi.substring(0, startI) // prefix("epubcfi(<path1>[<idassertion>]")
                + mEpubCfi.substring(startI + 1, endI) // <start path without comma>
                + ")"; // suffix
    }

    public int getPageInItem() {
        return mPageInItem;
    }

    public int getSpineIndex() {
        return mSpineIndex;
    }

    /**
     * True exactly when the CFI has at least two commas, since only then is the collapsed form
     * shorter than the original.
     */
    public boolean hasEpubCfiRange() {
        if (mEpubCfi == null) {
            throw new RuntimeException();
        }
        
        return !mEpubCfi.equals(getEpubCfiWithoutEndPath());
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }
}
