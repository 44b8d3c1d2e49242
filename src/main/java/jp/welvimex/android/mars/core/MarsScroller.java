/*
 * Keeps three spread rectangles in the core in surface pixels: the center one is the spread on
 * screen, and the other two are its neighbours placed beside it. Scroll offsets are read back from
 * the center rectangle's position, and every clamp works in the range from (surface size minus
 * content size) up to 0. scroll() moves the center rectangle. In slide mode it also moves the
 * neighbours along the page axis, and it asks the core to shift once a neighbour passes the
 * surface midpoint. Fling and startScroll only set the OverScroller going, and computeScroll must
 * run on each frame to turn its motion into scroll() calls. onSurfaceChanged only sets a flag, so
 * layout is rebuilt in the next updateArrangement.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import android.widget.OverScroller;
import jp.welvimex.android.mars.core.epub.PageSpread;
import jp.welvimex.android.mars.core.util.Size;

class MarsScroller {
    /**
     * Owns all three spread rectangles; every position here is read from and written back to it
     * through slot indices.
     */
    @NonNull
    private final ViewerCore mCore;
    /**
     * Tracks an absolute scroll offset during flings and timed scrolls; computeScroll turns the
     * change in its current position into deltas for scroll().
     */
    @NonNull
    private final OverScroller mScroller;
    @NonNull
    private final MarsView.ContentViewStyle mViewStyle;

    /**
     * Optional; told when the center spread is re-laid, when the core shifts and after bounds are
     * pushed to the core.
     */
    @Nullable
    private ScrollerSpreadStateListener mScrollerSpreadStateListener;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * Set only by onSurfaceChanged and cleared only by a resetArrangement that gets past its
     * loading check, so a reset skipped while loading is retried later.
     */
    private boolean mNeedsResetArrangement;
    private boolean mVerticalScroll = false;
    /**
     * When set and zoom is above 1, neighbours take the zoomed size and the center spread's origin
     * instead of the default fit size.
     */
    private boolean mKeepScale = false;
    @NonNull
    private MarsView.PageTransitionAnimation mPageTransitionAnimation = MarsView.PageTransitionAnimation.SLIDE;
    @NonNull
    private SpreadFitType mDefaultFitMode = SpreadFitType.CENTER;
    private boolean mFitPrepaginatedToSideEdge = false;
    /**
     * Null until setScreenOrientation is called; until then the portrait and landscape branches of
     * getSpreadFitType and shouldFitToSideEdge never match.
     */
    private ScreenOrientation mScreenOrientation;

    MarsScroller(@NonNull Context context,
                 @NonNull ViewerCore core,
                 @NonNull MarsView.ContentViewStyle viewStyle) {
        mCore = core;
        mViewStyle = viewStyle;
        // The interpolator shapes startScroll animations; fling uses OverScroller's own
        // deceleration.
        mScroller = new OverScroller(context, new AccelerateDecelerateInterpolator());
        // Runs before any surface size is known, so all three slots start empty and
        // getScrollOffsetX/Y return 0.
        initArrangement();
    }

    // Spread slot indices in the core: 0 = left, 1 = center, 2 = right
    private float getCenterSpreadFittingScaleFactor() {
        return mCore.getSpreadFittingScaleFactor(1);
    }

    private int getCenterSpreadHeight() {
        return mCore.getSpreadHeight(1);
    }

    @NonNull
    private Size getCenterSpreadSizeByScaling(float scale) {
        return mCore.getSpreadSizeByScaling(1, scale, mSurfaceWidth, mSurfaceHeight);
    }

    @NonNull
    private SpreadFitType getCenterSpreadSpreadScrollType() {
        int index = 1;
        Size size = getCenterSpreadSizeByScaling(1f);
        return getSpreadFitType(index, size);
    }

    private int getCenterSpreadWidth() {
        return mCore.getSpreadWidth(1);
    }

    private int getCenterSpreadX() {
        return mCore.getSpreadX(1);
    }

    private int getCenterSpreadY() {
        return mCore.getSpreadY(1);
    }

    /**
     * Returns the default height for a fit type, never less than the surface height. Example with
     * a 1080x1920 surface: WIDTH fit on a 1000x3000 spread scales by 1.08 to 3240; on a 1000x1000
     * spread it scales to 1080, which is raised to 1920.
     */
    private int getDefaultSpreadHeightBySpreadScrollType(@NonNull SpreadFitType type,
                                                         @NonNull Size size) {
        int spreadHeight;
        if (type == SpreadFitType.HEIGHT) {
            spreadHeight = mSurfaceHeight;
        } else if (type == SpreadFitType.WIDTH) {
            float zoom = mSurfaceWidth / (float) size.width;
            int zoomHeightBase = (int) (size.height * zoom);
            spreadHeight = Math.max(zoomHeightBase, mSurfaceHeight);
        } else {
            spreadHeight = mSurfaceHeight;
        }
        return spreadHeight;
    }

    /**
     * Mirror of the height rule. Example with a 1920x1080 surface: HEIGHT fit on a 2000x1000
     * spread scales by 1.08 to 2160 wide, so the spread pans sideways; WIDTH and CENTER give
     * exactly 1920.
     */
    private int getDefaultSpreadWidthBySpreadScrollType(@NonNull SpreadFitType type,
                                                        @NonNull Size size) {
        int spreadWidth;
        if (type == SpreadFitType.HEIGHT) {
            float zoom = mSurfaceHeight / (float) size.height;
            int zoomWidthBase = (int) (size.width * zoom);
            spreadWidth = Math.max(zoomWidthBase, mSurfaceWidth);
        } else if (type == SpreadFitType.WIDTH) {
            spreadWidth = mSurfaceWidth;
        } else {
            spreadWidth = mSurfaceWidth;
        }
        return spreadWidth;
    }

    /**
     * Finds where one page of the center spread is drawn in surface coordinates. It returns null
     * while loading, for PAGE_SPREAD_ANY, and when the area lies wholly off the surface.
     */
    @Nullable
    private RectF getDrawingArea(@NonNull PageSpread pageSpread) {
        RectF drawingArea;
        if (isPreparingPageSpread()) {
            drawingArea = null;
        } else {
            Rect spreadBounds = mCore.getSpreadBounds(1);
            // Zoom times fitting factor gives the size the page content is drawn at now, which can
            // be smaller than the spread's bounds.
            float scaleFactor = getZoomScale() * getCenterSpreadFittingScaleFactor();
            Size spreadSize = getCenterSpreadSizeByScaling(scaleFactor);
            float width = getCenterSpreadWidth();
            float height = getCenterSpreadHeight();
            float xMargin;
            float yMargin;
            // Only CENTER fit leaves empty space inside the bounds. Example: bounds 1080 wide and
            // content 900 wide give an xMargin of 90 on each side.
            if (getCenterSpreadSpreadScrollType() == SpreadFitType.CENTER) {
                xMargin = spreadSize.width < width ? (width - spreadSize.width) / 2 : 0f;
                yMargin = spreadSize.height < height ? (height - spreadSize.height) / 2 : 0f;
            } else {
                xMargin = 0f;
                yMargin = 0f;
            }
            float left;
            float top;
            float right;
            float bottom;
            switch (pageSpread) {
                case PAGE_SPREAD_CENTER:
                    left = spreadBounds.left + xMargin;
                    top = spreadBounds.top + yMargin;
                    right = spreadBounds.right - xMargin;
                    bottom = spreadBounds.bottom - yMargin;
                    break;
                // Two-page spreads split at the bounds' horizontal center, so the inner edge of
                // each half gets no margin.
                case PAGE_SPREAD_LEFT:
                    left = spreadBounds.left + xMargin;
                    top = spreadBounds.top + yMargin;
                    right = spreadBounds.centerX();
                    bottom = spreadBounds.bottom - yMargin;
                    break;
                case PAGE_SPREAD_RIGHT:
                    left = spreadBounds.centerX();
                    top = spreadBounds.top + yMargin;
                    right = spreadBounds.right - xMargin;
                    bottom = spreadBounds.bottom - yMargin;
                    break;
                case PAGE_SPREAD_ANY:
                    return null;
                default:
                    throw new IllegalArgumentException();
            }
            // An area that only touches a surface edge counts as off-screen, because the right and
            // bottom tests are exclusive.
            if (left >= mSurfaceWidth ||
                top >= mSurfaceHeight ||
                right <= 0 ||
                bottom <= 0) {
                drawingArea = null;
            } else {
                drawingArea = new RectF(left, top, right, bottom);
            }
        }
        return drawingArea;
    }

    private float getLeftSpreadFittingScaleFactor() {
        return mCore.getSpreadFittingScaleFactor(0);
    }

    @NonNull
    private Size getLeftSpreadSizeByScaling(float scale) {
        return mCore.getSpreadSizeByScaling(0, scale, mSurfaceWidth, mSurfaceHeight);
    }

    @NonNull
    private SpreadFitType getLeftSpreadSpreadScrollType() {
        int index = 0;
        Size size = getLeftSpreadSizeByScaling(1f);
        return getSpreadFitType(index, size);
    }

    private int getLeftSpreadWidth() {
        return mCore.getSpreadWidth(0);
    }

    private float getRightSpreadFittingScaleFactor() {
        return mCore.getSpreadFittingScaleFactor(2);
    }

    @NonNull
    private Size getRightSpreadSizeByScaling(float scale) {
        return mCore.getSpreadSizeByScaling(2, scale, mSurfaceWidth, mSurfaceHeight);
    }

    @NonNull
    private SpreadFitType getRightSpreadSpreadScrollType() {
        int index = 2;
        Size size = getRightSpreadSizeByScaling(1f);
        return getSpreadFitType(index, size);
    }

    private int getRightSpreadWidth() {
        return mCore.getSpreadWidth(2);
    }

    /**
     * Picks the fit from the core's per-slot orientation and scroll codes, taken in a fixed order:
     * scroll code 1 first, then the orientation codes that match the current screen orientation,
     * then scroll codes 2, 3 and 4. Any other case falls back to CENTER.
     */
    @NonNull
    private SpreadFitType getSpreadFitType(int spreadIndex,
                                           @NonNull Size size) {
        int acsOrientation = mCore.getAcsOrientation(spreadIndex);
        int acsScroll = mCore.getAcsScroll(spreadIndex);
        int spreadWidth = size.width;
        int spreadHeight = size.height;
        int surfaceWidth = mSurfaceWidth;
        int surfaceHeight = mSurfaceHeight;
        // Compares aspect ratios. Example: a 600x1000 spread (0.6) on a 1080x1920 surface (0.5625)
        // is not tall and narrow, but 1.667 < 1.778 makes it wide and low. Equal ratios make both
        // flags false.
        boolean spreadTallAndNarrow = (spreadWidth / (float) spreadHeight) < (surfaceWidth / (float) surfaceHeight);
        boolean spreadWideAndLow = (spreadHeight / (float) spreadWidth) < (surfaceHeight / (float) surfaceWidth);
        if (acsScroll == 1) {
            // Side-edge fitting turns a default fit into WIDTH only in landscape, and only for a
            // slot the core reports as prepaginated.
            return (shouldFitToSideEdge(spreadIndex)) ? SpreadFitType.WIDTH : mDefaultFitMode;
        } else if (mScreenOrientation == ScreenOrientation.PORTRAIT &&
                acsOrientation == 2) {
            return mDefaultFitMode;
        } else if (mScreenOrientation == ScreenOrientation.LANDSCAPE &&
                acsOrientation == 3) {
            return (shouldFitToSideEdge(spreadIndex)) ? SpreadFitType.WIDTH : mDefaultFitMode;
        } else if (acsScroll == 2) {
            return spreadTallAndNarrow
                    ? (shouldFitToSideEdge(spreadIndex) ? SpreadFitType.WIDTH : mDefaultFitMode)
                    : SpreadFitType.HEIGHT;
        } else if (acsScroll == 3) {
            return SpreadFitType.WIDTH;
        } else if (acsScroll == 4) {
            if (spreadTallAndNarrow) {
                return SpreadFitType.WIDTH;
            } else if (spreadWideAndLow) {
                return SpreadFitType.HEIGHT;
            } else {
                return SpreadFitType.CENTER;
            }
        } else {
            return SpreadFitType.CENTER;
        }
    }

    /**
     * Zeroing every slot marks the neighbours as unarranged, which updateArrangement detects by
     * their zero width.
     */
    private void initArrangement() {
        mCore.setSpreadBounds(0, 0, 0, 0, 0);
        mCore.setSpreadBounds(1, 0, 0, 0, 0);
        mCore.setSpreadBounds(2, 0, 0, 0, 0);
        updateSpreadBounds();
    }

    /**
     * While the core is blank or loading, layout methods return early and zoom is reported as 1.
     */
    private boolean isPreparingPageSpread() {
        return mCore.getCurrentStage() == ViewerProcessingStage.BLANK ||
                mCore.getCurrentStage() == ViewerProcessingStage.LOADING;
    }

    /**
     * A positive boundary offset means the content has been dragged past its start edge, which
     * uncovers the left spread. In vertical RTL the left spread sits below the center, so a
     * negative offset uncovers it instead.
     */
    private boolean isScrollingToLeftSpread() {
        int offsetFromContentBoundary = getScrollOffsetFromContentBoundary();
        boolean scrollingToLeftSpread;
        if (isVerticalScroll()) {
            scrollingToLeftSpread = mCore.isRtl() ?
                    offsetFromContentBoundary < 0 : offsetFromContentBoundary > 0;
        } else {
            scrollingToLeftSpread = offsetFromContentBoundary > 0;
        }
        return scrollingToLeftSpread;
    }

    private boolean isScrollingToRightSpread() {
        int offsetFromContentBoundary = getScrollOffsetFromContentBoundary();
        boolean scrollingToRightSpread;
        if (isVerticalScroll()) {
            scrollingToRightSpread = mCore.isRtl() ?
                    offsetFromContentBoundary > 0 : offsetFromContentBoundary < 0;
        } else {
            scrollingToRightSpread = offsetFromContentBoundary < 0;
        }
        return scrollingToRightSpread;
    }

    /**
     * Decides whether this move brings the left neighbour more than halfway across the surface.
     * scroll() later moves the bounds by -dx, so x - dx is the offset after the move. Example:
     * width 1000 (center 500), gap 20 (margin 10), x 480, dx -40: 470 < 500 and 510 >= 500, so the
     * core shifts.
     */
    private boolean needsCoreShiftToLeft(int dx, int dy) {
        int margin = mViewStyle.getColumnGap() / 2;
        if (isVerticalScroll()) {
            int center = mSurfaceHeight / 2;
            int y = getScrollOffsetY();
            int prevY = y - dy;
            int height = getContentHeight();
            // In vertical RTL the left spread is below, so the test is on the content's bottom
            // edge rising past the midpoint rather than its top edge falling past it.
            return mCore.isRtl() ?
                    y + height + margin >= center && prevY + height + margin < center :
                    y - margin < center && prevY - margin >= center;
        } else {
            int center = mSurfaceWidth / 2;
            int x = getScrollOffsetX();
            return x - margin < center && x - dx - margin >= center;
        }
    }

    /**
     * Mirror of needsCoreShiftToLeft: the trailing edge plus half the gap must be at or past the
     * midpoint now and fall below it after the move.
     */
    private boolean needsCoreShiftToRight(int dx, int dy) {
        int margin = mViewStyle.getColumnGap() / 2;
        if (isVerticalScroll()) {
            int center = mSurfaceHeight / 2;
            int y = getScrollOffsetY();
            int prevY = y - dy;
            int height = getContentHeight();
            return mCore.isRtl() ?
                    y - margin < center && prevY - margin >= center :
                    y + height + margin >= center && prevY + height + margin < center;
        } else {
            int center = mSurfaceWidth / 2;
            int x = getScrollOffsetX();
            int width = getContentWidth();
            return x + width + margin >= center && x - dx + width + margin < center;
        }
    }

    private void notifyShiftToLeft() {
        if (mScrollerSpreadStateListener != null) {
            mScrollerSpreadStateListener.onShiftToLeft();
        }
    }

    private void notifyShiftToRight() {
        if (mScrollerSpreadStateListener != null) {
            mScrollerSpreadStateListener.onShiftToRight();
        }
    }

    /**
     * Returns the center spread to its default fit size at zoom 1. It sits at top 0 and is
     * right-aligned in RTL, where left can go negative for a spread wider than the surface. Zoom
     * is derived from these bounds, so this also resets the zoom to 1.
     */
    private void rearrangeCenterSpread() {
        SpreadFitType fitType = getCenterSpreadSpreadScrollType();
        Size size = getCenterSpreadSizeByScaling(1f);
        int width = getDefaultSpreadWidthBySpreadScrollType(fitType, size);
        int height = getDefaultSpreadHeightBySpreadScrollType(fitType, size);
        int left = mCore.isRtl() ? mSurfaceWidth - width : 0;
        int top = 0;
        mCore.setSpreadBounds(1,
                left, top, left + width, top + height);
        if (mScrollerSpreadStateListener != null) {
            mScrollerSpreadStateListener.onCenterSpreadInitialized();
        }
    }

    /**
     * Places the left neighbour from the current zoom and offsets. It uses the offsets from before
     * any pending move; in slide mode scroll() then moves it by the same delta as the center.
     */
    private void rearrangeLeftSpread() {
        if (isPreparingPageSpread()) {
            return;
        }

        float zoom = getZoomScale();
        SpreadFitType fitType = getLeftSpreadSpreadScrollType();
        Size size = getLeftSpreadSizeByScaling(getLeftSpreadFittingScaleFactor() * zoom);
        int width = getDefaultSpreadWidthBySpreadScrollType(fitType, size);
        int height = getDefaultSpreadHeightBySpreadScrollType(fitType, size);
        int left = 0;
        int top = 0;
        // Compound assignment truncates the scaled size to int.
        if (mKeepScale && zoom > 1) {
            width *= zoom;
            height *= zoom;
            left = getCenterSpreadX();
            top = getCenterSpreadY();
        } else {
            if (isVerticalScroll()) {
                left = mSurfaceWidth - width;
                top = getScrollOffsetY();
            } else {
                left = getScrollOffsetX();
            }
        }
        // Clamps the cross axis so the neighbour's far edge never sits inside the surface.
        // Example: surface 1000, width 1500, left -800 becomes -500.
        if (isVerticalScroll()) {
            left = Math.max(left, mSurfaceWidth - width);
        } else {
            top = Math.max(top, mSurfaceHeight - height);
        }
        if (isVerticalScroll()) {
            // In slide mode the neighbour sits one column gap before the center along the page
            // axis: above it normally, below it in vertical RTL. For fade and curl it is pinned to
            // a surface edge instead.
            if (shouldSlideAnimation()) {
                if (mCore.isRtl()) {
                    top = top + getCenterSpreadHeight() + mViewStyle.getColumnGap();
                } else {
                    top = top - height - mViewStyle.getColumnGap();
                }
            } else {
                if (!mCore.isRtl()) {
                    top = mSurfaceHeight - height;
                } else {
                    top = 0;
                }
            }
        } else {
            if (shouldSlideAnimation()) {
                // Example: offset 0, width 1080, gap 40 gives left -1120 and right -40.
                left = left - width - mViewStyle.getColumnGap();
            } else {
                left = mSurfaceWidth - width;
            }
        }
        int right = left + width;
        int bottom = top + height;
        mCore.setSpreadBounds(0,
                left, top, right, bottom);
    }

    /**
     * Mirror of rearrangeLeftSpread. The right neighbour follows the center's full bounds width or
     * height plus the gap; in vertical RTL it goes above the center.
     */
    private void rearrangeRightSpread() {
        if (isPreparingPageSpread()) {
            return;
        }

        float zoom = getZoomScale();
        SpreadFitType fitType = getRightSpreadSpreadScrollType();
        Size size = getRightSpreadSizeByScaling(getRightSpreadFittingScaleFactor() * zoom);
        int width = getDefaultSpreadWidthBySpreadScrollType(fitType, size);
        int height = getDefaultSpreadHeightBySpreadScrollType(fitType, size);
        int left = 0;
        int top = 0;
        if (mKeepScale && zoom > 1) {
            width *= zoom;
            height *= zoom;
            left = getCenterSpreadX();
            top = getCenterSpreadY();
        } else {
            if (isVerticalScroll()) {
                top = getScrollOffsetY();
            } else {
                left = getScrollOffsetX();
            }
        }
        if (isVerticalScroll()) {
            left = Math.max(left, mSurfaceWidth - width);
        } else {
            top = Math.max(top, mSurfaceHeight - height);
        }
        if (isVerticalScroll()) {
            if (shouldSlideAnimation()) {
                if (!mCore.isRtl()) {
                    top = top + getCenterSpreadHeight() + mViewStyle.getColumnGap();
                } else {
                    top = top - mViewStyle.getColumnGap() - height;
                }
            } else {
                if (mCore.isRtl()) {
                    top = mSurfaceHeight - height;
                } else {
                    top = 0;
                }
            }
        } else {
            if (shouldSlideAnimation()) {
                left = left + getCenterSpreadWidth() + mViewStyle.getColumnGap();
            } else {
                left = 0;
            }
        }
        int right = left + width;
        int bottom = top + height;
        mCore.setSpreadBounds(2,
                left, top, right, bottom);
    }

    /**
     * All three conditions are needed: the option set, landscape orientation and a prepaginated
     * slot in the core.
     */
    private boolean shouldFitToSideEdge(int spreadIndex) {
        return mFitPrepaginatedToSideEdge &&
                mScreenOrientation == ScreenOrientation.LANDSCAPE &&
                mCore.hasPrepaginatedSlot(spreadIndex);
    }

    /**
     * A neighbour already coming into view is left alone, so visible content does not jump.
     * Otherwise it is re-placed when the move would pull the content off its start edge, just
     * before the neighbour would show. x is the offset after the move.
     */
    private boolean shouldResetLeftArrangement(int dx, int dy) {
        boolean shouldResetLeftArrangement;
        if (isScrollingToLeftSpread()) {
            shouldResetLeftArrangement = false;
        } else {
            if (isVerticalScroll()) {
                int y = getScrollOffsetY() - dy;
                shouldResetLeftArrangement = mCore.isRtl() ?
                        y + getContentHeight() < mSurfaceHeight : y > 0;
            } else {
                int x = getScrollOffsetX() - dx;
                shouldResetLeftArrangement = x > 0;
            }
        }
        return shouldResetLeftArrangement;
    }

    /**
     * Mirror of shouldResetLeftArrangement, tested against the content's trailing edge.
     */
    private boolean shouldResetRightArrangement(int dx, int dy) {
        boolean shouldResetRightArrangement;
        if (isScrollingToRightSpread()) {
            shouldResetRightArrangement = false;
        } else {
            if (isVerticalScroll()) {
                int y = getScrollOffsetY() - dy;
                shouldResetRightArrangement = mCore.isRtl() ?
                        y > 0 : y + getContentHeight() < mSurfaceHeight;
            } else {
                int x = getScrollOffsetX() - dx;
                shouldResetRightArrangement = x + getContentWidth() < mSurfaceWidth;
            }
        }
        return shouldResetRightArrangement;
    }

    void abortAnimation() {
        mScroller.abortAnimation();
    }

    /**
     * Clamps a drag so the offset stays between the minimum and 0. Example: offset -30 and
     * distance -50 give dest 20, so -30 is returned and the offset lands on 0. Offset -900,
     * minimum -1000 and distance 200 return 100.
     */
    float adjustContentScrollDistanceX(float distanceX) {
        float adjusted;
        int offset = getScrollOffsetX();
        float dest = offset - distanceX;
        if (dest > 0) {
            adjusted = offset;
        } else {
            int min = getMinContentScrollOffsetX();
            if (dest < min) {
                adjusted = offset - min;
            } else {
                adjusted = distanceX;
            }
        }
        return adjusted;
    }

    float adjustContentScrollDistanceY(float distanceY) {
        float adjusted;
        int offset = getScrollOffsetY();
        float dest = offset - distanceY;
        if (dest > 0) {
            adjusted = offset;
        } else {
            int min = getMinContentScrollOffsetY();
            if (dest < min) {
                adjusted = offset - min;
            } else {
                adjusted = distanceY;
            }
        }
        return adjusted;
    }

    /**
     * Clamps only on a side where the core cannot shift. When a neighbour exists the drag may pass
     * the boundary so it can be revealed. A negative distance raises the offset, toward the left
     * spread.
     */
    float adjustScrollDistanceX(float distanceX) {
        float adjusted = distanceX;
        if (distanceX < 0) {
            if (!canShiftToLeft()) {
                int offset = getScrollOffsetX();
                float dest = offset - distanceX;
                if (dest > 0) {
                    adjusted = offset;
                }
            }
        } else if (distanceX > 0) {
            if (!canShiftToRight()) {
                int offset = getScrollOffsetX();
                float dest = offset - distanceX;
                int min = getMinContentScrollOffsetX();
                if (dest < min) {
                    adjusted = offset - min;
                }
            }
        }
        return adjusted;
    }

    float adjustScrollDistanceY(float distanceY) {
        float adjusted = distanceY;
        if (distanceY < 0) {
            if (!canShiftToUp()) {
                int offset = getScrollOffsetY();
                float dest = offset - distanceY;
                if (dest > 0) {
                    adjusted = offset;
                }
            }
        } else if (distanceY > 0) {
            if (!canShiftToDown()) {
                int offset = getScrollOffsetY();
                float dest = offset - distanceY;
                int min = getMinContentScrollOffsetY();
                if (dest < min) {
                    adjusted = offset - min;
                }
            }
        }
        return adjusted;
    }

    /**
     * With no separate press position, the current x decides which side of the gutter to snap to.
     */
    float adjustSelectionX(float x) {
        return adjustSelectionX(x, x);
    }

    /**
     * Keeps a selection x inside the page text area: the scaled page margins plus one scale unit,
     * moved by the scroll offset. In a two-page spread it also keeps x off a missing page and out
     * of the gutter. Example: scale 2, marginLeft 20, offset -100 give a left limit of -58.
     */
    float adjustSelectionX(float x, float orgDownX) {
        boolean twoPageParallel = mCore.isShowingTwoPageSpread(1);
        boolean rtl = mCore.isRtl();
        boolean firstPageExists = mCore.getReadingFirstItem() >= 0;
        boolean secondPageExists = mCore.getReadingSecondItem() >= 0;
        // In RTL the second reading item is on the left side, so the left and right slots swap
        // which item they depend on.
        boolean leftSpreadExistsFirst = (rtl && secondPageExists) || (!rtl && firstPageExists);
        boolean rightSpreadExistsFirst = (rtl && firstPageExists) || (!rtl && secondPageExists);

        int offset = getScrollOffsetX();
        float scaleFactor = mCore.getScaleFactor() * getZoomScale();

        float left = mViewStyle.getMarginLeft()*scaleFactor + offset + scaleFactor;
        // An edge is clamped only when a page exists on that side; in a two-page spread with that
        // page missing, the gutter checks below handle x instead.
        if (x < left && (!twoPageParallel || leftSpreadExistsFirst)) {
            return left;
        }
        float right = getContentWidth() - mViewStyle.getMarginRight()*scaleFactor + offset - scaleFactor;
        if (x > right && (!twoPageParallel || rightSpreadExistsFirst)) {
            return right;
        }

        if (!twoPageParallel) {
            return x;
        }

        // Half the content width is the gutter position, measured before the offset is added.
        float centerSpreadWidth = getContentWidth() / 2.0f;
        float centerSpreadCenter = centerSpreadWidth + offset;
        float centerLeft = centerSpreadWidth - mViewStyle.getMarginRight()*scaleFactor + offset - scaleFactor;
        float centerRight = centerSpreadWidth + mViewStyle.getMarginLeft()*scaleFactor + offset + scaleFactor;
        if (!leftSpreadExistsFirst && x < centerRight) {
            return centerRight;
        } else if (!rightSpreadExistsFirst && x > centerLeft) {
            return centerLeft;
        }

        // Inside the gutter, x snaps to the page on the side of the gutter center where the press
        // began.
        if (x > centerLeft && x < centerRight) {
            return (orgDownX < centerSpreadCenter ? centerLeft : centerRight);
        } else {
            return x;
        }
    }

    /**
     * Vertical version of adjustSelectionX, clamped only to the top and bottom margins.
     */
    float adjustSelectionY(float y) {
        int offset = getScrollOffsetY();
        float scaleFactor = mCore.getScaleFactor() * getZoomScale();

        float top = mViewStyle.getMarginTop()*scaleFactor + offset + scaleFactor;
        if (y < top) {
            return top;
        }
        float bottom = getContentHeight() - mViewStyle.getMarginBottom()*scaleFactor + offset - scaleFactor;
        if (y > bottom) {
            return bottom;
        }

        return y;
    }

    /**
     * In vertical RTL the left spread sits below the center, so moving down means the core's left
     * shift.
     */
    boolean canShiftToDown() {
        boolean canShiftToDown;
        if (!isVerticalScroll()) {
            canShiftToDown = false;
        } else {
            canShiftToDown = mCore.isRtl() ?
                    mCore.canShiftToLeft() : mCore.canShiftToRight();
        }
        return canShiftToDown;
    }

    boolean canShiftToLeft() {
        boolean canShiftToLeft;
        if (isVerticalScroll()) {
            canShiftToLeft = false;
        } else {
            canShiftToLeft = mCore.canShiftToLeft();
        }
        return canShiftToLeft;
    }

    boolean canShiftToRight() {
        boolean canShiftToRight;
        if (isVerticalScroll()) {
            canShiftToRight = false;
        } else {
            canShiftToRight = mCore.canShiftToRight();
        }
        return canShiftToRight;
    }

    /**
     * Mirror of canShiftToDown: upward maps to the core's left shift, or its right shift in RTL.
     */
    boolean canShiftToUp() {
        boolean canShiftToUp;
        if (!isVerticalScroll()) {
            canShiftToUp = false;
        } else {
            canShiftToUp = mCore.isRtl() ?
                    mCore.canShiftToRight() : mCore.canShiftToLeft();
        }
        return canShiftToUp;
    }

    /**
     * The configured animation is used only when the spread fits the surface exactly at rest: not
     * loading, zoom 1, no overflow on either axis and no overscroll. Any other case falls back to
     * SLIDE, and CURL is never used with vertical scroll.
     */
    @NonNull
    MarsView.PageTransitionAnimation computeCurrentAnimation() {
        if ((isVerticalScroll() && mPageTransitionAnimation == MarsView.PageTransitionAnimation.CURL) ||
                isPreparingPageSpread() ||
                getZoomScale() != 1f ||
                getMinContentScrollOffsetX() < 0 ||
                getMinContentScrollOffsetY() < 0 ||
                getScrollOffsetFromContentBoundary() != 0) {
            return MarsView.PageTransitionAnimation.SLIDE;
        } else {
            return mPageTransitionAnimation;
        }
    }

    /**
     * OverScroller holds absolute offsets, so the change in its position is turned into a scroll
     * distance. Example: prevX -100 and x -130 give scroll(30), which moves the bounds by -30. It
     * returns false, with no bounds change, once the scroller has finished.
     */
    boolean computeScroll() {
        int prevX = mScroller.getCurrX();
        int prevY = mScroller.getCurrY();
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            scroll(prevX - x, prevY - y);
            updateSpreadBounds();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells whether a drag can be used inside the center content rather than taken by a page
     * change. Only slide mode counts, and never while already past a boundary. Drags across the
     * page axis always count. Along the axis, a positive delta needs room for the offset to grow
     * toward 0, the opposite sign to scroll()'s argument.
     */
    boolean contentScrollable(float dx, float dy) {
        if (!shouldSlideAnimation()) {
            return false;
        }
        int offsetX = getScrollOffsetX();
        int minOffsetX = getMinContentScrollOffsetX();
        int offsetY = getScrollOffsetY();
        int minOffsetY = getMinContentScrollOffsetY();
        boolean scrolling;
        if (isVerticalScroll()) {
            if (offsetY > 0 || offsetY < minOffsetY) {
                return false;
            }
        } else {
            if (offsetX > 0 || offsetX < minOffsetX) {
                return false;
            }
        }
        if (!isPageProgressionAxisScroll(dx, dy)) {
            return true;
        }

        if (isVerticalScroll()) {
            scrolling = (dy > 0) ? offsetY < 0 : offsetY > minOffsetY;
        } else {
            scrolling = (dx > 0) ? offsetX < 0 : offsetX > minOffsetX;
        }
        return scrolling;
    }

    /**
     * The fling is bounded to the range from the minimum offset to 0 on each axis, with no
     * overscroll distance.
     */
    void fling(float velocityX, float velocityY) {
        int startX = getScrollOffsetX();
        int startY = getScrollOffsetY();
        mScroller.fling(startX, startY, (int) velocityX, (int) velocityY, getMinContentScrollOffsetX(), 0, getMinContentScrollOffsetY(), 0);
    }

    /**
     * Never less than the surface, so a small spread still scrolls as a full screen.
     */
    int getContentHeight() {
        return Math.max(getCenterSpreadHeight(), mSurfaceHeight);
    }

    int getContentWidth() {
        return Math.max(getCenterSpreadWidth(), mSurfaceWidth);
    }

    /**
     * Holds at most two entries, one for each reading page whose drawing area is on the surface.
     */
    @NonNull
    List<MarsView.PageStatus> getCurrentPageStatuses() {
        List<MarsView.PageStatus> pageStatuses = new ArrayList<>();
        RectF firstPageDrawRect = getDrawingArea(mCore.getFirstPageSpread());
        if (firstPageDrawRect != null) {
            MarsView.PageStatus status = new MarsView.PageStatus(mCore.getReadingFirstPage(), mSurfaceWidth, mSurfaceHeight, firstPageDrawRect);
            pageStatuses.add(status);
        }
        RectF secondPageDrawRect = getDrawingArea(mCore.getSecondPageSpread());
        if (secondPageDrawRect != null) {
            MarsView.PageStatus status = new MarsView.PageStatus(mCore.getReadingSecondPage(), mSurfaceWidth, mSurfaceHeight, secondPageDrawRect);
            pageStatuses.add(status);
        }
        return pageStatuses;
    }

    /**
     * Turns a focus point into a scroll offset relative to the layout offset. The PointF from
     * getLayoutOffset is new on each call, so it is reused for the result. Example: offset -200,
     * focusX 500 and layout x 100 give x -600.
     */
    @NonNull
    PointF getFocusScrollOffset(float focusX, float focusY) {
        PointF layoutOffset = getLayoutOffset();
        float x = getScrollOffsetX() - (focusX - layoutOffset.x);
        float y = getScrollOffsetY() - (focusY - layoutOffset.y);
        layoutOffset.set(x, y);
        return layoutOffset;
    }

    /**
     * Centering inset for a zoomed default spread smaller than the surface. Default sizes are
     * never smaller than the surface, so this is non-zero only when zoom is below 1. Example:
     * width 1080 at zoom 0.5 is 540, giving offsetX 270.
     */
    @NonNull
    PointF getLayoutOffset() {
        float zoom = getZoomScale();
        SpreadFitType fitType = getCenterSpreadSpreadScrollType();
        Size size = getCenterSpreadSizeByScaling(1f);
        int width = (int) (getDefaultSpreadWidthBySpreadScrollType(fitType, size) * zoom);
        int height = (int) (getDefaultSpreadHeightBySpreadScrollType(fitType, size) * zoom);
        float offsetX = width < mSurfaceWidth ? (mSurfaceWidth - width) / 2.0f : 0f;
        float offsetY = height < mSurfaceHeight ? (mSurfaceHeight - height) / 2.0f : 0f;
        return new PointF(offsetX, offsetY);
    }

    /**
     * Most negative allowed offset; 0 when the content is no wider than the surface.
     */
    int getMinContentScrollOffsetX() {
        return mSurfaceWidth - getContentWidth();
    }

    int getMinContentScrollOffsetY() {
        return mSurfaceHeight - getContentHeight();
    }

    @NonNull
    MarsView.PageTransitionAnimation getPageTransitionAnimation() {
        return mPageTransitionAnimation;
    }

    int getScrollOffsetFromContentBoundary() {
        return isVerticalScroll() ? getScrollOffsetYFromContentBoundary() : getScrollOffsetXFromContentBoundary();
    }

    /**
     * Subtracts the centering margin, so a spread narrower than the surface reads as offset 0 when
     * centered. Example: surface 1080 and spread width 800 at x 140 give a margin of 140 and an
     * offset of 0. An unarranged spread of width 0 gives 0.
     */
    int getScrollOffsetX() {
        int spreadWidth = getCenterSpreadWidth();
        if (spreadWidth == 0) {
            return 0;
        }
        int contentWidth = Math.max(spreadWidth, mSurfaceWidth);
        int margin = (contentWidth - spreadWidth) / 2;
        return getCenterSpreadX() - margin;
    }

    /**
     * Distance past the nearest boundary: positive beyond the start, negative beyond the end, and
     * 0 anywhere inside the range.
     */
    int getScrollOffsetXFromContentBoundary() {
        int offset = getScrollOffsetX();
        int distance;
        if (offset > 0) {
            distance = offset;
        } else {
            int minOffset = getMinContentScrollOffsetX();
            if (offset < minOffset) {
                distance = offset - minOffset;
            } else {
                distance = 0;
            }
        }
        return distance;
    }

    int getScrollOffsetY() {
        int spreadHeight = getCenterSpreadHeight();
        if (spreadHeight == 0) {
            return 0;
        }
        int contentHeight = Math.max(spreadHeight, mSurfaceHeight);
        int margin = (contentHeight - spreadHeight) / 2;
        return getCenterSpreadY() - margin;
    }

    int getScrollOffsetYFromContentBoundary() {
        int offset = getScrollOffsetY();
        int distance;
        if (offset > 0) {
            distance = offset;
        } else {
            int minOffset = getMinContentScrollOffsetY();
            if (offset < minOffset) {
                distance = offset - minOffset;
            } else {
                distance = 0;
            }
        }
        return distance;
    }

    int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    /**
     * Zoom is not stored; it is read back as the ratio of the center bounds to the default fit
     * size, taking the larger axis. Example: default 1080x1920 and bounds 2160x3840 give 2.
     */
    float getZoomScale() {
        float zoom;
        if (isPreparingPageSpread()) {
            zoom = 1f;
        } else {
            SpreadFitType fitType = getCenterSpreadSpreadScrollType();
            Size size = getCenterSpreadSizeByScaling(getCenterSpreadFittingScaleFactor());
            zoom = Math.max(getCenterSpreadWidth() / (float) getDefaultSpreadWidthBySpreadScrollType(fitType, size),
                    getCenterSpreadHeight() / (float) getDefaultSpreadHeightBySpreadScrollType(fitType, size));
        }
        return zoom;
    }

    boolean isFinished() {
        return mScroller.isFinished();
    }

    /**
     * True when the default fit already overflows sideways, such as a HEIGHT fit of a wide spread.
     */
    boolean isHorizontalScrollableOnInitialZoom() {
        SpreadFitType type = getCenterSpreadSpreadScrollType();
        Size size = getCenterSpreadSizeByScaling(1f);
        int width = getDefaultSpreadWidthBySpreadScrollType(type, size);
        return width > mSurfaceWidth;
    }

    /**
     * Whichever axis has the larger magnitude decides. Equal magnitudes return false in both
     * modes.
     */
    boolean isPageProgressionAxisScroll(float dx, float dy) {
        dx = Math.abs(dx);
        dy = Math.abs(dy);
        return isVerticalScroll() ? dx < dy : dx > dy;
    }

    boolean isVerticalScroll() {
        return mVerticalScroll;
    }

    boolean isVerticalScrollableOnInitialZoom() {
        SpreadFitType type = getCenterSpreadSpreadScrollType();
        Size size = getCenterSpreadSizeByScaling(1f);
        int height = getDefaultSpreadHeightBySpreadScrollType(type, size);
        return height > mSurfaceHeight;
    }

    boolean needsResetArrangement() {
        return mNeedsResetArrangement;
    }

    /**
     * Only records the size. Layout is rebuilt on the next updateArrangement, because the core may
     * still be loading.
     */
    void onSurfaceChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mNeedsResetArrangement = true;
    }

    /**
     * The center goes first because the neighbours read its size and offsets. An early return
     * while loading leaves mNeedsResetArrangement set.
     */
    void resetArrangement() {
        if (isPreparingPageSpread()) {
            return;
        }

        rearrangeCenterSpread();
        resetLeftRightArrangement();
        updateSpreadBounds();
        mNeedsResetArrangement = false;
    }

    void resetLeftRightArrangement() {
        rearrangeLeftSpread();
        rearrangeRightSpread();
    }

    /**
     * Moves the content by (-dx, -dy). Neighbours about to be revealed are first re-placed from
     * the offsets before the move, and the core shifts when a neighbour crosses the midpoint.
     * Bounds are not pushed to the core here; computeScroll and the other callers do that through
     * updateSpreadBounds.
     */
    void scroll(int dx, int dy) {
        // A zero move returns without rearranging, shifting or notifying.
        if (dx == 0 && dy == 0) {
            return;
        }
        //Reset if needed
        if (shouldResetLeftArrangement(dx, dy)) {
            rearrangeLeftSpread();
        }
        if (shouldResetRightArrangement(dx, dy)) {
            rearrangeRightSpread();
        }

        //Shift cores if needed
        if (isVerticalScroll()) {
            // In vertical RTL a positive dy heads toward the left spread below, so the direction
            // test is reversed.
            if ((!mCore.isRtl() && dy < 0) || (mCore.isRtl() && dy > 0)) {
                //To left
                if (needsCoreShiftToLeft(dx, dy)) {
                    mCore.shiftToLeft();
                    notifyShiftToLeft();
                }
            } else if ((!mCore.isRtl() && dy > 0) || (mCore.isRtl() && dy < 0)) {
                //To right
                if (needsCoreShiftToRight(dx, dy)) {
                    mCore.shiftToRight();
                    notifyShiftToRight();
                }
            }
        } else {
            if (dx > 0) {
                //To right
                if (needsCoreShiftToRight(dx, dy)) {
                    mCore.shiftToRight();
                    notifyShiftToRight();
                }
            } else if (dx < 0) {
                //To left
                if (needsCoreShiftToLeft(dx, dy)) {
                    mCore.shiftToLeft();
                    notifyShiftToLeft();
                }
            }
        }

        // The center always moves on both axes, which lets a zoomed spread pan freely.
        mCore.offsetSpreadBounds(1, -dx, -dy);
        if (shouldSlideAnimation()) {
            // Neighbours move only along the page axis, so they stay aligned on the cross axis
            // while the center pans.
            if (isVerticalScroll()) {
                dx = 0;
            } else {
                dy = 0;
            }
            // Neighbours with zero width are not moved, so updateArrangement can still spot them
            // as unarranged.
            if (getLeftSpreadWidth() != 0) {
                mCore.offsetSpreadBounds(0, -dx, -dy);
            }
            if (getRightSpreadWidth() != 0) {
                mCore.offsetSpreadBounds(2, -dx, -dy);
            }
        }
    }

    /**
     * A move is allowed when there is room inside the content or the core can shift to a
     * neighbour. As in contentScrollable, a positive delta heads toward offset 0.
     */
    boolean scrollable(float dx, float dy) {
        if (!shouldSlideAnimation()) {
            return false;
        }
        boolean scrollable;
        if (isVerticalScroll()) {
            int y = getScrollOffsetY();
            scrollable = (dy > 0 && (y < 0 || canShiftToUp())) || (dy < 0 && (y > getMinContentScrollOffsetY() || canShiftToDown()));
        } else {
            int x = getScrollOffsetX();
            scrollable = (dx > 0 && (x < 0 || canShiftToLeft())) || (dx < 0 && (x > getMinContentScrollOffsetX() || canShiftToRight()));
        }
        return scrollable;
    }

    void setDefaultFitMode(@NonNull SpreadFitType fitMode) {
        mDefaultFitMode = fitMode;
    }

    void setFitPrepaginatedToSideEdge(boolean fit) {
        mFitPrepaginatedToSideEdge = fit;
    }

    void setKeepScale(boolean keep) {
        mKeepScale = keep;
    }

    void setPageTransitionAnimation(@NonNull MarsView.PageTransitionAnimation animation) {
        mPageTransitionAnimation = animation;
    }

    void setScreenOrientation(@NonNull ScreenOrientation orientation) {
        mScreenOrientation = orientation;
    }

    void setScrollerSpreadStateListener(@Nullable ScrollerSpreadStateListener listener) {
        mScrollerSpreadStateListener = listener;
    }

    void setVerticalScroll(boolean vertical) {
        mVerticalScroll = vertical;
    }

    /**
     * Keeps the center's top-left corner fixed and sets its size to the default fit size times
     * zoom. Example: CENTER fit on a 1080-wide surface at zoom 2 gives width 2160. The new bounds
     * reach the core only on a later updateSpreadBounds.
     */
    void setZoomScale(float zoom) {
        SpreadFitType type = getCenterSpreadSpreadScrollType();
        Size size = getCenterSpreadSizeByScaling(getCenterSpreadFittingScaleFactor() * zoom);
        int left = getCenterSpreadX();
        int top = getCenterSpreadY();
        int right = (int) (left + (getDefaultSpreadWidthBySpreadScrollType(type, size) * zoom));
        int bottom = (int) (top + (getDefaultSpreadHeightBySpreadScrollType(type, size) * zoom));
        mCore.setSpreadBounds(1, left, top, right, bottom);
        resetLeftRightArrangement();
    }

    boolean shouldCurlAnimation() {
        return computeCurrentAnimation() == MarsView.PageTransitionAnimation.CURL;
    }

    boolean shouldFadeAnimation() {
        return computeCurrentAnimation() == MarsView.PageTransitionAnimation.FADE;
    }

    boolean shouldSlideAnimation() {
        return computeCurrentAnimation() == MarsView.PageTransitionAnimation.SLIDE;
    }

    /**
     * Turns a target absolute offset into deltas from the current offset; computeScroll applies
     * the animation one frame at a time.
     */
    void startScroll(int x, int y, int duration) {
        int startX = getScrollOffsetX();
        int startY = getScrollOffsetY();
        int dx = x - startX;
        int dy = y - startY;
        mScroller.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Does a full reset after a surface change. Otherwise it only places neighbours that still
     * have zero width, and pushes bounds only if one was placed.
     */
    void updateArrangement() {
        if (mNeedsResetArrangement) {
            resetArrangement();
        } else {
            boolean update = false;

            if (getLeftSpreadWidth() == 0) {
                rearrangeLeftSpread();
                update = true;
            }
            if (getRightSpreadWidth() == 0) {
                rearrangeRightSpread();
                update = true;
            }
            if (update) {
                updateSpreadBounds();
            }
        }
    }

    /**
     * The core recomputes and flushes its bounds before the listener hears of it, so the listener
     * sees the new state.
     */
    void updateSpreadBounds() {
        mCore.updateSpreadBounds();
        mCore.flush();
        if (mScrollerSpreadStateListener != null) {
            mScrollerSpreadStateListener.onUpdateSpreadBounds();
        }
    }
}
