/*
 * Pairs a bitmap with a one-element texture id array that the Ramen calls receive and getTextureId
 * reads back from element 0. The static loadTextures and deleteTextures walk any number of these
 * against one GL10, while subclasses draw into the bitmap through createCanvas and read its id and
 * size.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.Ramen;

/**
 * A square bitmap uploaded as one GL texture; the texture id is 0 until loaded.
 */
abstract class BitmapTexture {

    private final Bitmap mBitmap;
    private final int[] mTextureId = new int[1];

    BitmapTexture(@NonNull Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Calls Ramen.deleteTextures on the entry's id before Ramen.loadTexture, so calling again
     * after redrawing the bitmap replaces the earlier texture; a null array and null entries are
     * skipped.
     */
    static void loadTextures(@NonNull GL10 gl, @Nullable BitmapTexture... textures) {
        if (textures == null) {
            return;
        }
        for (BitmapTexture texture : textures) {
            if (texture != null) {
                Ramen.deleteTextures(gl, texture.mTextureId);
                Ramen.loadTexture(gl, texture.mTextureId, 0, texture.mBitmap);
            }
        }
    }

    /**
     * The bitmap is kept, so loadTextures can upload it again later.
     */
    static void deleteTextures(@NonNull GL10 gl, @Nullable BitmapTexture... textures) {
        if (textures == null) {
            return;
        }
        for (BitmapTexture texture : textures) {
            if (texture != null) {
                Ramen.deleteTextures(gl, texture.mTextureId);
            }
        }
    }

    @NonNull
    protected Canvas createCanvas() {
        return new Canvas(mBitmap);
    }

    @NonNull
    protected Bitmap getBitmap() {
        return mBitmap;
    }

    protected int getTextureId() {
        return mTextureId[0];
    }

    /**
     * Reads the width alone, relying on the bitmap being square.
     */
    protected int getTextureSize() {
        return mBitmap.getWidth();
    }
}
