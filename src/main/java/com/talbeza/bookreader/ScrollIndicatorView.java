package com.talbeza.bookreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows a horizontal or a vertical scroll indicator, once per sheet id, until the ids are
 * forgotten.
 */
class ScrollIndicatorView extends View {

    ScrollIndicatorView(Context context) {
        super(context);
        forgetSheetIds();
    }

    /**
     * Forgets the ids of the sheets already shown.
     */
    void forgetSheetIds() {
        mShownSheetIds.clear();
        // The set holds null from the start, so setSheetStatus with a null sheet id never makes
        // the indicator visible.
        mShownSheetIds.add(null);
        mIsIndicatorUpdated = false;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsVisible) {
            return;
        }
        // When a sheet scrolls both ways, only the horizontal indicator is drawn.
        if (mIsHorizontalScrollable) {
            if (null != mHorizontalScrollIndicator) {
                mHorizontalScrollIndicator.draw(canvas);
            }
        } else if (mIsVerticalScrollable) {
            if (null != mVerticalScrollIndicator) {
                mVerticalScrollIndicator.draw(canvas);
            }
        }
    }

    /**
     * Set a horizontal scroll indicator. If a scroll indicator has been set, dispose of it.
     *
     * @param indicator a {@link Drawable} to show a horizontal scroll indicator
     */
    void setHorizontalScrollIndicator(@NonNull Drawable indicator) {
        // Returning early for the same instance keeps it from being disposed and then reused
        // without a callback.
        if (mHorizontalScrollIndicator == indicator) {
            return;
        }
        // Clearing both flags hides the indicator and makes updateStatus recompute bounds for the
        // new drawable.
        mIsIndicatorUpdated = false;
        mIsVisible = false;

        dispose(mHorizontalScrollIndicator);
        mHorizontalScrollIndicator = indicator;
        // The callback lets the drawable invalidate this view; verifyDrawable accepts it for the
        // same reason.
        indicator.setCallback(this);

        updateStatus();
    }

    /**
     * Show a vertical or horizontal scroll indicator for a specified sheet.
     *
     * @param sheetId id of a sheet
     */
    void setSheetStatus(String sheetId, boolean isVerticalScrollable, boolean isHorizontalScrollable) {
        mIsIndicatorUpdated = false;
        // Set.add returns true only the first time an id is added since forgetSheetIds, so a
        // repeated sheet keeps the indicator hidden.
        mIsVisible = mShownSheetIds.add(sheetId);
        mIsVerticalScrollable = isVerticalScrollable;
        mIsHorizontalScrollable = isHorizontalScrollable;
        updateStatus();
        invalidate();
    }

    /**
     * Set a vertical scroll indicator. If a scroll indicator has been set, dispose of it.
     *
     * @param indicator a {@link Drawable} to show a vertical scroll indicator
     */
    void setVerticalScrollIndicator(@NonNull Drawable indicator) {
        if (mVerticalScrollIndicator == indicator) {
            return;
        }
        mIsIndicatorUpdated = false;
        mIsVisible = false;

        dispose(mVerticalScrollIndicator);
        mVerticalScrollIndicator = indicator;
        indicator.setCallback(this);

        updateStatus();
    }

    /**
     * Set size of the Drawable in this View.
     *
     * @param width  width of the View
     * @param height height of the View
     */
    void setViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;

        // The indicator stays hidden until the next setSheetStatus, which also recomputes bounds
        // from this size.
        mIsVisible = false;
        invalidate();
    }

    /**
     * Indicates whether the specified <code>Drawable</code> belongs to this View.
     * Returns true if the specified drawable was registered
     * with {@link #setHorizontalScrollIndicator(android.graphics.drawable.Drawable)} or
     * {@link #setVerticalScrollIndicator(android.graphics.drawable.Drawable)}, otherwise
     * defers to the default implementation.
     *
     * @param who the <code>Drawable</code> to test
     * @return True if who is a registered <code>Drawable</code>.
     */
    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Fields may be null here; equals(null) is false, so an unset indicator never matches.
        if (who.equals(mHorizontalScrollIndicator)) {
            return true;
        }
        if (who.equals(mVerticalScrollIndicator)) {
            return true;
        }

        return super.verifyDrawable(who);
    }

    /**
     * This method dispose of scroll indicator.
     *
     * @param indicator scroll indicator to dispose
     */
    private void dispose(Drawable indicator) {
        if (null == indicator) {
            return;
        }

        // Detaching the callback and unscheduling pending runnables stops the old drawable from
        // invalidating or scheduling on this view.
        indicator.setCallback(null);
        unscheduleDrawable(indicator);
    }

    /**
     * This method set bound of the drawable from the size of the View and its intrinsic size.
     * If indicator has an intrinsic size, it is centered in the View; otherwise it fills the View.
     *
     * @param indicator Scroll indicator object.
     */
    private void updateIndicatorBounds(Drawable indicator) {
        int intrinsicWidth = indicator.getIntrinsicWidth();
        int intrinsicHeight = indicator.getIntrinsicHeight();
        // A negative intrinsic size means the drawable has none, so it fills the view.
        if (intrinsicWidth < 0 || intrinsicHeight < 0) {
            indicator.setBounds(0, 0, mViewWidth, mViewHeight);
        } else {
            // Example: view 100x50, intrinsic 20x10 gives bounds (40, 20, 60, 30). A drawable
            // larger than the view gets a negative left or top and overflows both edges equally.
            int left = (mViewWidth - intrinsicWidth) / 2;
            int top = (mViewHeight - intrinsicHeight) / 2;
            int right = left + intrinsicWidth;
            int bottom = top + intrinsicHeight;
            indicator.setBounds(left, top, right, bottom);
        }
    }

    private void updateStatus() {
        // Once an indicator has been shown, further calls do nothing until a setter or
        // forgetSheetIds clears the flag.
        if (mIsIndicatorUpdated) {
            return;
        }

        updateStatus(mHorizontalScrollIndicator, mIsHorizontalScrollable);
        updateStatus(mVerticalScrollIndicator, mIsVerticalScrollable);
    }

    private void updateStatus(Drawable indicator, boolean isScrollable) {
        if (null == indicator) {
            return;
        }

        // Bounds are updated even while hidden. setVisible(true, true) runs only when visible and
        // scrollable, and the restart flag restarts any animation.
        updateIndicatorBounds(indicator);
        if (!mIsVisible || !isScrollable) {
            return;
        }

        indicator.setVisible(true, true);
        mIsIndicatorUpdated = true;
    }

    /**
     * Horizontal scroll indicator.
     */
    @Nullable
    private Drawable mHorizontalScrollIndicator;

    /**
     * Vertical scroll indicator.
     */
    @Nullable
    private Drawable mVerticalScrollIndicator;

    /**
     * Ids of sheets already shown.
     */
    private final Set<String> mShownSheetIds = new HashSet<>();

    /**
     * Width of the View.
     */
    private int mViewWidth;

    /**
     * Height of the View.
     */
    private int mViewHeight;

    /**
     * A status flag.
     * Indicates whether scroll indicator is visible or not.
     */
    private boolean mIsVisible = false;

    /**
     * A status flag.
     * Indicates whether updating scroll indicator status has done or not.
     */
    private boolean mIsIndicatorUpdated = false;

    /**
     * Whether current sheet is vertical scrollable.
     */
    private boolean mIsVerticalScrollable = false;

    /**
     * Whether current sheet is horizontal scrollable.
     */
    private boolean mIsHorizontalScrollable = false;

}
