/*
 * Builds a drop shadow as a 256 by 256 texture holding eight gradient pieces, four edge strips and
 * four corners, and draws them around a rectangle. The constructor records each piece's place in
 * the texture in mDst and a same-sized rectangle at the origin in mSrc, then paints the pieces.
 * draw puts the corners just outside the rectangle's corners and repeats the edge strips along its
 * sides, cutting the last copy to fit. mSize is the shadow thickness in texture pixels.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

class Shadow extends BitmapTexture {

    private final int mSize;

    private final RectF[] mSrc;
    private final RectF[] mDst;

    /**
     * Black at falling alpha, ending fully transparent, spread evenly along each gradient because
     * no positions are given.
     */
    private static final int[] COLORS = {
            0x4C000000,
            0x26000000,
            0x13000000,
            0x09000000,
            0x00000000,
    };

    Shadow(int size) {
        super(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888));

        // Thickness is limited to 1 to 80, checked after the bitmap is made; 80 still leaves edge
        // strips 96 pixels long.
        if ((size <= 0) || (size > 80)) {
            throw new IllegalArgumentException();
        }
        mSize = size;

        mDst = new RectF[8];

        // Edge gradients start at the strip's inner edge, size pixels from the texture border, and
        // fade toward the border.
        LinearGradient left = createLinearGradient(
                size, 0,
                0, 0);
        LinearGradient top = createLinearGradient(
                0, size,
                0, 0);
        LinearGradient right = createLinearGradient(
                getTextureSize() - size, 0,
                getTextureSize() - size + size, 0);
        LinearGradient bottom = createLinearGradient(
                0, getTextureSize() - size,
                0, getTextureSize() - size + size);
        // Corner gradients are centred on the inner corner of each corner square with radius size,
        // so they fade outward.
        RadialGradient leftTop = createRadialGradient(
                size, size,
                size);
        RadialGradient rightTop = createRadialGradient(
                getTextureSize() - size, size,
                size);
        RadialGradient rightBottom = createRadialGradient(
                getTextureSize() - size, getTextureSize() - size,
                size);
        RadialGradient leftBottom = createRadialGradient(
                size, getTextureSize() - size,
                size);

        Shader[] shaders = {
                left,
                top,
                right,
                bottom,

                leftTop,
                rightTop,
                rightBottom,
                leftBottom,
        };

        // Edge strips lie between the corner squares, so each is size thick and 256 minus twice
        // size long, while corner squares are size by size.
        mDst[0] = new RectF(0, size, size, getTextureSize() - size);
        mDst[1] = new RectF(size, 0, getTextureSize() - size, size);
        mDst[2] = new RectF(getTextureSize() - size, size, getTextureSize() - size + size, getTextureSize() - size);
        mDst[3] = new RectF(size, getTextureSize() - size, getTextureSize() - size, getTextureSize() - size + size);

        mDst[4] = new RectF(0, 0, size, size);
        mDst[5] = new RectF(getTextureSize() - size, 0, getTextureSize() - size + size, size);
        mDst[6] = new RectF(getTextureSize() - size, getTextureSize() - size, getTextureSize() - size + size, getTextureSize() - size + size);
        mDst[7] = new RectF(0, getTextureSize() - size, size, getTextureSize() - size + size);

        mSrc = new RectF[8];
        // Each src has its dst's width and height, placed at the origin.
        mSrc[0] = new RectF(0, 0, mDst[0].width(), mDst[0].height());
        mSrc[1] = new RectF(0, 0, mDst[1].width(), mDst[1].height());
        mSrc[2] = new RectF(0, 0, mDst[2].width(), mDst[2].height());
        mSrc[3] = new RectF(0, 0, mDst[3].width(), mDst[3].height());

        mSrc[4] = new RectF(0, 0, mDst[4].width(), mDst[4].height());
        mSrc[5] = new RectF(0, 0, mDst[5].width(), mDst[5].height());
        mSrc[6] = new RectF(0, 0, mDst[6].width(), mDst[6].height());
        mSrc[7] = new RectF(0, 0, mDst[7].width(), mDst[7].height());

        Canvas canvas = createCanvas();

        Paint paint = new Paint();
        // The shaders use texture coordinates, so drawing a rectangle paints only that piece's
        // part of its gradient.
        for (int i = 0; i < 8; i++) {
            paint.setShader(shaders[i]);
            canvas.drawRect(mDst[i], paint);
        }
    }

    private LinearGradient createLinearGradient(int x0, int y0, int x1, int y1) {
        return new LinearGradient(x0, y0, x1, y1, COLORS, null, Shader.TileMode.CLAMP);
    }

    private RadialGradient createRadialGradient(int x, int y, int size) {
        return new RadialGradient(x, y, size, COLORS, null, Shader.TileMode.CLAMP);
    }

    void draw(@NonNull GL10 gl, @Nullable Size textureSize, float x, float y, float width, float height) {
        // Draws nothing without a surface size, a positive area or a loaded texture.
        if ((textureSize == null) || (width <= 0) || (height <= 0) || (getTextureId() == 0)) {
            return;
        }

        // Corners
        Ramen.draw(
                gl,
                getTextureId(), getTextureSize(),
                textureSize,
                mSrc[4], mDst[4],
                x - mSize, y - mSize,
                1);
        // Every corner lies outside the rectangle: left ones at x minus mSize, top ones at y minus
        // mSize, right ones at x plus width and bottom ones at y plus height.
        Ramen.draw(
                gl,
                getTextureId(), getTextureSize(),
                textureSize,
                mSrc[5], mDst[5],
                x + width, y - mSize,
                1);
        Ramen.draw(
                gl,
                getTextureId(), getTextureSize(),
                textureSize,
                mSrc[6], mDst[6],
                x + width, y + height,
                1);
        Ramen.draw(
                gl,
                getTextureId(), getTextureSize(),
                textureSize,
                mSrc[7], mDst[7],
                x - mSize, y + height,
                1);

        // Horizontal
        float w = width;
        // Tiles the top and bottom strips from left to right; the loop ends once 1 pixel or less
        // remains, and that remainder is not drawn.
        while (w > 1) {
            RectF src0 = mSrc[1];
            RectF src1 = mSrc[3];

            RectF dst0 = mDst[1];
            RectF dst1 = mDst[3];

            // The last copy uses only the first w pixels of each strip, and the cut top src serves
            // both because both strips have the same size.
            if (w < src0.width()) {
                src0 = new RectF(0, 0, w, mSrc[1].height());
                dst0 = new RectF(mDst[1].left, mDst[1].top, mDst[1].left + w, mDst[1].bottom);
                src1 = src0;
                dst1 = new RectF(mDst[3].left, mDst[3].top, mDst[3].left + w, mDst[3].bottom);
            }

            Ramen.draw(
                    gl,
                    getTextureId(), getTextureSize(),
                    textureSize,
                    src0, dst0,
                    x + (width - w), y - mSize,
                    1);
            Ramen.draw(
                    gl,
                    getTextureId(), getTextureSize(),
                    textureSize,
                    src1, dst1,
                    x + (width - w), y + height,
                    1);

            // e.g. mSize 20 gives 216 pixel strips, so a width of 500 draws full strips at offsets
            // 0 and 216, then a 68 pixel cut at 432.
            w -= mSrc[1].width();
        }

        // Vertical
        float h = height;
        // Same scheme down the left and right sides, stepping by the strip height.
        while (h > 1) {
            RectF src0 = mSrc[0];
            RectF src1 = mSrc[2];

            RectF dst0 = mDst[0];
            RectF dst1 = mDst[2];

            if (h < src0.height()) {
                src0 = new RectF(0, 0, mSrc[0].width(), h);
                dst0 = new RectF(mDst[0].left, mDst[0].top, mDst[0].right, mDst[0].top + h);
                src1 = src0;
                dst1 = new RectF(mDst[2].left, mDst[2].top, mDst[2].right, mDst[2].top + h);
            }

            Ramen.draw(
                    gl,
                    getTextureId(), getTextureSize(),
                    textureSize,
                    src0, dst0,
                    x - mSize, y + (height - h),
                    1);
            Ramen.draw(
                    gl,
                    getTextureId(), getTextureSize(),
                    textureSize,
                    src1, dst1,
                    x + width, y + (height - h),
                    1);
            h -= mSrc[0].height();
        }
    }

    /**
     * Shadow thickness, which is also how far the shadow reaches past each side of the rectangle
     * in draw.
     */
    int getSize() {
        return mSize;
    }
}
