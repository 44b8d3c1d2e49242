/*
 * A base class that subclasses complete with onGetSize and onDrawTile. Sizes are cached per key
 * after the first non-null lookup, and whole-page base images can pass through an optional bitmap
 * cache. The tile-load listener reduces loader keys to content keys before calling loadSize or
 * drawing, and turns any failure into a DrawTileError. load renders one whole page into a new
 * bitmap for callers outside the tile loader.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.welvimex.android.chogazo.core.error.DrawBaseTileError;
import jp.welvimex.android.chogazo.core.error.DrawTileError;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.BitmapCache;
import jp.welvimex.android.chogazo.core.util.RamenKey;
import jp.welvimex.android.ramen.Calculator;
import jp.welvimex.android.ramen.CancelChecker;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TileLoader;
import jp.welvimex.android.ramen.TileSize;

/**
 * Source of page images. Subclasses give the size of a page and draw a region of it; this class
 * caches sizes and base images and serves the tile loader, whose keys carry the page index
 * (see RamenKey).
 */
public abstract class BitmapLoader {

    /**
     * The target box for load(); cap chooses Calculator.createCappedRect instead of
     * createScaledRect for the destination rect.
     */
    public static class LoadOptions {
        public int width;
        public int height;
        /** Fit inside width x height without enlarging a smaller page. */
        public boolean cap;
        /** Use (and fill) the base image cache. */
        public boolean useBaseImage;
    }

    /**
     * Returned by getTileSize and getBaseTileSize: base tiles use 512 and ordinary tiles use 256.
     */
    private static final TileSize TILE_SIZE = new TileSize(256);
    private static final TileSize BASE_TILE_SIZE = new TileSize(512);

    /**
     * A ConcurrentHashMap, so lookups and inserts from several threads don't corrupt it. It holds
     * only non-null sizes, so a page whose size came back null is asked for again on the next
     * call.
     */
    private final Map<String, Size> mSizeCache = new ConcurrentHashMap<>();
    /**
     * Null until setBaseImageCache runs, which means no caching. It is volatile, and readers copy
     * it to a local once, so one call uses a single cache even if the field is replaced meanwhile.
     */
    @Nullable
    private volatile BitmapCache<String> mBaseImageCache;

    private final TileLoader.TileLoadListener mTileLoadListener = new TileLoader.TileLoadListener() {
        @Nullable
        @Override
        public Size onGetSize(@NonNull String key, @NonNull CancelChecker cancelChecker) throws Throwable {
            // The tile loader passes its own keys; RamenKey.getContentKey gives the key that the
            // size cache and subclasses use.
            return loadSize(RamenKey.getContentKey(key), cancelChecker);
        }

        @Override
        public void onDrawTile(@NonNull String key, @NonNull Rect src, @NonNull Rect dst,
                               @NonNull Bitmap bitmap, boolean isBaseTile,
                               @NonNull CancelChecker cancelChecker) throws Throwable {
            final String contentKey = RamenKey.getContentKey(key);
            // Any throwable, including a LoadError from the subclass, is wrapped together with the
            // destination rect. Base-tile failures get a further DrawBaseTileError wrapper, so the
            // two kinds stay distinguishable by type.
            try {
                if (isBaseTile) {
                    drawBaseImage(contentKey, dst, bitmap, cancelChecker);
                } else {
                    BitmapLoader.this.onDrawTile(contentKey, src, dst, bitmap, cancelChecker);
                }
            } catch (Throwable t) {
                final DrawTileError error = new DrawTileError(LoadError.valueOf(contentKey, t), dst);
                throw isBaseTile ? new DrawBaseTileError(error) : error;
            }
        }
    };

    @NonNull
    public TileLoader.TileLoadListener getTileLoadListener() {
        return mTileLoadListener;
    }

    @Nullable
    public TileSize getTileSize() {
        return TILE_SIZE;
    }

    @Nullable
    public TileSize getBaseTileSize() {
        return BASE_TILE_SIZE;
    }

    /**
     * Keeps up to sizeKb kilobytes of base images, so pages shown again draw at once.
     */
    public void setBaseImageCache(int sizeKb) {
        // Replaces any earlier cache without evicting it, so images cached there are no longer
        // used.
        mBaseImageCache = new BitmapCache<>(sizeKb);
    }

    public void clearBaseImageCache() {
        final BitmapCache<String> cache = mBaseImageCache;
        if (cache != null) {
            cache.evictAll();
        }
    }

    @Nullable
    public Size loadSize(@NonNull String key) throws GetSizeError {
        return loadSize(key, null);
    }

    @Nullable
    public Size loadSize(@NonNull String key, @Nullable CancelChecker cancelChecker) throws GetSizeError {
        // A cache hit skips the subclass entirely, so a page's size is read once per loader as
        // long as it was non-null.
        Size size = mSizeCache.get(key);
        if (size != null) {
            return size;
        }
        try {
            size = onGetSize(key, cancelChecker);
        } catch (Throwable t) {
            // Every failure, checked or unchecked, leaves as a GetSizeError naming the key.
            throw GetSizeError.valueOf(key, t);
        }
        if (size != null) {
            mSizeCache.put(key, size);
        }
        return size;
    }

    /**
     * The size used to lay out a page; by default the page's own size.
     */
    @Nullable
    protected Size loadPseudoSize(@NonNull String key) throws GetSizeError {
        // Subclasses can override this to lay pages out at a size other than the one loadSize
        // gives; the default makes no difference.
        return loadSize(key, null);
    }

    /**
     * Draws a whole page into a new bitmap of at most options.width x options.height.
     */
    @NonNull
    public Bitmap load(@NonNull String key, @NonNull LoadOptions options,
                       @Nullable CancelChecker cancelChecker) throws LoadError {
        final Size size = loadSize(key, cancelChecker);
        // A missing or zero-area size fails with LoadError 1500 before any bitmap is allocated.
        if (size == null || size.width <= 0 || size.height <= 0) {
            throw new LoadError(1500, key);
        }
        final Rect dst = options.cap
                ? Calculator.createCappedRect(size.width, size.height, options.width, options.height)
                : Calculator.createScaledRect(size.width, size.height, options.width, options.height);
        final Bitmap bitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
        if (options.useBaseImage) {
            drawBaseImage(key, dst, bitmap, cancelChecker);
        } else {
            // The source rect is the whole page, from (0,0) to its size, so the subclass scales
            // all of the page into dst.
            onDrawTile(key, new Rect(0, 0, size.width, size.height), dst, bitmap, cancelChecker);
        }
        return bitmap;
    }

    private void drawBaseImage(@NonNull String key, @NonNull Rect pageRect, @NonNull Bitmap destBitmap,
                               @Nullable CancelChecker cancelChecker) throws LoadError {
        final BitmapCache<String> cache = mBaseImageCache;
        // The cache is keyed by page key alone, so an image cached at one size is stretched by the
        // canvas to fit any later pageRect.
        final Bitmap cached = (cache != null) ? cache.get(key) : null;
        if (cached != null) {
            new Canvas(destBitmap).drawBitmap(cached,
                    new Rect(0, 0, cached.getWidth(), cached.getHeight()), pageRect, new Paint());
            return;
        }
        onDrawBaseImage(key, pageRect, destBitmap, cancelChecker);
        if (cache != null) {
            // Only the pageRect region is copied into the cache, so other content of destBitmap is
            // not stored with the page.
            cache.put(key, Bitmap.createBitmap(destBitmap,
                    pageRect.left, pageRect.top, pageRect.width(), pageRect.height()));
        }
    }

    /**
     * Draws the whole page, scaled, into pageRect of destBitmap.
     */
    protected void onDrawBaseImage(@NonNull String key, @NonNull Rect pageRect, @NonNull Bitmap destBitmap,
                                   @Nullable CancelChecker cancelChecker) throws LoadError {
        // By default the whole page is drawn as one tile; a subclass with a faster whole-page path
        // can override this.
        final Size size = loadSize(key, cancelChecker);
        if (size == null) {
            throw new LoadError(1500, key);
        }
        onDrawTile(key, new Rect(0, 0, size.width, size.height), pageRect, destBitmap, cancelChecker);
    }

    /**
     * Draws the region pageRect of the page (in the units of its size) into tileRect of destBitmap.
     */
    protected abstract void onDrawTile(@NonNull String key, @NonNull Rect pageRect, @NonNull Rect tileRect,
                                       @NonNull Bitmap destBitmap, @Nullable CancelChecker cancelChecker)
            throws LoadError;

    @Nullable
    protected abstract Size onGetSize(@NonNull String key, @Nullable CancelChecker cancelChecker)
            throws LoadError;

    public abstract void close() throws IOException;
}
