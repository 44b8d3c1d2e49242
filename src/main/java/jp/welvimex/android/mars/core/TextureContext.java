package jp.welvimex.android.mars.core;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.List;

/* package */ interface TextureContext {

    /**
     * Binds the texture that requested for drawing.
     */
    void bindTexture();

    float getDensity();

    @NonNull
    List<Rect> getSpreadBoundsForDrawingGutter();

    float getZoomScale();
}
