/*
 * Drawing surface the renderers use: draw state, a transform built from identity by translate and
 * scale, primitive draws, and creation of vertex and index arrays.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

interface GraphicsContext {

    void setVertexColorEnabled(boolean vertexColorEnabled);

    void setAmbient(int ambient);

    void setBlendColor(int blendColor);

    void setCullMode(@NonNull CullMode cullMode);

    void clearTexture();

    void loadIdentity();

    void translate(float x, float y, float z);

    void scale(float x, float y, float z);

    void drawPrimitive(@NonNull PrimitiveType primitiveType, int first, int count);

    @NonNull VertexArray createVertexArray(int array);

    @NonNull IndexArray createIndexArray(int size);
}
