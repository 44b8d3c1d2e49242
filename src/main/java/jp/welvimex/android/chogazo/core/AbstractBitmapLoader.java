/*
 * Adapts an AbstractNormalImageRenderer to the BitmapLoader contract: sizes and tile drawing go
 * straight to the renderer, which reads image bytes back through this class's getInputStream. The
 * renderer is set up for region decoding and tile rendering with two caches owned here, a decoder
 * cache and a decoded-bitmap cache. clearCache empties both.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.BitmapRegionDecoder;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.renderer.AbstractNormalImageRenderer;
import jp.welvimex.android.chogazo.core.renderer.LruCacheWrapper;
import jp.welvimex.android.chogazo.core.renderer.NormalImageRendererParams;
import jp.welvimex.android.chogazo.core.util.BitmapCache;
import jp.welvimex.android.ramen.CancelChecker;
import jp.welvimex.android.ramen.Size;

/**
 * Loads plain images (JPEG, PNG, ...) that subclasses read by key through getInputStream.
 */
public abstract class AbstractBitmapLoader extends BitmapLoader {

    /**
     * LruCache counts entries by default, so at most ten decoders are kept and the least recently
     * used one is evicted first.
     */
    private final LruCache<String, Object> mDecoderCache = new LruCache<>(10);
    /**
     * The budget is the heap limit in kilobytes divided by eight; for example, a 256 MB limit
     * gives 262144 / 8 = 32768.
     */
    private final BitmapCache<String> mBitmapCache =
            new BitmapCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    private final AbstractNormalImageRenderer mRenderer;

    public AbstractBitmapLoader() {
        final NormalImageRendererParams params = new NormalImageRendererParams.Builder()
                .setUseRegionDecode(true)
                .setUseTileRendering(true)
                .setDecoderCache(new LruCacheWrapper<BitmapRegionDecoder>(mDecoderCache) {
                })
                .setNormalDecoderBitmapCache(mBitmapCache)
                .build();
        mRenderer = new AbstractNormalImageRenderer(params) {
            @Nullable
            @Override
            public InputStream getInputStream(@NonNull String key) throws IOException {
                // The qualified this reaches the outer abstract method, not the renderer's own, so
                // subclasses supply the bytes for each key.
                return AbstractBitmapLoader.this.getInputStream(key);
            }
        };
    }

    @Nullable
    public abstract InputStream getInputStream(@NonNull String key) throws IOException;

    public void clearCache() {
        mDecoderCache.evictAll();
        mBitmapCache.evictAll();
    }

    @Override
    protected void onDrawTile(@NonNull String key, @NonNull Rect pageRect, @NonNull Rect tileRect,
                              @NonNull Bitmap destBitmap, @Nullable CancelChecker cancelChecker)
            throws LoadError {
        mRenderer.onDrawTile(key, pageRect, tileRect, destBitmap);
    }

    @Nullable
    @Override
    protected Size onGetSize(@NonNull String key, @Nullable CancelChecker cancelChecker) throws LoadError {
        return mRenderer.onGetSize(key);
    }
}
