/*
 * Draws rectangular tiles of an image, read as a stream from the subclass's getInputStream, into
 * caller-supplied bitmaps, and reports the image's pixel size. onGetSize records the MIME type
 * that onDrawTile checks before it uses a region decoder, so a URI whose size was never fetched
 * takes the whole-image decoding path. Region decoders and whole decoded bitmaps are kept in
 * optional caches supplied through NormalImageRendererParams. Sizes and MIME types are memoized
 * per URI in concurrent maps. Per-URI locks from LockObject serialize stream access for one URI
 * while different URIs proceed in parallel.
 */
package jp.welvimex.android.chogazo.core.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.graphics.BitmapRegionDecoder;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.BitmapCache;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.ramen.Calculator;
import jp.welvimex.android.ramen.Size;

@Instrumented
public abstract class AbstractNormalImageRenderer {

    /**
     * Static, so it is shared by every instance and every URI: only one full-image decodeStream in
     * decode(uri, config, sampleSize) runs at a time.
     */
    private static final Object LOCK = new Object();

    /**
     * Only these types take the region-decoding path in onDrawTile; any other or unrecorded type
     * falls back to decoding the whole image.
     */
    private static final String[] REGION_DECODER_SUPPORTED_MIME_TYPE =
            new String[]{"image/png", "image/jpeg"};

    private final boolean mUseRegionDecode;
    private final boolean mUseTileRendering;
    private final LruCacheWrapper<BitmapRegionDecoder> mDecoderCache;
    private final BitmapCache<String> mNormalDecoderBitmapCache;

    /**
     * Filled by onGetSize from outMimeType and read by isRegionDecoderSupportedMimeType.
     */
    private final Map<String, String> mMimeTypes = new ConcurrentHashMap<>();
    /**
     * Lets repeated onGetSize calls return without opening a stream; entries are never removed
     * here.
     */
    private final Map<String, Size> mSizeCache = new ConcurrentHashMap<>();

    public AbstractNormalImageRenderer(
            @NonNull NormalImageRendererParams params) {
        mUseRegionDecode = params.useRegionDecode();
        mUseTileRendering = params.useTileRendering();
        mDecoderCache = params.getDecoderCache();
        mNormalDecoderBitmapCache = params.getNormalDecoderBitmapCache();
    }

    /**
     * The region is decoded subsampled, so the result is smaller than srcRect; the decoded
     * bitmap's own full extent is therefore the draw source, and it is scaled to fill dstRect.
     */
    private void drawBitmap(
            @NonNull String uri,
            @NonNull Rect srcRect,
            @NonNull Rect dstRect,
            @NonNull Bitmap dstBitmap
    ) throws LoadError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Calculator.findBestSampleSize(srcRect, dstRect);

        Bitmap decodedBitmap = getDecoder(uri).decodeRegion(srcRect, options);
        throwIfNotDecoded(uri, decodedBitmap);

        Rect srcDecodedBitmapRect =
                new Rect(0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight());
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(decodedBitmap, srcDecodedBitmapRect, dstRect, new Paint());
    }

    /**
     * Used only when Calculator.canUseForInBitmap approves; asks the region decoder to write
     * straight into dstBitmap, avoiding a separate bitmap allocation.
     */
    private void drawBitmapUseForInBitmap(
            @NonNull String uri,
            @NonNull Rect srcRect,
            @NonNull Rect dstRect,
            @NonNull Bitmap dstBitmap
    ) throws LoadError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inBitmap = dstBitmap;
        options.inSampleSize = Calculator.findBestSampleSize(srcRect, dstRect);

        Bitmap decodedBitmap = getDecoder(uri).decodeRegion(srcRect, options);
        throwIfNotDecoded(uri, decodedBitmap);
        //sampleSize>1の場合、ここでbitmapとdstBitmapが返ってくるとは限らない
        if (decodedBitmap != dstBitmap) {
            // The fallback copies the decoded pixels at the origin without scaling, ignoring
            // dstRect's offset and size.
            Canvas canvas = new Canvas(dstBitmap);
            canvas.drawBitmap(decodedBitmap, 0, 0, new Paint());
        }
    }

    /**
     * With tile rendering, the full-resolution image (sample size 1) is decoded once, cached per
     * URI and reused for every tile, so srcRect stays in original pixel coordinates. Without tile
     * rendering, the image is decoded subsampled on every call and the whole decoded bitmap is
     * scaled into dstRect.
     */
    private void drawBitmapUseNormalDecoder(
            @NonNull String uri,
            @NonNull Rect srcRect,
            @NonNull Rect dstRect,
            @NonNull Bitmap dstBitmap
    ) throws LoadError {
        int sampleSize = 1;
        Bitmap decodedBitmap = null;
        if (mUseTileRendering) {
            decodedBitmap = getNormalDecoderBitmapCache(uri);
        } else {
            sampleSize = Calculator.findBestSampleSize(srcRect, dstRect);
        }
        if (decodedBitmap == null) {
            decodedBitmap = decode(uri, sampleSize);
        }
        if (mUseTileRendering) {
            // Runs on cache hits too, re-storing the same bitmap under the same URI.
            putNormalDecoderBitmapCache(uri, decodedBitmap);
        } else {
            // srcRect in original pixels no longer matches the subsampled bitmap, so the entire
            // decoded bitmap becomes the source.
            srcRect = new Rect(0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight());
        }

        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(decodedBitmap, srcRect, dstRect, new Paint());
    }

    @Nullable
    public abstract InputStream getInputStream(@NonNull String uri) throws IOException;

    @NonNull
    private BitmapRegionDecoder getDecoder(@NonNull String uri) throws LoadError {
        // Lookup and creation share the per-URI lock, so when a cache is present, concurrent
        // callers for one URI build only one decoder.
        synchronized (LockObject.get(uri)) {
            BitmapRegionDecoder decoder = getDecoderCache(uri);
            if (decoder == null) {
                try (InputStream is = getInputStream(uri)) {
                    throwIfNull(uri, is);
                    // isShareable false makes the decoder keep its own copy of the input, so
                    // closing the stream when the try block ends does not affect it.
                    decoder = BitmapRegionDecoder.newInstance(is, false);
                    throwIfNotDecoded(uri, decoder);
                } catch (IOException e) {
                    CgvLog.w(e);
                    // Failures opening, reading or closing the stream are all reported as
                    // LoadError 1501.
                    throw new LoadError(1501, uri, e);
                }
                // With no decoder cache configured, a new decoder is built on every call.
                putDecoderCache(uri, decoder);
            }
            return decoder;
        }
    }

    @Nullable
    private BitmapRegionDecoder getDecoderCache(@NonNull String uri) {
        if (mDecoderCache != null) {
            return mDecoderCache.get(uri);
        }
        return null;
    }

    @Nullable
    private Bitmap getNormalDecoderBitmapCache(@NonNull String uri) {
        if (mNormalDecoderBitmapCache != null) {
            return mNormalDecoderBitmapCache.get(uri);
        }
        return null;
    }

    /**
     * Returns false when onGetSize has not run for this URI, because the map lookup yields null
     * and equals(null) is false.
     */
    private boolean isRegionDecoderSupportedMimeType(@NonNull String uri) {
        for (String mimeType : REGION_DECODER_SUPPORTED_MIME_TYPE) {
            if (mimeType.equals(mMimeTypes.get(uri))) {
                return true;
            }
        }
        return false;
    }

    private void putDecoderCache(
            @NonNull String uri,
            @NonNull BitmapRegionDecoder decoder
    ) {
        if (mDecoderCache != null) {
            mDecoderCache.put(uri, decoder);
        }
    }

    private void putNormalDecoderBitmapCache(
            @NonNull String uri,
            @NonNull Bitmap bitmap
    ) {
        if (mNormalDecoderBitmapCache != null) {
            mNormalDecoderBitmapCache.put(uri, bitmap);
        }
    }

    /**
     * Shared null check for decoders, decoded bitmaps and the MIME type string; each of these is
     * null when decoding failed.
     */
    private static void throwIfNotDecoded(
            @NonNull String uri,
            @Nullable Object decoder
    ) throws LoadError {
        if (decoder == null) {
            throw new LoadError(1500, uri);
        }
    }

    private static void throwIfNull(
            @NonNull String uri,
            @Nullable InputStream is
    ) throws LoadError {
        if (is == null) {
            throw new LoadError(1010, uri);
        }
    }

    /**
     * Get the natural unit (pixel) rect of an image.
     *
     * @param uri           Image URI
     * @param rect          Rect specified for the image
     * @param contentSurface Actual size of the rendered image
     * @return Rect actually rendered
     * @throws LoadError If a failure occurs on image acquisition
     */
    @NonNull
    public Rect calculateActualImageRect(
            @NonNull String uri,
            @NonNull Rect rect,
            @NonNull Size contentSurface
    ) throws LoadError {
        // Both axes use the width ratio. Example: natural width 4000, surface width 1000 gives x =
        // 4, and rect (100,50,200,150) becomes (400,200,800,600); the int casts truncate. When x
        // is exactly 1, the same Rect instance is returned, not a copy.
        float x = (float) onGetSize(uri).width / contentSurface.width;
        if (x == 1.0f) {
            return rect;
        }
        return new Rect(
                (int) ((float) rect.left * x),
                (int) ((float) rect.top * x),
                (int) ((float) rect.right * x),
                (int) ((float) rect.bottom * x)
        );
    }

    /**
     * Render Rect of Bitmap.
     *
     * @param uri       Image URI
     * @param tileRect  Rect to be rendered. <br>
     *                  The unit is the natural unit (pixel) of the image.
     *                  for example: need to calculate {@link #calculateActualImageRect(String, Rect, Size)}.
     * @param canvasRect Rect of Canvas
     * @param tileBitmap Bitmap to render. <br>
     *                  Render the Tile image to the Bitmap.
     * @throws LoadError If a failure occurs on image acquisition
     */
    public void onDrawTile(
            @NonNull String uri,
            @NonNull Rect tileRect,
            @NonNull Rect canvasRect,
            @NonNull Bitmap tileBitmap
    ) throws LoadError {
        final long t = System.currentTimeMillis();

        boolean useRegionDecode = false;
        boolean useForInBitmap = false;

        // Region decoding needs both the configuration flag and a recorded PNG or JPEG type.
        if (mUseRegionDecode && isRegionDecoderSupportedMimeType(uri)) {
            useRegionDecode = true;

            useForInBitmap = Calculator.canUseForInBitmap(tileRect, canvasRect, tileBitmap);
            if (useForInBitmap) {
                drawBitmapUseForInBitmap(uri, tileRect, canvasRect, tileBitmap);
            } else {
                drawBitmap(uri, tileRect, canvasRect, tileBitmap);
            }
        } else {
            drawBitmapUseNormalDecoder(uri, tileRect, canvasRect, tileBitmap);
        }

        CgvLog.v("key=%s, src=%s, dst=%s, useRegionDecode=%b, useForInBitmap=%b, time=%d",
                uri, tileRect, canvasRect, useRegionDecode, useForInBitmap, System.currentTimeMillis() - t);
    }

    /**
     * Get natural unit (pixel) size of an image.
     *
     * @param uri Image URI
     * @return Image size
     * @throws LoadError If a failure occurs on image acquisition
     */
    @NonNull
    public Size onGetSize(@NonNull String uri) throws LoadError {
        // This check runs without the lock, so two threads can both read the header of a new URI;
        // both then store an equal Size.
        Size size = mSizeCache.get(uri);
        if (size != null) {
            return size;
        }

        final long t = System.currentTimeMillis();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: decodeStream returns null and fills outWidth, outHeight and
        // outMimeType instead of allocating pixels.
        options.inJustDecodeBounds = true;
        synchronized (LockObject.get(uri)) {
            try (InputStream is = getInputStream(uri)) {
                throwIfNull(uri, is);
                BitmapFactoryInstrumentation.decodeStream(is, null, options);
            } catch (IOException e) {
                CgvLog.w(e);
                throw new GetSizeError(1501, uri, e);
            } finally {
                CgvLog.v("key=%s, time=%d", uri, System.currentTimeMillis() - t);
            }
        }
        // outMimeType stays null when the header is not recognized; that raises LoadError 1500
        // before anything is cached.
        throwIfNotDecoded(uri, options.outMimeType);
        mMimeTypes.put(uri, options.outMimeType);
        size = new Size(options.outWidth, options.outHeight);
        mSizeCache.put(uri, size);
        return size;
    }

    @NonNull
    public Bitmap decode(@NonNull String uri, int sampleSize) throws LoadError {
        try {
            return decode(uri, Bitmap.Config.ARGB_8888, sampleSize);
        } catch (OutOfMemoryError e) {
            CgvLog.w(e);
            try {
                return decode(uri, Bitmap.Config.RGB_565, sampleSize);
            } catch (OutOfMemoryError e2) {
                CgvLog.w(e2);
                throw new LoadError(1, uri, e2);
            }
        }
    }

    @NonNull
    public Bitmap decode(
            @NonNull String uri,
            @NonNull Bitmap.Config bitmapConfig,
            int sampleSize
    ) throws LoadError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        options.inSampleSize = sampleSize;

        synchronized (LockObject.get(uri)) {
            try (InputStream is = getInputStream(uri)) {
                throwIfNull(uri, is);
                Bitmap bitmap;
                // The per-URI lock only orders access to this URI's stream; the global LOCK
                // additionally keeps full decodes from overlapping across URIs.
                synchronized (LOCK) {
                    bitmap = BitmapFactoryInstrumentation.decodeStream(is, null, options);
                }
                throwIfNotDecoded(uri, bitmap);
                return bitmap;
            } catch (IOException e) {
                CgvLog.w(e);
                throw new LoadError(1501, uri, e);
            }
        }
    }

}
