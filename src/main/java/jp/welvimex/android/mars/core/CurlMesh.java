/*
 * Builds and draws the triangle mesh for a page that curls around a cylinder, plus two shadow
 * strips for it. The page is a rectangle whose x runs over ±aspect and whose y runs from 1 at the
 * top to -1 at the bottom. computeCurl moves the rectangle so the curl point is the origin and the
 * curl direction lies on the +x axis. Scan lines then split it into a flat front part (x ≥ 0), a
 * part wrapped onto a cylinder, and a flat back part. The vertices are converted to surface pixels
 * and uploaded, with mFrontVerticesCount marking where the front strip ends. The expected call
 * order is onAttach, then onSurfaceChanged, then any number of computeCurl and draw calls, then
 * onDetach.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.mars.core.util.MarsLog;

/**
 * Owns one vertex array for the page and one index array, shared by the front and back strips,
 * plus the shadow vertex arrays through ShadowRenderer. All GPU objects exist only between
 * onAttach and onDetach.
 */
class CurlMesh {
    @Nullable
    private GraphicsContext mContext;
    @Nullable
    private IndexArray mIndices;
    @Nullable
    private VertexArray mVertices;

    private final GutterRenderer mGutterRenderer = new GutterRenderer();
    private final ShadowRenderer mShadowRenderer;
    private final DebugDataRenderer mDebugDataRenderer;
    /**
     * Page bounds in mesh units; top holds the larger y (1) and bottom the smaller (-1), which is
     * why the clamps in computeCurl compare against top with '>' and bottom with '<'.
     */
    private final RectF mRect = new RectF();
    /**
     * Unrotated corners in the order top-left, bottom-left, top-right, bottom-right, as written by
     * setRect, setTexCoords and resetRectangle.
     */
    private final Vertex[] mRectangle = new Vertex[4];
    /**
     * Scratch list for one scan-line band, emptied after each band; it holds up to two corner
     * pairs plus two scan-line crossings.
     */
    private final List<Vertex> mOutputVertices;
    // The points of rotated mRectangle, sorted by descending x, then descending y.
    private final List<Vertex> mRotatedVertices;
    private final List<Vertex> mIntersections;
    // X positions of the scan lines that split the rotated rectangle.
    private final List<Double> mScanLines;

    private final int mMaxCurlSplits;
    /**
     * For example, maxCurlSplits = 10 gives 10 * 2 + 6 = 26 vertex slots.
     */
    private final int mMaxVerticesCount;

    private int mCurrentVertexIndex;
    /**
     * Number of leading vertices in mVertices that belong to the front strip; the back strip is
     * drawn from the rest.
     */
    private int mFrontVerticesCount;
    private int mFrontBlendColor = Color.TRANSPARENT;
    private int mBackBlendColor = Color.TRANSPARENT;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    @NonNull
    private Layout mLayout = Layout.CENTER;

    CurlMesh(@IntRange int maxCurlSplits) {
        if (maxCurlSplits < 1) {
            throw new IllegalArgumentException("maxCurlSplits is " + maxCurlSplits);
        }

        mMaxCurlSplits = maxCurlSplits;
        // Sizes both the vertex array and the index array created in onAttach.
        mMaxVerticesCount = mMaxCurlSplits * 2 + 6;
        mOutputVertices = new ArrayList<>(7);
        mRotatedVertices = new ArrayList<>(4);
        mIntersections = new ArrayList<>(2);
        // One slot for the line at x = 0, maxCurlSplits - 1 around the cylinder, and one past the
        // far end.
        mScanLines = new ArrayList<>(mMaxCurlSplits + 2);

        for (int i = 0; i < mRectangle.length; i++) {
            mRectangle[i] = new Vertex();
        }

        mShadowRenderer = new ShadowRenderer(mMaxCurlSplits);
        mDebugDataRenderer = null;
    }

    /**
     * Turns a touch into a curl. The point's x and the vector's x are multiplied by the aspect
     * ratio so they share units with mRect. The point is clamped into the page, and the radius
     * shrinks as the point nears the page's fixed edge. The vector is forced to point toward that
     * edge and may be replaced to keep the curl within the page corners. A zero-length vector
     * falls back to the flat page.
     */
    void computeCurl(
            @NonNull CurlController.CurlDirection direction,
            @NonNull PointF centerPoint,
            @NonNull PointF direction2,
            double radius) {
        MarsLog.d("direction=%s, center=%s, vector=%s, maxRadius=%f",
            direction, centerPoint, direction2, radius);

        // Divides by mSurfaceHeight, so onSurfaceChanged must have supplied a non-zero size first.
        float aspect = (float) mSurfaceWidth / mSurfaceHeight;
        float px = centerPoint.x * aspect;
        float py = centerPoint.y;
        float dx = direction2.x * aspect;
        float dy = direction2.y;
        float rl = mRect.left;

        if (px < rl) {
            px = rl;
        } else if (px > mRect.right) {
            px = mRect.right;
        }
        // The bottom clamp keeps the point just above the bottom edge, not on it.
        if (py > mRect.top) {
            py = mRect.top;
        } else if (py < mRect.bottom + 0.000001f) {
            py = mRect.bottom + 0.000001f;
        }
        if (direction == CurlController.CurlDirection.RIGHT_TO_LEFT) {
            if (px < mRect.centerX()) {
                // Scales the radius by how far the point is from the left edge relative to the
                // centre. With CENTER layout and aspect 1 (rl = -1, centre 0), px = -0.5 gives (-1
                // + 0.5) / (-1 - 0) = 0.5, so the radius is halved; at the edge itself it becomes
                // 0.
                radius = radius * ((rl - px) / (rl - mRect.centerX()));
                if (mLayout != Layout.CENTER && radius < 0.025f) {
                    radius = 0.025f;
                }
            }
            // Keeps dx strictly negative for a right-to-left curl, so later the direction never
            // has a zero length from dx alone.
            if (dx > -0.000001f) {
                dx = -0.000001f;
            }
            if (dy != 0) {
                // yi is the y of the line through the point along the vector, evaluated at the
                // left edge's x offset; it decides whether the curl line would pass beyond a
                // corner.
                float yi = (px - rl) * dx / dy + py;
                if (dy < 0 && yi < mRect.top) {
                    // The replacement vector (py - top, rl - px) is perpendicular to the segment
                    // from the top-left corner to the point, since (px - rl)(py - top) + (py -
                    // top)(rl - px) = 0. The bottom branch does the same for the bottom-left
                    // corner.
                    dx = py - mRect.top;
                    dy = rl - px;
                } else if (dy > 0 && yi > mRect.bottom) {
                    dx = mRect.bottom - py;
                    dy = px - rl;
                }
            }
        } else {
            float rr = mRect.right;
            if (px > mRect.centerX()) {
                // Mirrors the left-to-right case: the radius scales with the distance from the
                // right edge, and the corner replacements below are perpendicular to the segment
                // from (rr, top) or (rr, bottom) to the point.
                radius = radius * ((rr - px) / (rr - mRect.centerX()));
                if (mLayout != Layout.CENTER && radius < 0.025f) {
                    radius = 0.025f;
                }
            }
            if (dx < 0.000001f) {
                dx = 0.000001f;
            }
            if (dy != 0) {
                float yi = (px - rr) * dx / dy + py;
                if (dy < 0 && yi < mRect.top) {
                    dy = px - rr;
                    dx = mRect.top - py;
                } else if (dy > 0 && yi > mRect.bottom) {
                    dy = rr - px;
                    dx = py - mRect.bottom;
                }
            }
        }

        // The length can still be zero after a corner replacement, for example when the point sits
        // exactly on that corner.
        final double distance = Math.hypot(dx, dy);

        if (distance != 0) {
            computeCurl(px, py, dx, dy, radius);
        } else {
            reset();
        }
    }

    /**
     * Draws the back strip with whatever texture is still bound from the front.
     */
    void draw(@NonNull TextureContext frontTextureContext) {
        draw(frontTextureContext, null);
    }

    @NonNull
    Layout getLayout() {
        return mLayout;
    }

    /**
     * Fills the index array with 0, 1, 2 and so on, so drawPrimitive ranges address vertices
     * directly. It then resets so the flat page is ready before the first computeCurl.
     */
    void onAttach(@NonNull GraphicsContext context) {
        mContext = context;
        mIndices = mContext.createIndexArray(mMaxVerticesCount);

        for (int i = 0; i < mIndices.getLength(); i++) {
            mIndices.put(i, i);
        }

        mIndices.update();
        mVertices = mContext.createVertexArray(mMaxVerticesCount);
        mGutterRenderer.onAttach(context);
        mShadowRenderer.onAttach(context);
        reset();
    }

    /**
     * Releases the page arrays and the shadow arrays. After this, draw and reset return early, and
     * a later onAttach builds new arrays.
     */
    void onDetach() {
        if (mVertices != null) {
            mVertices.destroy();
            mVertices = null;
        }
        if (mIndices != null) {
            mIndices.destroy();
            mIndices = null;
        }

        mGutterRenderer.onDetach();
        mShadowRenderer.onDetach();
        mContext = null;
    }

    /**
     * Stores the size used for aspect and pixel conversion in both this mesh and the shadow
     * renderer, then rebuilds the flat page.
     */
    void onSurfaceChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mGutterRenderer.onSurfaceChanged(width, height);
        mShadowRenderer.onSurfaceChanged(width, height);
        reset();
    }

    /**
     * Puts the mesh in its uncurled state: the four corners form a two-triangle front strip, and
     * shadows are hidden by zeroing their vertex counts.
     */
    void reset() {
        if (mVertices == null) {
            return;
        }

        // Does nothing while the surface size is zero, so mRectangle keeps its earlier corners in
        // that case.
        resetRectangle();
        resetCurrentVertexIndex();
        // Set rectangle as initial state, which equals to not curled.
        for (Vertex vertex : mRectangle) {
            addVertex(new Vertex(vertex));
        }
        mVertices.update();
        // With mCurrentVertexIndex also at 4, the back strip in draw covers only vertices 2 and 3,
        // which form no triangle.
        mFrontVerticesCount = 4;
        mShadowRenderer.resetCurrentVertexIndexes();
    }

    void setBackBlendColor(@ColorInt int color) {
        mBackBlendColor = color;
    }

    /**
     * Rebuilds the rectangle at once, because the layout decides both its bounds and its texture
     * range.
     */
    void setLayout(@NonNull Layout layout) {
        mLayout = layout;
        reset();
    }

    /**
     * Draw order sets the layering: outside shadow, then the textured front face with vertex
     * colors off, then gutters, then the back face with vertex colors on (so mColorFactor shading
     * shows), and last the inside shadow.
     */
    void draw(@NonNull TextureContext frontTextureContext, @Nullable TextureContext backTextureContext) {
        if (mContext == null || mIndices == null || mVertices == null) {
            return;
        }

        mIndices.bind();

        mShadowRenderer.drawOutsideShadow(mContext);

        mVertices.bind();
        frontTextureContext.bindTexture();
        mContext.loadIdentity();
        mContext.setAmbient(Color.WHITE);
        mContext.setBlendColor(mFrontBlendColor);
        mContext.setVertexColorEnabled(false);
        // Front vertices come first in mVertices because computeCurl's first band only counts
        // front vertices, and the cylinder band adds to the count while z < radius.
        mContext.drawPrimitive(PrimitiveType.TRIANGLE_STRIP, 0, mFrontVerticesCount);

        // CENTER layout draws both gutters for each spread, while LEFT and RIGHT draw only their
        // own side.
        for (Rect spreadBounds : frontTextureContext.getSpreadBoundsForDrawingGutter()) {
            if (mLayout == Layout.LEFT || mLayout == Layout.CENTER) {
                mGutterRenderer.drawLeft(
                        spreadBounds,
                        frontTextureContext.getZoomScale(),
                        frontTextureContext.getDensity());
            }
            if (mLayout == Layout.RIGHT || mLayout == Layout.CENTER) {
                mGutterRenderer.drawRight(
                        spreadBounds,
                        frontTextureContext.getZoomScale(),
                        frontTextureContext.getDensity());
            }
        }

        if (backTextureContext != null) {
            backTextureContext.bindTexture();
        }

        // The back strip starts at the last two vertices of the front strip.
        final int startVertexIndex = Math.max(0, mFrontVerticesCount - 2);

        mVertices.bind();
        mContext.loadIdentity();
        mContext.setAmbient(Color.WHITE);
        mContext.setBlendColor(mBackBlendColor);
        mContext.setVertexColorEnabled(true);
        mContext.drawPrimitive(
                PrimitiveType.TRIANGLE_STRIP,
                startVertexIndex,
                mCurrentVertexIndex - startVertexIndex);

        mShadowRenderer.drawInsideShadow(mContext);
    }

    // Collects the points where the vertical scan line crosses the given edges
    // of mRotatedVertices into mIntersections.
    private void computeIntersections(@NonNull int[][] lines, double scanLine) {
        // Only edges that strictly straddle the scan line count, so a corner lying exactly on the
        // line produces no crossing for its own edges.
        mIntersections.clear();

        for (int[] line : lines) {
            Vertex v1 = mRotatedVertices.get(line[0]);
            Vertex v2 = mRotatedVertices.get(line[1]);

            // Edges are listed with the larger-x vertex first, because mRotatedVertices is sorted
            // by descending x.
            if (v1.mPosX > scanLine && v2.mPosX < scanLine) {
                // t is the fraction from v2 toward v1. For example, scanLine 0 with v2.x = -1 and
                // v1.x = 1 gives t = 0.5. Position y, texture and penumbra are interpolated, while
                // z and the color fields are copied from v2.
                double t = (scanLine - v2.mPosX) / (v1.mPosX - v2.mPosX);
                Vertex vertex = new Vertex(v2);
                vertex.mPosX = scanLine;
                vertex.mPosY += (v1.mPosY - v2.mPosY) * t;
                vertex.mTexX += (v1.mTexX - v2.mTexX) * t;
                vertex.mTexY += (v1.mTexY - v2.mTexY) * t;
                vertex.mPenumbraX += (v1.mPenumbraX - v2.mPenumbraX) * t;
                vertex.mPenumbraY += (v1.mPenumbraY - v2.mPenumbraY) * t;
                mIntersections.add(vertex);
            }
        }
    }

    /**
     * Expects dx and dy not both zero. It clears the pending shadow data, rebuilds all page
     * vertices, and refills both shadow strips from the vertices it emits.
     */
    private void computeCurl(
            float px,
            float py,
            float dx,
            float dy,
            double radius) {
        if (mVertices == null) {
            return;
        }

        mShadowRenderer.clearComputedShadow();

        // rollAngle is the negated angle of the vector: acos gives its size, and the sign is
        // flipped when dy > 0. Rotating by +rollAngle therefore turns the vector onto +x.
        double rollAngle = Math.acos(dx / Math.hypot(dx, dy));

        if (dy > 0) {
            rollAngle = -rollAngle;
        }

        // Limit rollAngle
        if (Math.abs(rollAngle) < 0.000001f) {
            rollAngle = 0.000001f;
        } else if (Math.abs(rollAngle) > 3.1415916535897956) {
            rollAngle = 3.1415916535897956;
        }

        MarsLog.d("centerX=%f, centerY=%f, vectorX=%f, vectorY=%f, angle=%f, radius=%f",
            px, py, dx, dy, rollAngle, radius);

        resetCurrentVertexIndex();
        mRotatedVertices.clear();

        // rotateZ turns by minus its argument, so passing -rollAngle rotates each corner by
        // +rollAngle around the curl point. Each corner is then inserted into the sorted list.
        for (int i = 0; i < mRectangle.length; ++i) {
            final Vertex vertex = new Vertex(mRectangle[i]);
            vertex.translate(-px, -py);
            vertex.rotateZ(-rollAngle);
            int pos = 0;
            for (; pos < mRotatedVertices.size(); ++pos) {
                final Vertex vertexOnLine = mRotatedVertices.get(pos);

                if ((vertex.mPosX > vertexOnLine.mPosX) ||
                    (vertex.mPosX == vertexOnLine.mPosX && vertex.mPosY > vertexOnLine.mPosY)) {
                    break;
                }
            }
            mRotatedVertices.add(pos, vertex);
        }

        // Edges of the rotated rectangle as index pairs into mRotatedVertices.
        final int[][] intersectionIndexesList = new int[][]{{0, 1}, {0, 2}, {1, 3}, {2, 3}};

        Vertex vertex0 = mRotatedVertices.get(0);
        Vertex vertex2 = mRotatedVertices.get(2);
        Vertex vertex3 = mRotatedVertices.get(3);

        // Edges assume corner 0 touches corners 1 and 2. When corner 2 is farther from corner 0
        // than corner 3, corner 2 is the diagonal, so the edges become {0,1},{0,3},{1,2},{2,3}.
        // For the unrotated page, 0-2 is the top edge and 0-3 the diagonal, so nothing changes.
        if (Math.hypot(vertex0.mPosX - vertex2.mPosX, vertex0.mPosY - vertex2.mPosY) >
            Math.hypot(vertex0.mPosX - vertex3.mPosX, vertex0.mPosY - vertex3.mPosY)) {
            intersectionIndexesList[1][1] = 3;
            intersectionIndexesList[2][1] = 2;
        }

        mFrontVerticesCount = 0;
        // Half the cylinder's circumference: the flat length of page that wraps from x = 0 to x =
        // -πr.
        final double mappedRadius = Math.PI * radius;

        mScanLines.clear();

        // Always true, because the constructor rejects values below 1.
        if (mMaxCurlSplits > 0) {
            mScanLines.add(0d);
        }

        // For example, with maxCurlSplits = 3 the lines fall at 0, -πr/2 and -πr, which split the
        // wrapped part into equal bands.
        for (int i = 1; i < mMaxCurlSplits; i++) {
            mScanLines.add(-mappedRadius * i / (mMaxCurlSplits - 1));
        }

        // The last line lies one unit beyond the leftmost corner, so the final band takes in the
        // rest of the page. previousScanLineBottom starts one unit beyond the rightmost corner for
        // the same reason.
        mScanLines.add(mRotatedVertices.get(3).mPosX - 1);
        double previousScanLineBottom = mRotatedVertices.get(0).mPosX + 1;

        for (int i = 0; i < mScanLines.size(); i++) {
            final double scanLineBottom = mScanLines.get(i);
            // For the points between scanLineBottom and previousScanLineBottom
            for (Vertex vertex : mRotatedVertices) {
                // Only corners inside the current band [scanLineBottom, previousScanLineBottom]
                // are emitted in this pass.
                if (vertex.mPosX < scanLineBottom ||
                    vertex.mPosX > previousScanLineBottom) {
                    continue;
                }
                computeIntersections(intersectionIndexesList, vertex.mPosX);

                // A corner is paired with the crossing on the opposite side, at the corner's own
                // x. The higher-y point goes first so that points alternate top and bottom along
                // the triangle strip. A corner with two crossings is skipped.
                if (mIntersections.size() == 1 && mIntersections.get(0).mPosY > vertex.mPosY) {
                    mOutputVertices.addAll(mIntersections);
                    mOutputVertices.add(new Vertex(vertex));
                } else if (mIntersections.size() <= 1) {
                    mOutputVertices.add(new Vertex(vertex));
                    mOutputVertices.addAll(mIntersections);
                }
            }

            // The band ends with the page's two crossings of the scan line, again with the higher
            // y first.
            computeIntersections(intersectionIndexesList, scanLineBottom);

            if (mIntersections.size() == 2) {
                Vertex v1 = mIntersections.get(0);
                Vertex v2 = mIntersections.get(1);

                if (v1.mPosY < v2.mPosY) {
                    mOutputVertices.add(v2);
                    mOutputVertices.add(v1);
                } else {
                    mOutputVertices.add(v1);
                    mOutputVertices.add(v2);
                }
            }

            previousScanLineBottom = scanLineBottom;

            for (Vertex vertex : mOutputVertices) {
                final int previousFrontVerticesCount = mFrontVerticesCount;

                if (i == 0) {
                    // Vertices of the first scan line are all on the front face.
                    mFrontVerticesCount++;
                } else if (i == mScanLines.size() - 1 || mappedRadius == 0) {
                    // The back face part.
                    vertex.mPosX = -(mappedRadius + vertex.mPosX);
                    // Back face: x is mirrored about -πr/2. For r = 0.1 and x = -0.5, x becomes
                    // -(0.314 - 0.5) ≈ 0.186, and the face lies flat at height 2r.
                    vertex.mPosZ = radius * 2;
                    vertex.mPenumbraX *= -1;
                } else {
                    // Wrap the vertex around the curl cylinder.
                    final double rotAngle = (1.0 * Math.PI * vertex.mPosX) / mappedRadius;
                    // The angle is x / r. At x = 0 it is 0, giving x 0 and z 0. At x = -πr it is
                    // -π, giving x 0 and z 2r, which matches where the back face starts.
                    vertex.mPosX = radius * Math.sin(rotAngle);
                    vertex.mPosZ = radius - (radius * Math.cos(rotAngle));
                    vertex.mPenumbraX *= Math.cos(rotAngle);
                    // Shading is 1.0 at angle 0 and drops to 0.1 at -π/2, where the page faces
                    // sideways.
                    vertex.mColorFactor = 0.1 + (Math.sqrt(1 + Math.sin(rotAngle)) * 0.9);
                    // A wrapped vertex still counts as front while it is below the cylinder's
                    // middle height, meaning the angle is within a quarter turn.
                    mFrontVerticesCount += (vertex.mPosZ < radius) ? 1 : 0;
                }

                // Vertices not on the front face show the mirrored half of the texture.
                if (previousFrontVerticesCount == mFrontVerticesCount && mLayout != Layout.CENTER) {
                    // Example: RIGHT layout texture x runs 0.5 to 1, and the mirror maps it to 0.5
                    // to 0 on the back, showing the other half of the texture.
                    vertex.mTexX = 1 - vertex.mTexX;
                }
                // Undoes the alignment, rotating by the vector's angle and moving back to the curl
                // point. The shadow is therefore computed from final positions, and z is untouched
                // by both steps.
                vertex.rotateZ(rollAngle);
                vertex.translate(px, py);
                addVertex(vertex);
                mShadowRenderer.computeShadow(vertex, dx, dy, radius);
            }
            mOutputVertices.clear();
        }
        mVertices.update();
        mShadowRenderer.updateShadow();
    }

    /**
     * Converts a mesh vertex to surface pixels and writes it to the next slot; this needs onAttach
     * first, or it throws.
     */
    private void addVertex(@NonNull Vertex vertex) {
        if (mVertices == null) {
            throw new IllegalStateException();
        }

        final float surfaceWidth = mSurfaceWidth;
        final float surfaceHeight = mSurfaceHeight;
        // Simplifies to w/2 + x·h/2. For a 1080×1920 surface, x = aspect = 0.5625 gives 540 +
        // 0.5625 × 960 = 1080, the right edge. y = 1 maps to pixel 0.
        final double x = (surfaceWidth / 2.0) + (vertex.mPosX * (surfaceWidth / 2.0) * surfaceHeight / surfaceWidth);
        final float y = (float) ((surfaceHeight / 2.0) - (vertex.mPosY * (surfaceHeight / 2.0)));
        final float z = convertMarsPosZ((float) vertex.mPosZ);
        // Texture coordinates are scaled to pixels of the surface size, not to 0–1.
        final float tu = (float) (vertex.mTexX * surfaceWidth);
        final float tv = (float) (vertex.mTexY * surfaceHeight);

        mVertices.moveTo(mCurrentVertexIndex);
        mVertices.setPosition((float) x, y, z);
        mVertices.setTexCoords(tu, tv);
        mVertices.setColor(vertex.getActualColor());
        ++mCurrentVertexIndex;
    }

    // Converts a mesh Z coordinate to a depth value, clamped at 0.
    private static float convertMarsPosZ(float posZ) {
        // z = 0 maps to 1, and z = 2r maps to 1 - 2r.
        return Math.max(1 - posZ, 0f);
    }

    private void resetCurrentVertexIndex() {
        mCurrentVertexIndex = 0;
    }

    private void resetRectangle() {
        if (mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }

        final float aspect = (float) mSurfaceWidth / (float) mSurfaceHeight;

        // LEFT and RIGHT each cover half of the CENTER width and half of the texture; any other
        // value falls through to CENTER.
        switch (mLayout) {
            case LEFT:
                setRect(-aspect, 1, 0, -1);
                setTexCoords(0.0, 0.0, 0.5, 1.0);
                break;
            case RIGHT:
                setRect(0, 1, aspect, -1);
                setTexCoords(0.5, 0.0, 1.0, 1.0);
                break;
            default:
            case CENTER:
                setRect(-aspect, 1, aspect, -1);
                setTexCoords(0.0, 0.0, 1.0, 1.0);
                break;
        }

        // Penumbra vectors point outward from each corner.
        mRectangle[0].mPenumbraX = -1;
        mRectangle[0].mPenumbraY = 1;
        mRectangle[1].mPenumbraX = -1;
        mRectangle[1].mPenumbraY = -1;
        mRectangle[2].mPenumbraX = 1;
        mRectangle[2].mPenumbraY = 1;
        mRectangle[3].mPenumbraX = 1;
        mRectangle[3].mPenumbraY = -1;
    }

    private void setRect(double left, double top, double right, double bottom) {
        mRect.set((float) left, (float) top, (float) right, (float) bottom);
        mRectangle[0].mPosX = left;
        mRectangle[0].mPosY = top;
        mRectangle[1].mPosX = left;
        mRectangle[1].mPosY = bottom;
        mRectangle[2].mPosX = right;
        mRectangle[2].mPosY = top;
        mRectangle[3].mPosX = right;
        mRectangle[3].mPosY = bottom;
    }

    private void setTexCoords(double left, double top, double right, double bottom) {
        mRectangle[0].mTexX = left;
        mRectangle[0].mTexY = top;
        mRectangle[1].mTexX = left;
        mRectangle[1].mTexY = bottom;
        mRectangle[2].mTexX = right;
        mRectangle[2].mTexY = top;
        mRectangle[3].mTexX = right;
        mRectangle[3].mTexY = bottom;
    }

    enum Layout {
        LEFT,
        RIGHT,
        CENTER
    }

    /**
     * Mesh-space point with texture coordinates, a penumbra offset vector used by the shadows, and
     * a base color dimmed by mColorFactor.
     */
    private static class Vertex {
        @ColorInt int mColor = Color.WHITE;
        double mColorFactor = 1.0;
        double mPosX;
        double mPosY;
        double mPosZ;
        double mTexX;
        double mTexY;
        double mPenumbraX;
        double mPenumbraY;

        Vertex() {
        }

        Vertex(@NonNull Vertex vertex) {
            set(vertex);
        }

        /**
         * Scales red, green and blue by mColorFactor and keeps alpha. For example, white with
         * factor 0.1 gives 25 for each of red, green and blue.
         */
        @ColorInt
        int getActualColor() {
            return Color.argb(
                Color.alpha(mColor),
                (int) (Color.red(mColor) * mColorFactor),
                (int) (Color.green(mColor) * mColorFactor),
                (int) (Color.blue(mColor) * mColorFactor));
        }

        void set(@NonNull Vertex vertex) {
            mColor = vertex.mColor;
            mColorFactor = vertex.mColorFactor;
            mPosX = vertex.mPosX;
            mPosY = vertex.mPosY;
            mPosZ = vertex.mPosZ;
            mTexX = vertex.mTexX;
            mTexY = vertex.mTexY;
            mPenumbraX = vertex.mPenumbraX;
            mPenumbraY = vertex.mPenumbraY;
        }

        // Rotates the position and the penumbra by -angle around the origin.
        void rotateZ(double angle) {
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            double x = mPosX;
            double y = mPosY;
            double penumbraX = mPenumbraX;
            double penumbraY = mPenumbraY;

            mPosX = cos * x + sin * y;
            mPosY = -sin * x + cos * y;
            mPenumbraX = cos * penumbraX + sin * penumbraY;
            mPenumbraY = -sin * penumbraX + cos * penumbraY;
        }

        void translate(double dx, double dy) {
            mPosX += dx;
            mPosY += dy;
        }

        @NonNull
        @Override
        public String toString() {
            return "Vertex(color=" + mColor + ", colorFactor=" + mColorFactor +
                ", posX=" + mPosX + ", posY=" + mPosY +
                ", posZ=" + mPosZ + ", texX=" + mTexX +
                ", texY=" + mTexY + ", penumbraX=" + mPenumbraX +
                ", penumbraY=" + mPenumbraY + ')';
        }
    }

    /**
     * Builds two shadow triangle strips from the curled vertices. The outside strip uses vertices
     * on the rising part of the cylinder, and the inside strip uses vertices above mid-height.
     * Each source vertex becomes a solid point plus a transparent penumbra point, so the shadow
     * fades out.
     */
    private static class ShadowRenderer {
        private static final float[] SHADOW_INNER_COLOR = {0.0f, 0.0f, 0.0f, 0.5f}; // rgba
        private static final float[] SHADOW_OUTER_COLOR = {0.0f, 0.0f, 0.0f, 0.0f}; // rgba

        @Nullable
        private VertexArray mOutsideShadowVertices;
        @Nullable
        private VertexArray mInsideShadowVertices;

        private final int mMaxShadowVerticesCount;
        private final List<Vertex> mOutputOutsideShadowVertices;
        private final List<Vertex> mOutputInsideShadowVertices;
        private final int[] mShadowColors;

        private int mCurrentOutsideShadowVertexIndex;
        private int mCurrentInsideShadowVertexIndex;
        private int mSurfaceWidth;
        private int mSurfaceHeight;

        ShadowRenderer(@IntRange int maxCurlSplits) {
            // Each shadow input vertex yields two GPU vertices, so the array size is twice the
            // input capacity.
            final int inputVerticesCount = 2 * (maxCurlSplits + 2);
            mMaxShadowVerticesCount = 4 * (maxCurlSplits + 2);
            mOutputOutsideShadowVertices = new ArrayList<>(inputVerticesCount);
            mOutputInsideShadowVertices = new ArrayList<>(inputVerticesCount);
            mShadowColors = new int[4];
        }

        /**
         * Writes the solid point and then its penumbra point at the strip's current index,
         * advancing that strip's counter by two. It rejects any array other than its own two.
         */
        private void addVertex(@NonNull VertexArray vertices, @NonNull Vertex vertex) {
            if (vertices != mInsideShadowVertices &&
                vertices != mOutsideShadowVertices) {
                throw new IllegalArgumentException();
            }

            final float width = mSurfaceWidth;
            final float height = mSurfaceHeight;
            final float x = (float) ((vertex.mPosX * (width / 2.0) * height / width) + (width / 2.0));
            final float y = (float) ((height / 2.0) - (vertex.mPosY * (height / 2.0)));
            final float z = convertMarsPosZ((float) vertex.mPosZ);
            // Penumbra vertex
            final float px = (float) ((width / 2.0) * vertex.mPenumbraX * height / width) + x;
            // The penumbra offset uses the same scale as the position, h/2 per mesh unit, with y
            // flipped.
            final float py = y - (float) ((height / 2.0) * vertex.mPenumbraY);
            final int color = vertex.mColor;

            int vertexIndex = vertices == mInsideShadowVertices ?
                mCurrentInsideShadowVertexIndex : mCurrentOutsideShadowVertexIndex;
            vertices.moveTo(vertexIndex);
            vertices.setPosition(x, y, z);
            vertices.setColor(color);

            vertices.moveTo(++vertexIndex);
            vertices.setPosition(px, py, z);
            vertices.setColor(Color.TRANSPARENT);

            if (vertices == mInsideShadowVertices) {
                mCurrentInsideShadowVertexIndex += 2;
            } else {
                mCurrentOutsideShadowVertexIndex += 2;
            }
        }

        private int getColor(double coefficient) {
            for (int i = 0; i < 4; ++i) {
                mShadowColors[i] = (int) (
                    (SHADOW_OUTER_COLOR[i] +
                     ((SHADOW_INNER_COLOR[i] - SHADOW_OUTER_COLOR[i]) * coefficient)) * 255.0);
            }
            // Linear blend from outer to inner. Coefficient 1 gives black at alpha 127, and
            // coefficient 0 gives fully transparent. Index 3 holds alpha, so it becomes the first
            // argb argument.
            return Color.argb(mShadowColors[3], mShadowColors[0], mShadowColors[1], mShadowColors[2]);
        }

        void clearComputedShadow() {
            mOutputInsideShadowVertices.clear();
            mOutputOutsideShadowVertices.clear();
        }

        /**
         * @param vertex computed vertex
         * @param dx     x direction of the curl edge line
         * @param dy     y direction of the curl edge line
         * @param radius radius of curling
         */
        void computeShadow(@NonNull Vertex vertex, float dx, float dy, double radius) {
            // Outside shadow comes from wrapped vertices with 0 < z ≤ radius. Its penumbra points
            // against the drag vector with length z/2, and it darkens as z grows.
            if (vertex.mPosZ > 0 && vertex.mPosZ <= radius) {
                double dragDis = Math.hypot(dx, dy);
                Vertex outsideVertex = new Vertex();
                outsideVertex.mPosX = vertex.mPosX;
                outsideVertex.mPosY = vertex.mPosY;
                outsideVertex.mPosZ = vertex.mPosZ;
                outsideVertex.mPenumbraX = vertex.mPosZ / 2 * -dx / dragDis;
                outsideVertex.mPenumbraY = vertex.mPosZ / 2 * -dy / dragDis;
                outsideVertex.mColor = getColor(vertex.mPosZ / radius);
                // Inserting at (size + 1) / 2 places newer vertices in the middle. Arrivals A, B,
                // C, D give [A, C, D, B], so vertices from both long edges end up in strip order.
                mOutputOutsideShadowVertices.add((mOutputOutsideShadowVertices.size() + 1) / 2, outsideVertex);
            }
            if (vertex.mPosZ > radius) {
                Vertex insideVertex = new Vertex();
                insideVertex.mPosX = vertex.mPosX;
                insideVertex.mPosY = vertex.mPosY;
                insideVertex.mPosZ = vertex.mPosZ;
                // Inside curl
                insideVertex.mPenumbraX = (vertex.mPosZ - radius) / 3 * vertex.mPenumbraX;
                insideVertex.mPenumbraY = (vertex.mPosZ - radius) / 3 * vertex.mPenumbraY;
                // z tops out at 2r on the back face, so the coefficient stays in (0, 0.5] and
                // alpha at most 63.
                insideVertex.mColor = getColor((vertex.mPosZ - radius) / (radius * 2));
                mOutputInsideShadowVertices.add((mOutputInsideShadowVertices.size() + 1) / 2, insideVertex);
            }
        }

        /**
         * Skips drawing when detached or when no inside shadow vertices were written. The texture
         * is cleared so only the vertex colors show.
         */
        void drawInsideShadow(@NonNull GraphicsContext context) {
            if (mInsideShadowVertices == null || +mCurrentInsideShadowVertexIndex <= 0) {
                return;
            }
            mInsideShadowVertices.bind();
            context.loadIdentity();
            context.clearTexture();
            context.setAmbient(Color.WHITE);
            context.setBlendColor(Color.TRANSPARENT);
            context.setVertexColorEnabled(true);
            context.drawPrimitive(PrimitiveType.TRIANGLE_STRIP, 0, mCurrentInsideShadowVertexIndex);
        }

        void drawOutsideShadow(@NonNull GraphicsContext context) {
            if (mOutsideShadowVertices == null || +mCurrentOutsideShadowVertexIndex <= 0) {
                return;
            }
            mOutsideShadowVertices.bind();
            context.loadIdentity();
            context.clearTexture();
            context.setAmbient(Color.WHITE);
            context.setBlendColor(Color.TRANSPARENT);
            context.setVertexColorEnabled(true);
            context.drawPrimitive(PrimitiveType.TRIANGLE_STRIP, 0, mCurrentOutsideShadowVertexIndex);
        }

        /**
         * Must be called before updateShadow can write anything; otherwise updateShadow returns
         * early.
         */
        void onAttach(@NonNull GraphicsContext context) {
            mInsideShadowVertices = context.createVertexArray(mMaxShadowVerticesCount);
            mOutsideShadowVertices = context.createVertexArray(mMaxShadowVerticesCount);
        }

        void onDetach() {
            if (mInsideShadowVertices != null) {
                mInsideShadowVertices.destroy();
                mInsideShadowVertices = null;
            }
            if (mOutsideShadowVertices != null) {
                mOutsideShadowVertices.destroy();
                mOutsideShadowVertices = null;
            }
        }

        void onSurfaceChanged(int width, int height) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
        }

        void resetCurrentVertexIndexes() {
            mCurrentInsideShadowVertexIndex = 0;
            mCurrentOutsideShadowVertexIndex = 0;
        }

        /**
         * Rewrites both strips from scratch, inside first, then uploads them. It runs once per
         * computeCurl, after all vertices have been passed to computeShadow.
         */
        void updateShadow() {
            if (mInsideShadowVertices == null ||
                mOutsideShadowVertices == null) {
                return;
            }

            resetCurrentVertexIndexes();

            for (final Vertex insideShadowVertex : mOutputInsideShadowVertices) {
                addVertex(mInsideShadowVertices, insideShadowVertex);
            }
            for (final Vertex outsideShadowVertex : mOutputOutsideShadowVertices) {
                addVertex(mOutsideShadowVertices, outsideShadowVertex);
            }

            mInsideShadowVertices.update();
            mOutsideShadowVertices.update();
        }
    }

    private static class DebugDataRenderer {

    }
}
