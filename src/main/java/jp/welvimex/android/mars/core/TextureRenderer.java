/*
 * Holds a GraphicsContext and a four-vertex array between onAttach and onDetach, rebuilds the quad
 * whenever the surface size changes, and on draw binds both and draws the quad as a triangle strip
 * tinted by mAlpha. draw and updateVertices do nothing until a context is attached and both sizes
 * are non-zero, so onSurfaceChanged may come before or after onAttach and the vertices still end
 * up set.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a spread texture over the whole surface with a given opacity (used by the fade).
 */
class TextureRenderer {

    private @Nullable GraphicsContext mContext;
    private @Nullable VertexArray mVertices;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * 0xFF is fully opaque; alpha changes it for every later draw until reset.
     */
    private int mAlpha = 0xFF;

    TextureRenderer() {
    }

    @NonNull
    TextureRenderer alpha(int alpha) {
        // Stored as given and returned for chaining, so alpha(0x80).draw(t) uses ambient
        // argb(0x80, 0xFF, 0xFF, 0xFF).
        mAlpha = alpha;
        return this;
    }

    void draw(@NonNull TextureContext textureContext) {
        // No drawing before onAttach or while either surface size is zero.
        if (mContext == null || mVertices == null || mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }
        mVertices.bind();
        textureContext.bindTexture();
        mContext.loadIdentity();
        mContext.setAmbient(Color.argb(mAlpha, 0xFF, 0xFF, 0xFF));
        mContext.setBlendColor(0x00000000);
        mContext.setVertexColorEnabled(false);
        // The four vertices, in the order updateVertices writes them, form two triangles,
        // (0,0)-(0,h)-(w,0) and (0,h)-(w,0)-(w,h), covering the surface.
        mContext.drawPrimitive(PrimitiveType.TRIANGLE_STRIP, 0, 4);
    }

    void onAttach(@Nullable GraphicsContext context) {
        mContext = context;
        mVertices = (context != null) ? context.createVertexArray(4) : null;
        // Fills the quad at once when the size arrived before attaching.
        updateVertices();
    }

    void onDetach() {
        if (mVertices != null) {
            mVertices.destroy();
            mVertices = null;
        }
        mContext = null;
    }

    void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        // Before onAttach this only records the size for later.
        updateVertices();
    }

    void reset() {
        mAlpha = 0xFF;
    }

    private void updateVertices() {
        if (mVertices == null || mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }
        final float w = mSurfaceWidth;
        final float h = mSurfaceHeight;
        // One quad over the surface; texture coordinates are in surface pixels, as in CurlMesh.
        final float[][] corners = {{0f, 0f}, {0f, h}, {w, 0f}, {w, h}};
        for (int i = 0; i < corners.length; i++) {
            mVertices.moveTo(i);
            mVertices.setPosition(corners[i][0], corners[i][1], 1f);
            mVertices.setTexCoords(corners[i][0], corners[i][1]);
            mVertices.setColor(Color.WHITE);
        }
        mVertices.update();
    }
}
