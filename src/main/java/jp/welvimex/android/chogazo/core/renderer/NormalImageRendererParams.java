/*
 * Holds the settings for AbstractNormalImageRenderer. Because the constructor is private,
 * instances come only from Builder, and build copies the builder's fields into a new instance, so
 * later setter calls leave params that were already built unchanged. Both flags default to true.
 * Both caches default to null, which makes the renderer skip caching for that kind of object.
 */
package jp.welvimex.android.chogazo.core.renderer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.BitmapRegionDecoder;
import jp.welvimex.android.chogazo.core.util.BitmapCache;

public class NormalImageRendererParams {

    private boolean mUseRegionDecode;
    private boolean mUseTileRendering;
    private LruCacheWrapper<BitmapRegionDecoder> mDecoderCache;
    private BitmapCache<String> mNormalDecoderBitmapCache;

    public boolean useRegionDecode() {
        return mUseRegionDecode;
    }

    public boolean useTileRendering() {
        return mUseTileRendering;
    }

    @Nullable
    public LruCacheWrapper<BitmapRegionDecoder> getDecoderCache() {
        return mDecoderCache;
    }

    @Nullable
    public BitmapCache<String> getNormalDecoderBitmapCache() {
        return mNormalDecoderBitmapCache;
    }

    private NormalImageRendererParams() {}

    public static class Builder {

        /**
         * Defaults allow region decoding and tile-reuse of whole decoded bitmaps unless they are
         * switched off.
         */
        private boolean mUseRegionDecode = true;
        private boolean mUseTileRendering = true;
        private LruCacheWrapper<BitmapRegionDecoder> mDecoderCache;
        private BitmapCache<String> mNormalDecoderBitmapCache;

        public Builder() {
        }

        @NonNull
        public Builder setUseRegionDecode(boolean useRegionDecode) {
            mUseRegionDecode = useRegionDecode;
            return this;
        }

        @NonNull
        public Builder setUseTileRendering(boolean useTileRendering) {
            mUseTileRendering = useTileRendering;
            return this;
        }

        @NonNull
        public Builder setDecoderCache(
                @Nullable LruCacheWrapper<BitmapRegionDecoder> decoderCache) {
            mDecoderCache = decoderCache;
            return this;
        }

        @NonNull
        public Builder setNormalDecoderBitmapCache(
                @Nullable BitmapCache<String> normalDecoderBitmapCache) {
            mNormalDecoderBitmapCache = normalDecoderBitmapCache;
            return this;
        }

        @NonNull
        public NormalImageRendererParams build() {
            // Each call yields a fresh instance, so one Builder can produce several independent
            // params objects.
            NormalImageRendererParams params = new NormalImageRendererParams();
            params.mUseRegionDecode = mUseRegionDecode;
            params.mUseTileRendering = mUseTileRendering;
            params.mDecoderCache = mDecoderCache;
            params.mNormalDecoderBitmapCache = mNormalDecoderBitmapCache;
            return params;
        }
    }
}
