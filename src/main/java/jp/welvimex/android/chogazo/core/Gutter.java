/*
 * Draws the binding gutter between facing pages with GL: a solid black strip centred on centreX,
 * plus one shadow quad on each side whose per-vertex colours run between alpha 0 and alpha 0.5
 * black. The strip and shadow widths scale with display density, the constructor scale and the
 * per-draw texture scale. They are clamped so that the strip half plus one shadow never exceeds
 * half the texture width.
 */
package jp.welvimex.android.chogazo.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.chogazo.core.util.Gl;
import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

class Gutter {
    private static final FloatBuffer LEFT_SHADOW_BUFFER = Ramen.makeFloatBuffer(new float[]{
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0.5f,
            0, 0, 0, 0.5f
    });

    private static final FloatBuffer RIGHT_SHADOW_BUFFER = Ramen.makeFloatBuffer(new float[]{
            0, 0, 0, 0.5f,
            0, 0, 0, 0.5f,
            0, 0, 0, 0,
            0, 0, 0, 0
    });

    private final float mDensity;
    private final float mScale;

    Gutter(@NonNull final Context context, final float scale) {
        if (scale <= 0) {
            throw new IllegalArgumentException();
        }
        mDensity = context.getResources().getDisplayMetrics().density;
        mScale = scale;
    }

    void draw(@NonNull final GL10 gl, @Nullable final Size textureSize, final float centreX, final float referenceY,
              final float textureScale, final float textureWidth) {
        if (textureSize == null || textureWidth <= 0) {
            return;
        }
        // Draw black under image edge.
        final float textureHeight = textureSize.height * textureScale;
        // The strip is 2 units wide and is halved because it extends to both sides of the centre.
        // Example: density 2 with both scales 1 gives 2 per side and a shadow of 10; a
        // textureWidth of 20 gives half 10, so the shadow is clamped to 8.
        float underEdgeWidth = (2f * mDensity * mScale * textureScale) / 2f;

        // Draw shadow.
        float shadowWidth = (10f * mDensity * mScale * textureScale) / 2f;

        final float half = textureWidth / 2f;
        if (underEdgeWidth > half) {
            underEdgeWidth = half;
        }
        if (underEdgeWidth + shadowWidth > half) {
            shadowWidth = half - underEdgeWidth;
        }

        // Unbinding the texture makes the strip draw in the flat colour that is set next.
        Gl.unbindTexture(gl);
        Gl.color4f(gl, 0xff000000);
        Ramen.drawQuad(
                gl,
                textureSize,
                centreX - underEdgeWidth,
                referenceY,
                underEdgeWidth * 2,
                textureHeight
        );
        // The shadow width is 0 when the strip already fills half the width, and then no shadows
        // are drawn.
        if (shadowWidth > 0) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, LEFT_SHADOW_BUFFER);
            Ramen.drawQuad(
                    gl,
                    textureSize,
                    (centreX - underEdgeWidth) - shadowWidth,
                    referenceY,
                    shadowWidth,
                    textureHeight
            );
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, RIGHT_SHADOW_BUFFER);
            Ramen.drawQuad(
                    gl,
                    textureSize,
                    centreX + underEdgeWidth,
                    referenceY,
                    shadowWidth,
                    textureHeight
            );
            // The colour array is switched off again so that later draws do not pick up per-vertex
            // colours.
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }
    }

    float getScale() {
        return mScale;
    }
}
