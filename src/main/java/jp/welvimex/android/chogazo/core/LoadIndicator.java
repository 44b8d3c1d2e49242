/*
 * Packs up to sixteen animation frames into one square texture atlas and draws one frame at a
 * time, centred in a given rectangle. The constructor sizes the atlas with createTextureBitmap,
 * paints each frame into its grid cell and records where it went. next advances a counter that
 * draw, through getCurrentRect, turns into a frame index, so each frame stays on screen for speed
 * consecutive next calls. Drawing is skipped until the texture has an id.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

class LoadIndicator extends BitmapTexture {

    /**
     * Pairs a frame's full bounds at the origin (src) with the cell area it was painted into in
     * the atlas (dst).
     */
    private static class DrawRect {
        final Rect mSrc;
        final Rect mDst;

        DrawRect(@NonNull Rect src, @NonNull Rect dst) {
            mSrc = src;
            mDst = dst;
        }
    }

    private final DrawRect[] mDrawRect;

    private final int mSpeed;
    /**
     * Tick counter from 0 up to frame count times mSpeed minus one; divided by mSpeed it selects
     * the frame.
     */
    private int mCurrentIndex;

    @NonNull
    private static Bitmap createTextureBitmap(@NonNull Bitmap[] bitmaps) {
        // Accepts 1 to 16 frames, the capacity of the largest 4 by 4 grid.
        if ((bitmaps.length < 1) || (16 < bitmaps.length)) {
            throw new IllegalArgumentException("bitmaps.length=" + bitmaps.length);
        }

        // The cell size is the smallest of 64, 128 or 256 that fits the longest frame side; 64 is
        // the floor even for tiny frames, and a side above 256 is rejected.
        int maxSize = 64;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap=null");
            }

            int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (size > maxSize) {
                maxSize = size;
            }
        }

        int textureSize = 64;
        if (maxSize > 64) {
            textureSize = 128;
            if (maxSize > 128) {
                textureSize = 256;
                if (maxSize > 256) {
                    throw new IllegalArgumentException();
                }
            }
        }

        // The grid is 1x1, 2x2 or 4x4 cells by frame count; e.g. six frames at most 100 px wide
        // get 128 px cells in a 512 by 512 bitmap.
        if (bitmaps.length < 2) {
            return Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_8888);
        } else if (bitmaps.length < 5) {
            return Bitmap.createBitmap(textureSize * 2, textureSize * 2, Bitmap.Config.ARGB_8888);
        } else {
            return Bitmap.createBitmap(textureSize * 4, textureSize * 4, Bitmap.Config.ARGB_8888);
        }
    }

    LoadIndicator(@NonNull Bitmap[] bitmaps, int speed) {
        super(createTextureBitmap(bitmaps));

        // speed is the number of next calls each frame lasts, limited to 1 to 10.
        if ((speed < 1) || (10 < speed)) {
            throw new IllegalArgumentException("speed=" + speed);
        }
        mSpeed = speed;

        mDrawRect = new DrawRect[bitmaps.length];

        // Recovers the cell size by dividing the texture size by the same column count
        // createTextureBitmap used.
        int textureSize = getTextureSize();
        if (bitmaps.length >= 5) {
            textureSize = getTextureSize() / 4;
        } else if (bitmaps.length >= 2) {
            textureSize = getTextureSize() / 2;
        }

        Canvas canvas = createCanvas();
        Paint paint = new Paint();

        // The index to be drawn.
        int index = 0;
        // Fills cells row by row: x steps across until it reaches the texture edge, then y moves
        // down one cell, and each frame is copied at its own size into the top-left of its cell.
        for (int y = 0; index < bitmaps.length; y += textureSize) {
            int x = 0;
            for (; (index < bitmaps.length) && (x < getTextureSize()); x += textureSize) {
                int width = bitmaps[index].getWidth();
                int height = bitmaps[index].getHeight();
                Rect src = new Rect(0, 0, width, height);
                Rect dst = new Rect(x, y, x + width, y + height);
                canvas.drawBitmap(bitmaps[index], src, dst, paint);
                mDrawRect[index] = new DrawRect(src, dst);
                index++;
            }
        }
    }

    @NonNull
    private DrawRect getCurrentRect() {
        return mDrawRect[mCurrentIndex / mSpeed];
    }

    boolean draw(@NonNull GL10 gl, @Nullable Size textureSize, float x, float y, float width, float height) {
        if ((textureSize == null) || (width <= 0) || (height <= 0) || (getTextureId() == 0)) {
            return false;
        }

        DrawRect rect = getCurrentRect();
        // Subtracts half the frame size from the rectangle's centre; e.g. x 0, width 200 and a 64
        // px wide frame give dx 68.
        float dx = x + width / 2 - rect.mSrc.width() / 2.0F;
        float dy = y + height / 2 - rect.mSrc.height() / 2.0F;
        return Ramen.draw(
                gl,
                getTextureId(), getTextureSize(),
                textureSize,
                rect.mSrc, rect.mDst,
                dx, dy,
                1);
    }

    void next() {
        // Wraps to zero after every frame has shown for mSpeed ticks; e.g. three frames at speed 2
        // run through frames 0, 0, 1, 1, 2, 2 and repeat.
        mCurrentIndex = ++mCurrentIndex % (mDrawRect.length * mSpeed);
    }
}
