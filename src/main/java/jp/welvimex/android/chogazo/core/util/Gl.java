/*
 * Static helpers that draw solid, untextured quads with OpenGL ES 1.x. A rectangle is drawn either
 * filled or as an outline, using the colour, style and stroke width of a GlPaint. Each draw first
 * unbinds the 2D texture and sets the current colour. It then passes one or four quads, with the
 * given Size, to Ramen.drawQuad.
 */
package jp.welvimex.android.chogazo.core.util;

import android.graphics.Color;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

public class Gl {

    public static void clearColor4f(@NonNull GL10 gl) {
        gl.glColor4f(1.0f, 1.0f,1.0f,1.0f);
    }

    public static void color4f(@NonNull GL10 gl, @ColorInt int color) {
        // Maps each 0–255 ARGB channel to the 0.0–1.0 range that glColor4f takes; for example
        // 0x80FF0000 gives (1, 0, 0, about 0.502).
        gl.glColor4f(
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                Color.alpha(color) / 255f
        );
    }

    public static void drawRect(@NonNull GL10 gl, @NonNull Size size, @NonNull RectF rect, @NonNull GlPaint paint) {
        drawRect(gl, size, rect.left, rect.top, rect.width(), rect.height(), paint);
    }

    public static void drawRect(@NonNull GL10 gl, @NonNull Size size, float left, float top, float width, float height, @NonNull GlPaint paint) {
        // Binding texture 0 keeps a texture bound by earlier drawing from being applied to this
        // solid quad.
        unbindTexture(gl);
        color4f(gl, paint.getColor());
        if (paint.getStyle() == GlPaint.Style.FILL) {
            Ramen.drawQuad(gl, size, left, top, width, height);
        } else {
            // The outline is centred on the rectangle edges, reaching strokeHalfWidth outside and
            // inside. The top and bottom quads span the full width plus the stroke, and the left
            // and right quads fill the height between them.
            float strokeWidth = paint.getStrokeWidth();
            float strokeHalfWidth = strokeWidth / 2f;
            // 線幅は矩形の半分を超えないように制限する
            float topHeight = (height + strokeWidth) / 2f;
            // topHeight stays strokeWidth unless the stroke is wider than the rectangle height. In
            // that case each band covers half the outer height: height 2 and stroke 4 give
            // topHeight 3, so the top and bottom bands meet and the side quads get height 0.
            if (!(strokeWidth > topHeight)) {
                topHeight = strokeWidth;
            }
            float leftWidth = (width + strokeWidth) / 2f;
            if (!(strokeWidth > leftWidth)) {
                leftWidth = strokeWidth;
            }

            Ramen.drawQuad(gl, size, left - strokeHalfWidth, top - strokeHalfWidth, width + strokeWidth, topHeight);
            Ramen.drawQuad(gl, size, left - strokeHalfWidth, top + height - (topHeight - strokeHalfWidth), width + strokeWidth, topHeight);
            Ramen.drawQuad(gl, size, left - strokeHalfWidth, top + (topHeight - strokeHalfWidth), leftWidth, height - (topHeight - strokeHalfWidth) * 2);
            Ramen.drawQuad(gl, size, left + width - (leftWidth - strokeHalfWidth), top + (topHeight - strokeHalfWidth), leftWidth, height - (topHeight - strokeHalfWidth) * 2);
        }
    }

    public static void unbindTexture(@NonNull GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }
}
