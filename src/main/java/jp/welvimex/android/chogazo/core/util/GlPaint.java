/*
 * Mutable draw settings read by Gl.drawRect: a colour int, a stroke width, and whether to fill or
 * outline. The defaults are opaque black, width 1 and FILL.
 */
package jp.welvimex.android.chogazo.core.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class GlPaint {

    public enum Style {
        FILL,
        STROKE
    }

    @ColorInt
    private int mColor = Color.BLACK;
    private float mStrokeWidth = 1.0f;
    private Style mStyle = Style.FILL;

    public GlPaint() {
    }

    public void setStyle(@NonNull Style style) {
        mStyle = style;
    }

    public void setColor(@ColorInt int color) {
        mColor = color;
    }

    /**
     * The width is stored without checks; Gl.drawRect halves it to centre the outline on the
     * rectangle edges.
     */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    @NonNull
    public Style getStyle() {
        return mStyle;
    }

    @ColorInt
    public int getColor() {
        return mColor;
    }
}
