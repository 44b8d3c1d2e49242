/*
 * Immutable holder of a page number, a Rect and a handle direction, with plain getters.
 */
package jp.welvimex.android.mars.core.selection;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * One end of a selection: its page, the caret rectangle and the handle's direction.
 */
public class PointToPointSelection {
    private final int mPage;
    private final Rect mStartEnd;
    private final SelectionHandleDirection mDirection;

    public PointToPointSelection(int page, @NonNull Rect startEnd, @NonNull SelectionHandleDirection direction) {
        mPage = page;
        // The Rect is stored as passed and getStartEnd returns that same object, so a caller who
        // mutates it changes this selection too; copy it before changing it.
        mStartEnd = startEnd;
        mDirection = direction;
    }

    public int getPage() {
        return mPage;
    }

    @NonNull
    public Rect getStartEnd() {
        return mStartEnd;
    }

    @NonNull
    public SelectionHandleDirection getDirection() {
        return mDirection;
    }
}
