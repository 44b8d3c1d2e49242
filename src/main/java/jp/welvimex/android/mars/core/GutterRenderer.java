/*
 * Draws the gutter down the center of a two-page spread, with a shadow gradation beside it. One
 * four-vertex strip covering the whole surface is reused for every quad: drawQuad scales it to the
 * wanted size and translates it into place. The public draw, drawLeft and drawRight choose which
 * halves to render. onAttach creates the vertex array and onSurfaceChanged supplies the size. The
 * vertices are filled only once both have happened, and drawing does nothing while detached.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class GutterRenderer {

    private @Nullable GraphicsContext mContext;
    private @Nullable VertexArray mVertices;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    GutterRenderer() {
    }

    void draw(@NonNull Rect spreadSurfaceBounds, float scale, float density) {
        draw(spreadSurfaceBounds, scale, density, true, true);
    }

    void drawLeft(@NonNull Rect spreadSurfaceBounds, float scale, float density) {
        draw(spreadSurfaceBounds, scale, density, true, false);
    }

    void drawRight(@NonNull Rect spreadSurfaceBounds, float scale, float density) {
        draw(spreadSurfaceBounds, scale, density, false, true);
    }

    void onAttach(@NonNull GraphicsContext context) {
        mContext = context;
        // Four vertices are enough for a single quad drawn as a triangle strip.
        mVertices = mContext.createVertexArray(4);
        // Whichever of onAttach and onSurfaceChanged runs second is the one that actually fills
        // the vertices, because updateVertices needs both the array and a size.
        updateVertices();
    }

    void onDetach() {
        // The vertex array belongs to this renderer and is destroyed here; a second detach finds
        // it null and skips this step.
        if (mVertices != null) {
            mVertices.destroy();
            mVertices = null;
        }
        mContext = null;
    }

    void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        updateVertices();
    }

    private void draw(@NonNull Rect spreadSurfaceBounds,
                      float scale,
                      float density,
                      boolean drawLeftGutter,
                      boolean drawRightGutter) {
        if (mContext == null || mVertices == null) {
            return;
        }
        // With neither side selected nothing is bound or drawn.
        if (!drawLeftGutter && !drawRightGutter) {
            return;
        }

        // The array is bound once and reused by every drawQuad call below.
        mVertices.bind();

        // Width of the gutter on each side of the spread center.
        final float gutterWidth = density * 2f * scale / 2f;

        // Width of the gradation next to each half of the gutter.
        final float gradationWidth = density * 10f * scale / 2f;

        // Limit the amount of width for a half gutter.
        final float gutterWidthHalfSurface = mSurfaceWidth / 2f;
        // Example: density 2 and scale 1.5 give a half gutter of 3 and a gradation of 15. On a
        // 1000 px surface the 500 cap changes neither. On a 20 px surface the cap is 10, so the
        // gradation shrinks to 7; a half gutter above 10 is cut to 10, which leaves a gradation of
        // 0 and skips the gradation pass.
        final float gutterWidthFinal = (gutterWidth > gutterWidthHalfSurface)
                ? gutterWidthHalfSurface
                : gutterWidth;

        // Limit the width of the full gradation with the rest of the space.
        final float gradationWidthFinal = (gutterWidthFinal + gradationWidth > gutterWidthHalfSurface)
                ? gutterWidthHalfSurface - gutterWidthFinal
                : gradationWidth;

        // Quads are placed relative to the spread's horizontal center and span the spread's full
        // height.
        final float spreadCenterX = spreadSurfaceBounds.centerX();
        final float spreadUpperY = spreadSurfaceBounds.top;
        final float spreadHeight = spreadSurfaceBounds.height();

        mContext.clearTexture();
        mContext.setAmbient(0xFFFFFFFF);

        // Make the gutter.
        mContext.setBlendColor(0xFF000000);
        // Gutter quads are drawn with vertex colors disabled and the opaque black blend color; the
        // gradation pass below enables vertex colors to pick up the ramp set in updateVertices.
        mContext.setVertexColorEnabled(false);
        if (drawLeftGutter) {  // left gutter
            // The left half ends at the center and the right half starts there, so together the
            // gutter is twice gutterWidthFinal wide.
            drawQuad(-gutterWidthFinal +
                            spreadCenterX,
                     spreadUpperY,
                     gutterWidthFinal,
                     spreadHeight);
        }
        if (drawRightGutter) { // right gutter
            drawQuad(spreadCenterX,
                     spreadUpperY,
                     gutterWidthFinal,
                     spreadHeight);
        }

        // Show a gradation.
        if (gradationWidthFinal > 0) {
            mContext.setBlendColor(0x00000000);
            mContext.setVertexColorEnabled(true);
            if (drawLeftGutter) { // left gutter
                // Sits directly left of the left gutter half, so the unit quad's right edge, which
                // carries the 0x80 color, meets the gutter.
                drawQuad(spreadCenterX -
                                gutterWidthFinal -
                                gradationWidthFinal,
                         spreadUpperY,
                         gradationWidthFinal,
                         spreadHeight);
            }
            if (drawRightGutter) { // right gutter, mirrored by the negative width
                // Example: center 500, half gutter 3 and gradation 15 put the origin at 518, and
                // the negative width spans back to 503, so the darker edge meets the gutter.
                drawQuad(spreadCenterX +
                                gutterWidthFinal +
                                gradationWidthFinal,
                         spreadUpperY,
                         -gradationWidthFinal,
                         spreadHeight);
            }
        }
    }

    private void drawQuad(float x, float y, float width, float height) {
        if (mContext == null) {
            return;
        }
        mContext.loadIdentity();
        mContext.translate(x, y, 0f);
        // The strip spans the whole surface, so dividing by the surface size scales it to exactly
        // width by height; a width of 15 on a 1000 px surface gives an X scale of 0.015.
        mContext.scale(width / mSurfaceWidth, height / mSurfaceHeight, 1f);
        mContext.drawPrimitive(PrimitiveType.TRIANGLE_STRIP, 0, 4);
    }

    private void updateVertices() {
        if (mVertices == null || mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }
        // The left edge is transparent and the right edge is half-opaque black, giving a
        // horizontal ramp; the same colors are rewritten each time the size changes.
        final int kGradationColor = Color.argb(0x80, 0x0, 0x0, 0x0);
        mVertices.moveTo(0);
        mVertices.setPosition(0f, 0f, 1f);
        mVertices.setColor(Color.TRANSPARENT);
        mVertices.moveTo(1);
        mVertices.setPosition(0f, (float) mSurfaceHeight, 1f);
        mVertices.setColor(Color.TRANSPARENT);
        mVertices.moveTo(2);
        mVertices.setPosition((float) mSurfaceWidth, 0f, 1f);
        mVertices.setColor(kGradationColor);
        mVertices.moveTo(3);
        mVertices.setPosition((float) mSurfaceWidth, (float) mSurfaceHeight, 1f);
        mVertices.setColor(kGradationColor);
        mVertices.update();
    }
}
