/*
 * Tagged union of a kind and an optional Range. The private constructor leaves only the two
 * factories, which pair COLLAPSED with no range and RANGE with a range.
 */
package jp.welvimex.android.mars.core.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A selection that is either collapsed (no text) or a range.
 */
public class SelectionBounds {

    /** Order matches the kind numbers the engine reports. */
    public enum Kind {
        COLLAPSED,
        RANGE
    }

    private final Kind mKind;
    @Nullable
    private final Range mRange;

    private SelectionBounds(@NonNull Kind kind, @Nullable Range range) {
        mKind = kind;
        mRange = range;
    }

    @NonNull
    public static SelectionBounds createCollapsed() {
        return new SelectionBounds(Kind.COLLAPSED, null);
    }

    @NonNull
    public static SelectionBounds createRange(@NonNull Range range) {
        return new SelectionBounds(Kind.RANGE, range);
    }

    public boolean isCollapsed() {
        return mKind == Kind.COLLAPSED;
    }

    public boolean isRange() {
        return mKind == Kind.RANGE;
    }

    /**
     * @throws IllegalStateException for a collapsed selection
     */
    @NonNull
    public Range asRange() {
        // Checks the stored range rather than the kind, so callers test isRange before asking for
        // the range.
        if (mRange == null) {
            throw new IllegalStateException("collapsed selection");
        }
        return mRange;
    }
}
