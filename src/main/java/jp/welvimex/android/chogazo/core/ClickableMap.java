/*
 * Holds clickable regions (anchors), each aimed at either an in-book location string or an
 * external URI and covering one or more circles, rectangles or polygons. Anchors are filled with
 * shapes, which can be parsed from string attributes and multiplied by a scale, and are then
 * appended to the map. hitTest checks anchors from the last added to the first, so where regions
 * overlap the later anchor wins, and it returns that anchor's target and bounding box.
 * getBoundingBoxes gathers each anchor's union box and skips anchors that have no shapes.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.welvimex.android.chogazo.core.util.ShapeUtils;

public class ClickableMap {

    /**
     * Insertion order matters, because hitTest gives priority to the latest anchor.
     */
    private final ArrayList<Anchor> mAnchorList = new ArrayList<>();

    /**
     * One shape containing the point is enough for the anchor to count as hit. An anchor with no
     * shapes never produces a result, because the loop has nothing to test.
     */
    @Nullable
    private HitTestResult getHitTestResult(@NonNull final Anchor anchor, @NonNull final PointF point) {
        for (final Shape shape : anchor.mShapeList) {
            if (shape.contains(point)) {
                return new HitTestResult(anchor);
            }
        }
        return null;
    }

    /**
     * 新しい Anchor を追加します。
     *
     * @param anchor 追加する Anchor
     */
    public void addAnchor(@NonNull final Anchor anchor) {
        mAnchorList.add(anchor);
    }

    /**
     * 含まれる全ての領域の外接矩形を取得します。
     *
     * @return 矩形リスト
     */
    @NonNull
    public List<RectF> getBoundingBoxes() {
        final ArrayList<RectF> boundingBoxList = new ArrayList<>();
        for (final Anchor anchor : mAnchorList) {
            final RectF boundingBox = anchor.getBoundingBox();
            if (boundingBox != null) {
                boundingBoxList.add(boundingBox);
            }
        }
        return boundingBoxList;
    }

    /**
     * この ClickableMap に含まれる Anchor の数を返します。
     *
     * @return この ClickableMap に含まれる Anchor の数
     */
    public int getCount() {
        return mAnchorList.size();
    }

    /**
     * タッチされた領域を調べます。
     *
     * @param point タッチ位置
     * @return <i>point</i> を含む領域, 無い場合は null
     */
    @Nullable
    public HitTestResult hitTest(@NonNull final PointF point) {
        HitTestResult result = null;
        // The loop walks backwards so that the most recently added anchor is tested first.
        for (int i = mAnchorList.size() - 1; i >= 0; i--) {
            final Anchor anchor = mAnchorList.get(i);
            result = getHitTestResult(anchor, point);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Copies the hit anchor's target and its union bounding box at the time of the hit.
     */
    public static class HitTestResult {
        private final String mJumpPageLocation;
        private final Uri mExternalLink;
        private final RectF mBoundingBox;

        private HitTestResult(@NonNull final Anchor anchor) {
            mJumpPageLocation = anchor.mJumpPageLocation;
            mExternalLink = anchor.mExternalLink;
            mBoundingBox = anchor.getBoundingBox();
            // A null box means the anchor has no shapes, and such an anchor is rejected here.
            if (mBoundingBox == null) {
                throw new IllegalArgumentException();
            }
        }

        @NonNull
        RectF getBoundingBox() {
            return mBoundingBox;
        }

        @Nullable
        public Uri getExternalLink() {
            return mExternalLink;
        }

        @Nullable
        public String getJumpPageLocation() {
            return mJumpPageLocation;
        }
    }

    /**
     * The public constructors each set exactly one target, either a location or an external link;
     * shapes are added afterwards.
     */
    public static class Anchor {
        private final String mJumpPageLocation;
        private final Uri mExternalLink;
        private final ArrayList<Shape> mShapeList;

        public Anchor(@NonNull final String location) {
            this(location, null);
        }

        public Anchor(@NonNull final Uri externalLink) {
            this(null, externalLink);
        }

        private Anchor(@Nullable final String jumpPageLocation, @Nullable final Uri externalLink) {
            // The private constructor rejects the case where both targets are null.
            if (jumpPageLocation == null && externalLink == null) {
                throw new IllegalArgumentException();
            }
            mJumpPageLocation = jumpPageLocation;
            mExternalLink = externalLink;
            mShapeList = new ArrayList<>();
        }

        /**
         * A null cx or cy defaults to 0, while r is required. A value that is not a number makes
         * Float.parseFloat throw NumberFormatException, which is an IllegalArgumentException.
         * Example: cx "10", cy null, r "5" and scale 2 give a circle centred at (20, 0) with
         * radius 10.
         */
        public void addCircle(final String cx, final String cy, final String r, final float scale)
                throws IllegalArgumentException {
            if (r == null) {
                throw new IllegalArgumentException("r=null");
            }
            if (scale <= 0) {
                throw new IllegalArgumentException("scale=" + scale);
            }
            addCircle(
                    cx == null ? 0 : Float.parseFloat(cx) * scale,
                    cy == null ? 0 : Float.parseFloat(cy) * scale,
                    Float.parseFloat(r) * scale
            );
        }

        public void addCircle(final float cx, final float cy, final float r) throws IllegalArgumentException {
            if (r <= 0) {
                throw new IllegalArgumentException("r=" + r);
            }
            mShapeList.add(new Circle(cx, cy, r));
        }

        public void addPolygon(final String coordinate, final float scale) throws IllegalArgumentException {
            if (coordinate == null) {
                throw new IllegalArgumentException("points=null");
            }
            if (scale <= 0) {
                throw new IllegalArgumentException("scale=" + scale);
            }
            final ArrayList<Float> points = new ArrayList<>();
            // Values can be separated by tabs, newlines, carriage returns, commas or spaces. Runs
            // of separators produce empty tokens, which are skipped. Example: "0,0 10,0 10,10"
            // with scale 1 yields six floats, a triangle.
            for (String s : coordinate.split("[\t\n\r, ]")) {
                if (!s.isEmpty()) {
                    points.add(Float.parseFloat(s) * scale);
                }
            }
            addPolygon(points);
        }

        /**
         * Validation of the list happens in the Polygon constructor: at least six values, an even
         * count, and no null elements.
         */
        public void addPolygon(@NonNull final List<Float> points) throws IllegalArgumentException {
            mShapeList.add(new Polygon(points));
        }

        /**
         * A null x or y defaults to 0, while width and height are required. Scaling happens before
         * the positive-size check in the float overload.
         */
        public void addRect(final String x, final String y, final String width, final String height, final float scale)
                throws IllegalArgumentException {
            if (width == null || height == null) {
                throw new IllegalArgumentException("width=" + width + ", height=" + height);
            }
            if (scale <= 0) {
                throw new IllegalArgumentException("scale=" + scale);
            }
            addRect(
                    x == null ? 0 : Float.parseFloat(x) * scale,
                    y == null ? 0 : Float.parseFloat(y) * scale,
                    Float.parseFloat(width) * scale,
                    Float.parseFloat(height) * scale
            );
        }

        public void addRect(final float x, final float y, final float width, final float height)
                throws IllegalArgumentException {
            // Scale is already known to be positive, so this rejects a zero or negative size given
            // in the string itself.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("width=" + width + ", height=" + height);
            }
            mShapeList.add(new Rect(x, y, width, height));
        }

        /**
         * Returns the union of the shapes' boxes, or null when there are no shapes. Example: a
         * circle at (0,0) with r 5 gives (-5,-5,5,5), and a rect at (10,0) sized 4x4 gives
         * (10,0,14,4), so the union is (-5,-5,14,5).
         */
        @Nullable
        RectF getBoundingBox() {
            if (mShapeList.isEmpty()) {
                return null;
            }
            RectF boundingBox = mShapeList.get(0).getBoundingBox();
            float left = boundingBox.left;
            float top = boundingBox.top;
            float right = boundingBox.right;
            float bottom = boundingBox.bottom;
            for (int i = 1, size = mShapeList.size(); i < size; i++) {
                final Shape shape = mShapeList.get(i);
                boundingBox = shape.getBoundingBox();
                if (left > boundingBox.left) {
                    left = boundingBox.left;
                }
                if (right < boundingBox.right) {
                    right = boundingBox.right;
                }
                if (top > boundingBox.top) {
                    top = boundingBox.top;
                }
                if (bottom < boundingBox.bottom) {
                    bottom = boundingBox.bottom;
                }
            }
            return new RectF(left, top, right, bottom);
        }

        public int size() {
            return mShapeList.size();
        }
    }

    private interface Shape {
        boolean contains(@NonNull PointF point);

        @NonNull
        RectF getBoundingBox();
    }

    private static class Polygon implements Shape {
        /**
         * Fixed far point that serves as the start of the test segment. contains counts how many
         * polygon edges cross the segment from this point to the query point; an odd count means
         * the point is inside.
         */
        private static final PointF LINE_1A = new PointF(100000, 100000);
        final ArrayList<PointF> mLine2List = new ArrayList<>();

        Polygon(@NonNull final List<Float> points) {
            // Fewer than six values means fewer than three vertices, and an odd count leaves one
            // coordinate without a partner.
            if (points.size() < 6 || (points.size() % 2) == 1) {
                throw new IllegalArgumentException("number of point is invalid(" + points.size() + ")");
            }
            for (int i = 0, size = points.size(); i < size; i += 2) {
                final Float x = points.get(i);
                final Float y = points.get(i + 1);
                // Null elements in the list are rejected, and the index of the bad pair is
                // reported.
                if (x == null || y == null) {
                    throw new IllegalArgumentException(String.format(
                            Locale.JAPAN, "points[%d] = (%s, %s)", i, x, y));
                }
                mLine2List.add(new PointF(x, y));
            }
        }

        @Override
        public boolean contains(@NonNull final PointF point) {
            int intersectCount = 0;
            // Starting from the last vertex makes the first edge the closing edge from the last
            // vertex back to the first.
            PointF line2P1 = mLine2List.get(mLine2List.size() - 1);
            for (PointF line2P2 : mLine2List) {
                if (ShapeUtils.intersectsLine(LINE_1A, point, line2P1, line2P2)) {
                    intersectCount++;
                }
                line2P1 = line2P2;
            }
            return intersectCount % 2 == 1;
        }

        @NonNull
        @Override
        public RectF getBoundingBox() {
            float left = mLine2List.get(0).x;
            float top = mLine2List.get(0).y;
            float right = left;
            float bottom = top;
            for (int i = 1, size = mLine2List.size(); i < size; i++) {
                final PointF point = mLine2List.get(i);
                if (left > point.x) {
                    left = point.x;
                } else if (right < point.x) {
                    right = point.x;
                }
                if (top > point.y) {
                    top = point.y;
                } else if (bottom < point.y) {
                    bottom = point.y;
                }
            }
            return new RectF(left, top, right, bottom);
        }
    }

    private static class Circle implements Shape {
        final float mCx;  // centre x
        final float mCy;  // centre y
        final float mR;   // radius

        Circle(final float cx, final float cy, final float r) {
            mCx = cx;
            mCy = cy;
            mR = r;
        }

        @Override
        public boolean contains(@NonNull final PointF P) {
            final float dx = P.x - mCx;
            final float dy = P.y - mCy;
            return dx * dx + dy * dy <= mR * mR;
        }

        @NonNull
        @Override
        public RectF getBoundingBox() {
            return new RectF(mCx - mR, mCy - mR, mCx + mR, mCy + mR);
        }
    }

    private static class Rect implements Shape {
        final float mX;
        final float mY;
        final float mWidth;
        final float mHeight;

        Rect(final float x, final float y, final float width, final float height) {
            mX = x;
            mY = y;
            mWidth = width;
            mHeight = height;
        }

        @Override
        public boolean contains(@NonNull final PointF P) {
            // Points on the edges count as inside.
            return (mX <= P.x && P.x <= mX + mWidth) && (mY <= P.y && P.y <= mY + mHeight);
        }

        @NonNull
        @Override
        public RectF getBoundingBox() {
            return new RectF(mX, mY, mX + mWidth, mY + mHeight);
        }
    }
}
