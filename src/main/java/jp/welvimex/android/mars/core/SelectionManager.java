/*
 * Tracks one text selection on the UI thread and relays it to two optional listeners.
 * onSelectionRangeChanged stores the latest CFI and selection geometry, raises a start event on
 * the first call and a change event on every call. onSelectionCollapsed ends the selection and
 * clears that state. onDrawingAreaChanged rescales the stored geometry when the drawing area moves
 * or resizes, then reports it again. While a selection is active, onTouchEvent lets a handle
 * listener claim a gesture from its ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
 */
package jp.welvimex.android.mars.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.mars.core.selection.QuadWithPage;

class SelectionManager {

    /**
     * Records whether the current gesture landed on a selection handle. The state stays UNDECIDED
     * until an ACTION_DOWN is tested, then is HIT or NOT_HIT until the gesture ends.
     */
    private enum HandleHitsState {
        UNDECIDED,
        HIT,
        NOT_HIT,
    }

    private boolean mIsSelecting = false;

    @Nullable
    private MarsView.SelectionEventListener mSelectionEventListener;

    @Nullable
    private MarsView.TouchEventWithSelectingListener mTouchEventWithSelectingListener;

    private Rect mOldDrawingArea;

    @Nullable
    private MarsView.SelectionParams mOldSelectionParams;

    private String mCfiFromPreviousSelection;

    private HandleHitsState mHandleHitsState = HandleHitsState.UNDECIDED;

    private void notifySelectionChanged(@NonNull MarsView.SelectionParams selectionParams) {
        throwIfNotUiThread();

        if (mSelectionEventListener != null) {
            mSelectionEventListener.onSelectionChanged(selectionParams);
        }
    }

    /**
     * mIsSelecting drops to false before the listener runs, so the listener already sees the
     * selection as ended. The CFI is cleared only after the listener returns.
     */
    private void notifySelectionFinished(@NonNull String selectionEpubCfi) {
        throwIfNotUiThread();

        MarsView.SelectionEventListener listener = mSelectionEventListener;
        mIsSelecting = false;
        if (listener != null) {
            listener.onSelectionFinished(selectionEpubCfi);
        }
        mCfiFromPreviousSelection = null;
    }

    private boolean notifySelectionHandleEvent(@NonNull MotionEvent event) {
        throwIfNotUiThread();

        if (mTouchEventWithSelectingListener != null) {
            return mTouchEventWithSelectingListener.onTouchEventWithSelecting(
                    new PointF(event.getX(), event.getY()), event.getAction());
        }
        return false;
    }

    private void notifySelectionStarted() {
        throwIfNotUiThread();

        MarsView.SelectionEventListener listener = mSelectionEventListener;
        mIsSelecting = true;
        if (listener != null) {
            listener.onSelectionStarted();
        }
    }

    /**
     * A thread without a Looper gets null from myLooper, so it fails this check too.
     */
    private static void throwIfNotUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the ui thread.");
        }
    }

    @Nullable
    String getCfiFromPreviousSelection() {
        return mCfiFromPreviousSelection;
    }

    @Nullable
    MarsView.SelectionParams getOldSelectionParams() {
        return mOldSelectionParams;
    }

    @Nullable
    MarsView.SelectionEventListener getSelectionEventListener() {
        return mSelectionEventListener;
    }

    @Nullable
    MarsView.TouchEventWithSelectingListener getTouchEventWithSelectingListener() {
        return mTouchEventWithSelectingListener;
    }

    boolean isSelecting() {
        return mIsSelecting;
    }

    /**
     * The new area is recorded even on the early return. The first call therefore only sets the
     * baseline, and later calls scale from the previous area.
     */
    void onDrawingAreaChanged(@NonNull Rect newDrawingArea) {
        Rect oldDrawingArea = mOldDrawingArea;
        mOldDrawingArea = newDrawingArea;
        if (oldDrawingArea == null || mOldSelectionParams == null) {
            return;
        }

        // Calculate the new coordinate information by performing affine transformation on
        // the old coordinate information.

        RectF anchorRect = mOldSelectionParams.anchorRect;
        RectF focusRect = mOldSelectionParams.focusRect;

        // One factor, taken from the width ratio, is used for both axes. Example: an old area at
        // left 0, top 0, width 1000 and a new area at left 100, top 50, width 500 give a scale of
        // 0.5. An anchor at left 200, top 400, width 40 then moves to left 200, top 250, width 20.
        float scale = (float) newDrawingArea.width() / oldDrawingArea.width();

        float newLeftAnchor = ((anchorRect.left - oldDrawingArea.left) * scale)
                + newDrawingArea.left;
        float newTopAnchor = ((anchorRect.top - oldDrawingArea.top) * scale)
                + newDrawingArea.top;
        float newRightAnchor = newLeftAnchor + (anchorRect.width() * scale);
        float newBottomAnchor = newTopAnchor + (anchorRect.height() * scale);

        float newLeftFocus = ((focusRect.left - oldDrawingArea.left) * scale)
                + newDrawingArea.left;
        float newTopFocus = ((focusRect.top - oldDrawingArea.top) * scale)
                + newDrawingArea.top;
        float newRightFocus = newLeftFocus + (focusRect.width() * scale);
        float newBottomFocus = newTopFocus + (focusRect.height() * scale);

        // Each quad corner is mapped the same way, and each quad keeps its page.
        List<QuadWithPage> quads = new ArrayList<>(mOldSelectionParams.quads.size());
        for (QuadWithPage oldQuad : mOldSelectionParams.quads) {
            float newX1 = ((oldQuad.getP1().x - oldDrawingArea.left) * scale)
                    + newDrawingArea.left;
            float newY1 = ((oldQuad.getP1().y - oldDrawingArea.top) * scale)
                    + newDrawingArea.top;
            float newX2 = ((oldQuad.getP2().x - oldDrawingArea.left) * scale)
                    + newDrawingArea.left;
            float newY2 = ((oldQuad.getP2().y - oldDrawingArea.top) * scale)
                    + newDrawingArea.top;
            float newX3 = ((oldQuad.getP3().x - oldDrawingArea.left) * scale)
                    + newDrawingArea.left;
            float newY3 = ((oldQuad.getP3().y - oldDrawingArea.top) * scale)
                    + newDrawingArea.top;
            float newX4 = ((oldQuad.getP4().x - oldDrawingArea.left) * scale)
                    + newDrawingArea.left;
            float newY4 = ((oldQuad.getP4().y - oldDrawingArea.top) * scale)
                    + newDrawingArea.top;

            PointF newPoint1 = new PointF(newX1, newY1);
            PointF newPoint2 = new PointF(newX2, newY2);
            PointF newPoint3 = new PointF(newX3, newY3);
            PointF newPoint4 = new PointF(newX4, newY4);

            quads.add(new QuadWithPage(newPoint1, newPoint2, newPoint3, newPoint4,
                    oldQuad.getPage()));
        }

        MarsView.SelectionParams newSelectionParams = new MarsView.SelectionParams(
                new RectF(newLeftAnchor, newTopAnchor, newRightAnchor, newBottomAnchor),
                new RectF(newLeftFocus, newTopFocus, newRightFocus, newBottomFocus),
                mOldSelectionParams.anchorDirection,
                mOldSelectionParams.focusDirection,
                mOldSelectionParams.isAnchorFirst,
                quads);

        // Reusing the normal entry point stores the rescaled geometry as the new baseline and
        // sends a change event. It sends a start event only if no selection is active.
        onSelectionRangeChanged(mCfiFromPreviousSelection, newSelectionParams);
    }

    /**
     * Ignored while a handle gesture is in progress, so passing through a collapsed state while
     * dragging a handle does not end the selection. Otherwise it ends only an active selection
     * that has a known CFI.
     */
    void onSelectionCollapsed() {
        if (mHandleHitsState == HandleHitsState.HIT) {
            return;
        }

        if (mIsSelecting && mCfiFromPreviousSelection != null) {
            mOldSelectionParams = null;
            notifySelectionFinished(mCfiFromPreviousSelection);
        }
    }

    void onSelectionRangeChanged(@NonNull String selectionEpubCfi,
            @NonNull MarsView.SelectionParams newSelectionParams) {
        mCfiFromPreviousSelection = selectionEpubCfi;
        mOldSelectionParams = newSelectionParams;
        if (!mIsSelecting) {
            notifySelectionStarted();
        }
        notifySelectionChanged(newSelectionParams);
    }

    /**
     * Returns whether the event was consumed here. Outside a selection nothing is consumed and the
     * handle state does not advance.
     */
    boolean onTouchEvent(@NonNull MotionEvent event) {
        // If currently selecting, prioritize event for the selection handle.
        if (!mIsSelecting) {
            return false;
        }

        final int eventAction = event.getAction();
        switch (mHandleHitsState) {
            case UNDECIDED:
                // Only ACTION_DOWN decides the gesture; any other event in this state falls
                // through to the final return.
                if (eventAction != MotionEvent.ACTION_DOWN) {
                    break;
                }
                if (notifySelectionHandleEvent(event)) {
                    mHandleHitsState = HandleHitsState.HIT;
                    return true;
                } else {
                    // A down that misses the handles is not consumed: it falls through to the
                    // final return, which gives false for ACTION_DOWN.
                    mHandleHitsState = HandleHitsState.NOT_HIT;
                }
                break;
            case NOT_HIT:
                if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                    mHandleHitsState = HandleHitsState.UNDECIDED;
                }
                break;
            case HIT:
                // The state resets before forwarding, so the up or cancel event still reaches the
                // handle listener and the next gesture is tested afresh.
                if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                    mHandleHitsState = HandleHitsState.UNDECIDED;
                }
                notifySelectionHandleEvent(event);
                return true;
        }

        // Events not claimed by a handle are consumed only when they are moves, for example drags
        // during a NOT_HIT gesture while selecting.
        return eventAction == MotionEvent.ACTION_MOVE;
    }

    /**
     * Lets callers end a handle gesture without waiting for ACTION_UP or ACTION_CANCEL, which also
     * lets onSelectionCollapsed act again.
     */
    void releaseHandle() {
        mHandleHitsState = HandleHitsState.UNDECIDED;
    }

    void setSelectionEventListener(@Nullable MarsView.SelectionEventListener selectionEventListener) {
        mSelectionEventListener = selectionEventListener;
    }

    void setTouchEventWithSelectingListener(
            @Nullable MarsView.TouchEventWithSelectingListener touchEventWithSelectingListener) {
        mTouchEventWithSelectingListener = touchEventWithSelectingListener;
    }
}
