/*
 * Copies a bitmap of at most 2048 pixels per side into the top-left corner of a square
 * power-of-two texture bitmap of at least 64 pixels, and records the image's own rectangle and
 * size. Drawing then maps only that rectangle of the texture. Example: a 300x500 image gets a
 * 512x512 texture.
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

class Image extends BitmapTexture {
    private final Rect mRect;
    private final Size mSize;

    Image(@NonNull final Bitmap bitmap) {
        super(createTextureBitmap(bitmap));

        final Canvas canvas = createCanvas();

        mRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mSize = new Size(bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, mRect, mRect, new Paint());
        Ramen.bleedEdgeIfNeeded(getBitmap(), mRect);
    }

    boolean draw(@NonNull final GL10 gl, @Nullable final Size viewSize,
                 final float x, final float y, final float scale) {
        return draw(gl, viewSize, mRect, x, y, scale);
    }

    @NonNull
    Size getSize() {
        return mSize;
    }

    /**
     * Returns false without drawing when viewSize is null. Otherwise it passes the requested part
     * of the image and the full image rectangle to Ramen.draw and returns that call's result.
     */
    boolean draw(@NonNull final GL10 gl, @Nullable final Size viewSize, @NonNull final Rect imageRect, final float x,
                 final float y, final float scale) {
        final int id = getTextureId();
        final int size = getTextureSize();
        return viewSize != null &&
                Ramen.draw(gl, id, size, viewSize, imageRect, mRect, x, y, scale);
    }

    @NonNull
    private static Bitmap createTextureBitmap(@NonNull final Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap=null");
        }
        // The texture side doubles from 64 until it reaches the image's longer side, so it always
        // covers the whole image.
        final int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > 2048) {
            throw new IllegalArgumentException("bitmap(width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight() + ")");
        }
        int textureBitmapSize = 64;
        while (textureBitmapSize < max) {
            textureBitmapSize *= 2;
        }
        return Bitmap.createBitmap(textureBitmapSize, textureBitmapSize, Bitmap.Config.ARGB_8888);
    }
}
