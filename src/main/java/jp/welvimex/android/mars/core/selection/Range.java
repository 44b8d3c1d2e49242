/*
 * Immutable pair of selection ends plus a flag. When isAnchorFirst is true the text starts at
 * getAnchor and ends at getFocus; otherwise the other way round. Callers take start and end from
 * the flag, not from which getter they call.
 */
package jp.welvimex.android.mars.core.selection;

import androidx.annotation.NonNull;

/**
 * A selection from its anchor to its focus; forward when the anchor comes first in the text.
 */
public class Range {
    private final PointToPointSelection mAnchor;
    private final PointToPointSelection mFocus;
    private final boolean mAnchorFirst;

    public Range(@NonNull PointToPointSelection anchor, @NonNull PointToPointSelection focus, boolean anchorFirst) {
        mAnchor = anchor;
        mFocus = focus;
        mAnchorFirst = anchorFirst;
    }

    @NonNull
    public PointToPointSelection getAnchor() {
        return mAnchor;
    }

    @NonNull
    public PointToPointSelection getFocus() {
        return mFocus;
    }

    public boolean isAnchorFirst() {
        return mAnchorFirst;
    }
}
