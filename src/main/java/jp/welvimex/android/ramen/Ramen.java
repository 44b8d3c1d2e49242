/*
 * Static OpenGL ES 1.x helpers for drawing bitmap tiles as textured quads. initVboFor2D stores a
 * unit square with interleaved texture coordinates in a vertex buffer and points the vertex and
 * texture-coordinate arrays at it; loadTexture uploads a bitmap as a texture. draw culls quads
 * lying wholly outside the view, sets the texture matrix through setTextureArea, then has drawQuad
 * set the modelview matrix and draw four vertices. initVboFor2D must have run before any draw, and
 * bleedEdgeIfNeeded pads tile bitmaps so linear filtering at their edges reads drawn pixels.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLUtils;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Ramen {

    // Each vertex: x, y, z, u, v
    private static final float[] VERTICES = {
            /* 0 */ -0.5f, 0.5f, 0.0f, 0.0f, 0.0f,
            /* 1 */ -0.5f, -0.5f, 0.0f, 0.0f, 1.0f,
            /* 2 */ 0.5f, 0.5f, 0.0f, 1.0f, 0.0f,
            /* 3 */ 0.5f, -0.5f, 0.0f, 1.0f, 1.0f,
    };

    /**
     * Copies the last drawn column and row of dst one pixel outward, plus the corner pixel, so
     * linear sampling just past the tile edge reads a copy of the edge instead of cleared pixels.
     * For example, a 256 bitmap with dst (0,0,200,150) copies column 199 to 200, row 149 to 150
     * and pixel (199,149) to (200,150).
     */
    public static void bleedEdgeIfNeeded(@NonNull Bitmap bitmap, @NonNull Rect dst) {
        // An axis is padded only when the bitmap has space beyond dst. A dst as wide as the bitmap
        // leaves no column to copy into.
        boolean widthNeeded = dst.width() < bitmap.getWidth();
        boolean heightNeeded = dst.height() < bitmap.getHeight();
        if (!(widthNeeded || heightNeeded)) {
            return;
        }

        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        if (widthNeeded) {
            canvas.drawBitmap(bitmap,
                    new Rect(dst.right - 1, dst.top, dst.right, dst.bottom),
                    new Rect(dst.right, dst.top, dst.right + 1, dst.bottom),
                    p);
        }
        if (heightNeeded) {
            canvas.drawBitmap(bitmap,
                    new Rect(dst.left, dst.bottom - 1, dst.right, dst.bottom),
                    new Rect(dst.left, dst.bottom, dst.right, dst.bottom + 1),
                    p);
        }
        if (widthNeeded && heightNeeded) {
            canvas.drawBitmap(bitmap,
                    new Rect(dst.right - 1, dst.bottom - 1, dst.right, dst.bottom),
                    new Rect(dst.right, dst.bottom, dst.right + 1, dst.bottom + 1),
                    p);
        }
    }

    /**
     * Covers every slot of the array; the three-argument overload below covers only the single
     * slot at offset.
     */
    public static void deleteTextures(@NonNull GL10 gl, @NonNull int[] textures) {
        deleteTextures(gl, textures.length, textures, 0);
    }

    public static void deleteTextures(@NonNull GL10 gl,
                                      @NonNull int[] textures,
                                      int offset) {
        deleteTextures(gl, 1, textures, offset);
    }

    /**
     * Deletes n names starting at offset, skipping zero entries and zeroing each deleted one, so a
     * repeat call on the same array deletes nothing twice.
     */
    public static void deleteTextures(@NonNull GL10 gl,
                                      int n,
                                      @NonNull int[] textures,
                                      int offset) {
        final int to = offset + n;
        for (int i = offset; i < to; i++) {
            if (textures[i] != 0) {
                gl.glDeleteTextures(1, textures, i);
                textures[i] = 0;
            }
        }
    }

    public static boolean draw(@NonNull GL10 gl,
                               int textureName,
                               int textureSize,
                               @NonNull Size viewSize,
                               @NonNull Rect src,
                               @NonNull Rect dst,
                               float x,
                               float y,
                               float scale) {
        return draw(gl,
                textureName,
                textureSize,
                viewSize,
                src.left,
                src.top,
                src.right,
                src.bottom,
                dst.left,
                dst.top,
                dst.right,
                dst.bottom,
                x,
                y,
                scale);
    }

    public static boolean draw(@NonNull GL10 gl,
                               int textureName,
                               int textureSize,
                               @NonNull Size viewSize,
                               @NonNull RectF src,
                               @NonNull RectF dst,
                               float x,
                               float y,
                               float scale) {
        return draw(gl,
                textureName,
                textureSize,
                viewSize,
                src.left,
                src.top,
                src.right,
                src.bottom,
                dst.left,
                dst.top,
                dst.right,
                dst.bottom,
                x,
                y,
                scale);
    }

    /**
     * Returns false without drawing when the texture name is 0 or when the scaled source rectangle
     * placed at (x, y) lies wholly outside the view. For example, x -100, srcLeft 0, srcRight 64
     * and scale 1 give a right edge of -36, so the quad is culled.
     */
    private static boolean draw(@NonNull GL10 gl,
                                int textureName,
                                int textureSize,
                                @NonNull Size viewSize,
                                float srcLeft,
                                float srcTop,
                                float srcRight,
                                float srcBottom,
                                float dstLeft,
                                float dstTop,
                                float dstRight,
                                float dstBottom,
                                float x,
                                float y,
                                float scale) {
        if (textureName == 0) {
            return false;
        }
        // src is in unscaled coordinates, so scale applies before the (x, y) offset is added to
        // get pixels.
        float drawX = x + srcLeft * scale;
        float drawY = y + srcTop * scale;

        if (drawX >= viewSize.width) {
            // 右側は除く
            return false;
        }
        if ((x + ((srcRight) * scale)) < 0) {
            // 左側は除く
            return false;
        }
        if (drawY >= viewSize.height) {
            // 下側は除く
            return false;
        }
        if ((y + ((srcBottom) * scale)) < 0) {
            // 上側は除く
            return false;
        }

        // dst picks the texels inside the texture, while src times scale picks the screen
        // rectangle. The two are independent, so differing sizes stretch the image.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
        setTextureArea(gl,
                textureSize,
                dstLeft,
                dstTop,
                dstRight - dstLeft,
                dstBottom - dstTop);
        drawQuad(gl,
                viewSize,
                drawX,
                drawY,
                (srcRight - srcLeft) * scale,
                (srcBottom - srcTop) * scale);
        return true;
    }

    /**
     * Places the unit quad from VERTICES over the pixel rectangle by scaling it to width and
     * height in the -1..1 range and moving its centre. The y axis is flipped because pixel rows
     * grow downward while that range grows upward.
     */
    public static void drawQuad(@NonNull GL10 gl,
                                @NonNull Size viewSize,
                                float x,
                                float y,
                                float width,
                                float height) {
        // Sizes below one pixel are raised to one, so tiny tiles still cover a pixel.
        width = (width < 1.0f) ? (float) 1.0f : width;
        height = (height < 1.0f) ? (float) 1.0f : height;

        final float scaleWidth = width / (float) viewSize.width * 2;
        final float scaleHeight = height / (float) viewSize.height * 2;
        // Example: a 100x100 view with x 0, y 0, width 50 and height 50 gives a scale of 1 and a
        // translation of (-0.5, 0.5). The quad then spans -1..0 across and 0..1 up, which is the
        // top-left quarter.
        final float translateX = scaleWidth / 2.f +
                -1.f +
                x / (float) viewSize.width * 2.f;
        final float translateY = 1.f -
                scaleHeight / 2.f -
                y / (float) viewSize.height * 2.f;

        // These calls act on whichever matrix mode is current; draw relies on setTextureArea
        // leaving GL_MODELVIEW selected.
        gl.glLoadIdentity();
        gl.glTranslatef(translateX, translateY, 0f);
        gl.glScalef(scaleWidth, scaleHeight, 1f);
        // The strip order 0,1,2,3 forms triangles (0,1,2) and (1,2,3), which together cover the
        // square.
        gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Initializes a Vertex Buffer Object holding a unit quad for 2D drawing.
     * @param gl GL11
     * @return VBO id
     */
    public static int initVboFor2D(@NonNull GL11 gl) {
        // VERTICES holds 20 floats, so the glBufferData size below is 80 bytes.
        FloatBuffer buffer = makeFloatBuffer(VERTICES);

        gl.glEnable(GL11.GL_TEXTURE_2D);
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        int[] buf = new int[1];
        gl.glGenBuffers(1, buf, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buf[0]);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GL11.GL_STATIC_DRAW);
        // ARRAY_BUFFER's vertices are interlaced as x,y,z,u,v
        // 5 floats is stride between vertices(attribute)
        gl.glVertexPointer(3, GL11.GL_FLOAT, 5 * 4, 0);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 5 * 4, 3 * 4); // u,v follows x,y,z
        // The pointers keep referring to this buffer after unbinding, because GL ES 1.1 records
        // the buffer bound at each pointer call.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);

        // Only the id is returned. The enabled arrays and the pointers remain as global GL state
        // that drawQuad relies on.
        return buf[0];
    }

    public static void loadTexture(@NonNull GL10 gl,
                                   @NonNull int[] textureName,
                                   int offset,
                                   @NonNull Bitmap bitmap) {
        // Writes the new name into textureName[offset]; deleteTextures with the same array and
        // offset later frees it.
        gl.glGenTextures(1, textureName, offset);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName[offset]);

        // Only level 0 is uploaded, so the non-mipmap GL_LINEAR minification filter set below is
        // what lets the texture sample. Clamping to the edge keeps samples from wrapping to the
        // opposite side.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        /*
         * テクスチャ画像のミニファイ（bitmapサイズ >
         * テクスチャサイズⅰ結果、テクスチャ画像を縮小して描画する時）
         */
        gl.glTexParameterf(
                GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR
        );

        /*
         * テクスチャ画像のマグニファイ（テクスチャサイズ <
         * bitmapサイズⅰ結果、テクスチャ画像を拡大して描画する時）
         */
        gl.glTexParameterf(
                GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR
        );

        /* テクスチャ画像の拡大・縮小を行う時の座標パターン（X軸） */
        gl.glTexParameterf(
                GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE
        );

        /* テクスチャ画像の拡大・縮小を行う時の座標パターン（Y軸） */
        gl.glTexParameterf(
                GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE
        );
    }

    /**
     * GL reads vertex data from a direct buffer in native byte order. The position is reset to 0
     * after put so readers start at the first float.
     */
    public static FloatBuffer makeFloatBuffer(float[] arr) {
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(arr);
        fb.position(0);
        return fb;
    }

    /**
     * Sets the texture matrix so the quad's 0..1 texture coordinates map onto the texel rectangle
     * (x, y, width, height) of a size-by-size texture. For example, size 256 with (0, 0, 128, 128)
     * translates by 0 and scales by 0.5, sampling the top-left quarter.
     */
    private static void setTextureArea(@NonNull GL10 gl,
                                       int size,
                                       float x,
                                       float y,
                                       float width,
                                       float height) {
        gl.glMatrixMode(GL10.GL_TEXTURE);
        gl.glLoadIdentity();

        gl.glTranslatef(x / (float) size, y / (float) size, 0f);
        gl.glScalef(width / (float) size, height / (float) size, 1f);

        // Restores GL_MODELVIEW so the matrix calls in drawQuad that follow land on the modelview
        // matrix.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }
}
