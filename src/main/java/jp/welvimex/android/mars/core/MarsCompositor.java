/*
 * Splits three spreads, indexed 0 to 2, between a left and a right Compositor and exposes each
 * compositor as a TextureContext for drawing. attachSpreads detaches all the spreads and
 * reattaches them by AttachMode, then rebuilds the per-side lists of spread bounds that need a
 * gutter, which each TextureContext hands to its caller. Renderability is cleared on each mode
 * change and set again when either compositor starts rendering. Zoom scale and gutter mode are
 * shared by both sides, and changing either, or calling refresh, rebuilds the gutter lists.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.welvimex.android.mars.core.util.MarsLog;

class MarsCompositor {

    /**
     * SINGLE_ALL puts all three spreads on one compositor and SINGLE_CENTER_ONLY only spread 1, on
     * the left compositor for RTL and the right one otherwise. DUAL_LEFT puts 0 on the left and 1
     * on the right; DUAL_RIGHT puts 1 on the left and 2 on the right.
     */
    enum AttachMode {
        SINGLE_ALL,
        SINGLE_CENTER_ONLY,
        DUAL_LEFT,
        DUAL_RIGHT,
    }

    /**
     * Either compositor starting to render marks the whole MarsCompositor renderable.
     */
    private class CompositorListenerImpl implements CompositorListener {
        @Override
        public void onStartRendering() {
            mIsRenderable = true;
        }

        @Override
        public void onFinishRendering() {
        }
    }

    private final ViewerCore mCore;
    private final Compositor mLeftSpreadCompositor;
    private final Compositor mRightSpreadCompositor;
    private final CompositorListener mLeftCompositorListener = new CompositorListenerImpl();
    private final CompositorListener mRightCompositorListener = new CompositorListenerImpl();
    private final TextureContext mLeftSpreadTextureContext;
    private final TextureContext mRightSpreadTextureContext;
    /**
     * Iteration over a copy-on-write list works on a snapshot, so a drawing loop is not disturbed
     * by a concurrent clear and refill.
     */
    private final CopyOnWriteArrayList<Rect> mLeftTextureSpreadBoundsForDrawingGutter = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Rect> mRightTextureSpreadBoundsForDrawingGutter = new CopyOnWriteArrayList<>();
    /**
     * Null until the first attachSpreads; in that state both gutter lists stay empty.
     */
    private AttachMode mMode;
    private float mZoomScale = 1f;
    private GutterMode mGutterMode = GutterMode.SHOW_IF_BOTH_REFLOWABLE;
    private boolean mIsRenderable;

    MarsCompositor(@NonNull ViewerCore core) {
        mCore = core;
        mLeftSpreadCompositor = mCore.createCompositor(true);
        mRightSpreadCompositor = mCore.createCompositor(false);

        mLeftSpreadCompositor.setListener(mLeftCompositorListener);
        mRightSpreadCompositor.setListener(mRightCompositorListener);

        // Both contexts read the zoom scale and the core's scale factor live, so changes appear at
        // the next draw without rebuilding the contexts.
        mLeftSpreadTextureContext = new TextureContext() {
            @Override public void bindTexture() {
                mLeftSpreadCompositor.bindAsTexture();
            }
            @Override public @NonNull List<Rect> getSpreadBoundsForDrawingGutter() {
                return mLeftTextureSpreadBoundsForDrawingGutter;
            }
            @Override public float getZoomScale() {
                return mZoomScale;
            }
            @Override public float getDensity() {
                return mCore.getScaleFactor();
            }
        };

        mRightSpreadTextureContext = new TextureContext() {
            @Override public void bindTexture() {
                mRightSpreadCompositor.bindAsTexture();
            }
            @Override public @NonNull List<Rect> getSpreadBoundsForDrawingGutter() {
                return mRightTextureSpreadBoundsForDrawingGutter;
            }
            @Override public float getZoomScale() {
                return mZoomScale;
            }
            @Override public float getDensity() {
                return mCore.getScaleFactor();
            }
        };
    }

    private void addSpreadBoundsForDrawingGutterIfNeeded(@NonNull List<Rect> list,
                                                         int spreadIndex) {
        if (shouldDrawGutter(spreadIndex)) {
            // The bounds are fetched from the core at rebuild time, so they stay current only
            // while rebuilds follow bounds changes.
            list.add(mCore.getSpreadBounds(spreadIndex));
        }
    }

    private boolean shouldDrawGutter(int spreadIndex) {
        // Only spreads showing two pages can get a gutter, whatever the mode.
        if (!mCore.isShowingTwoPageSpread(spreadIndex)) {
            return false;
        }

        switch (mGutterMode) {
            case NONE:
                return false;
            case SHOW_IF_BOTH_REFLOWABLE:
                // The gutter is shown only when the spread has no prepaginated slot.
                return !mCore.hasPrepaginatedSlot(spreadIndex);
            case SHOW:
                return true;
            default:
                throw new IllegalStateException();
        }
    }

    private void updateSpreadBoundsForDrawingGutter() {
        // Both lists are cleared first, so rects from an earlier mode never carry over.
        mLeftTextureSpreadBoundsForDrawingGutter.clear();
        mRightTextureSpreadBoundsForDrawingGutter.clear();

        if (mMode == null) {
            return;
        }

        switch (mMode) {
            case SINGLE_ALL:
                // Uses the same side that attachSpreads chose, so each gutter list sits with the
                // compositor that holds its spreads.
                CopyOnWriteArrayList<Rect> list =
                        mCore.isRtl() ? mLeftTextureSpreadBoundsForDrawingGutter
                                      : mRightTextureSpreadBoundsForDrawingGutter;
                addSpreadBoundsForDrawingGutterIfNeeded(list, 0);
                addSpreadBoundsForDrawingGutterIfNeeded(list, 1);
                addSpreadBoundsForDrawingGutterIfNeeded(list, 2);
                break;
            case SINGLE_CENTER_ONLY:
                if (mCore.isRtl()) {
                    addSpreadBoundsForDrawingGutterIfNeeded(mLeftTextureSpreadBoundsForDrawingGutter, 1);
                } else {
                    addSpreadBoundsForDrawingGutterIfNeeded(mRightTextureSpreadBoundsForDrawingGutter, 1);
                }
                break;
            case DUAL_LEFT:
                addSpreadBoundsForDrawingGutterIfNeeded(mLeftTextureSpreadBoundsForDrawingGutter, 0);
                addSpreadBoundsForDrawingGutterIfNeeded(mRightTextureSpreadBoundsForDrawingGutter, 1);
                break;
            case DUAL_RIGHT:
                addSpreadBoundsForDrawingGutterIfNeeded(mLeftTextureSpreadBoundsForDrawingGutter, 1);
                addSpreadBoundsForDrawingGutterIfNeeded(mRightTextureSpreadBoundsForDrawingGutter, 2);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    void attachSpreads(@NonNull AttachMode mode) {
        // Repeating the current mode does nothing and leaves the renderable flag as it was.
        if (mode == mMode) {
            return;
        }

        MarsLog.d("mode=%s", mode);
        mMode = mode;

        // All three spreads are detached first, so no spread stays on a compositor that the new
        // mode does not assign it to.
        mCore.detachSpreadFromCompositor(0);
        mCore.detachSpreadFromCompositor(1);
        mCore.detachSpreadFromCompositor(2);

        switch (mode) {
            case SINGLE_ALL:
                if (mCore.isRtl()) {
                    mLeftSpreadCompositor.attachSpread(0);
                    mLeftSpreadCompositor.attachSpread(1);
                    mLeftSpreadCompositor.attachSpread(2);
                } else {
                    mRightSpreadCompositor.attachSpread(0);
                    mRightSpreadCompositor.attachSpread(1);
                    mRightSpreadCompositor.attachSpread(2);
                }
                break;
            case SINGLE_CENTER_ONLY:
                if (mCore.isRtl()) {
                    mLeftSpreadCompositor.attachSpread(1);
                } else {
                    mRightSpreadCompositor.attachSpread(1);
                }
                break;
            case DUAL_LEFT:
                mLeftSpreadCompositor.attachSpread(0);
                mRightSpreadCompositor.attachSpread(1);
                break;
            case DUAL_RIGHT:
                mLeftSpreadCompositor.attachSpread(1);
                mRightSpreadCompositor.attachSpread(2);
                break;
            default:
                throw new IllegalArgumentException("mode=" + mode);
        }

        // The lists must be rebuilt after mMode is updated, since
        // updateSpreadBoundsForDrawingGutter reads it.
        updateSpreadBoundsForDrawingGutter();

        // Cleared only after the reattach; a listener's onStartRendering sets it true again.
        mIsRenderable = false;
    }

    void destroy() {
        mLeftSpreadCompositor.destroy();
        mRightSpreadCompositor.destroy();
    }

    @Nullable AttachMode getAttachMode() {
        return mMode;
    }

    @NonNull TextureContext getLeftSpreadTextureContext() {
        return mLeftSpreadTextureContext;
    }

    @NonNull TextureContext getRightSpreadTextureContext() {
        return mRightSpreadTextureContext;
    }

    /**
     * A single viewer keeps all three spreads on one compositor; otherwise only the center spread
     * starts attached.
     */
    void initAttachSpreads(boolean singleViewer) {
        attachSpreads(singleViewer ? AttachMode.SINGLE_ALL : AttachMode.SINGLE_CENTER_ONLY);
    }

    boolean isRenderable() {
        return mIsRenderable;
    }

    /**
     * A new zoom changes the spread bounds, so the gutter lists are rebuilt with fresh rects.
     */
    void onUpdateSpreadBounds(float zoomScale) {
        mZoomScale = zoomScale;
        updateSpreadBoundsForDrawingGutter();
    }

    void refresh() {
        updateSpreadBoundsForDrawingGutter();
    }

    void setGutterMode(@NonNull GutterMode gutterMode) {
        mGutterMode = gutterMode;
        updateSpreadBoundsForDrawingGutter();
    }
}
