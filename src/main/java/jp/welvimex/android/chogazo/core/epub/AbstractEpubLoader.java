/*
 * Draws and sizes book pages by reading each page key through EpubKey and sending it to a
 * region-decoding image renderer, a one-page PDF renderer or the BitmapLoader base behaviour. Both
 * renderers read resource bytes through the abstract getInputStream, so a subclass only has to
 * supply streams. They share one DecoderCache that holds both image region decoders and PDF
 * documents, while whole decoded images go to a separate bitmap cache. Each drawing and sizing
 * entry point first checks the key for an embedded error and throws its code before touching any
 * resource.
 */
package jp.welvimex.android.chogazo.core.epub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapRegionDecoder;
import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.pdf.PdfDocumentWrapper;
import jp.welvimex.android.chogazo.core.renderer.AbstractNormalImageRenderer;
import jp.welvimex.android.chogazo.core.renderer.AbstractOnePagePdfRenderer;
import jp.welvimex.android.chogazo.core.renderer.LruCacheWrapper;
import jp.welvimex.android.chogazo.core.renderer.NormalImageRendererParams;
import jp.welvimex.android.chogazo.core.renderer.OnePagePdfRendererParams;
import jp.welvimex.android.chogazo.core.util.BitmapCache;
import jp.welvimex.android.ramen.Calculator;
import jp.welvimex.android.ramen.CancelChecker;
import jp.welvimex.android.ramen.Size;

public abstract class AbstractEpubLoader extends BitmapLoader {

    /**
     * Both renderers wrap this one cache through LruCacheWrapper, so image decoders and PDF
     * documents compete for the same 1000-unit budget.
     */
    private final DecoderCache mDecoderCache = new DecoderCache();
    /**
     * Runtime.maxMemory is in bytes, so the capacity is an eighth of the heap limit in kilobytes;
     * a 256 MB limit gives 262144 / 8 = 32768.
     */
    private final BitmapCache<String> mBitmapCache = new BitmapCache<>((int)(Runtime.getRuntime().maxMemory() / 1024 / 8));
    private final AbstractNormalImageRenderer mImageRenderer;
    private final AbstractOnePagePdfRenderer mPdfRenderer;

    public AbstractEpubLoader() {
        {
            final NormalImageRendererParams params = new NormalImageRendererParams.Builder()
                    .setUseRegionDecode(true)
                    .setUseTileRendering(true)
                    .setDecoderCache(new LruCacheWrapper<BitmapRegionDecoder>(mDecoderCache) {
                    })
                    .setNormalDecoderBitmapCache(mBitmapCache)
                    .build();
            // The anonymous subclass routes every resource read back to this loader's
            // getInputStream, which a concrete loader must implement.
            mImageRenderer = new AbstractNormalImageRenderer(params) {
                @Nullable
                @Override
                public InputStream getInputStream(@NonNull String key) throws IOException {
                    return AbstractEpubLoader.this.getInputStream(key);
                }
            };
        }
        {
            final OnePagePdfRendererParams params = new OnePagePdfRendererParams.Builder()
                    .setDocumentCache(new LruCacheWrapper<PdfDocumentWrapper>(mDecoderCache) {
                    })
                    .build();
            mPdfRenderer = new AbstractOnePagePdfRenderer(params) {
                @Nullable
                @Override
                public InputStream getInputStream(@NonNull String key) throws IOException {
                    return AbstractEpubLoader.this.getInputStream(key);
                }
            };
        }
    }

    @Nullable
    public abstract InputStream getInputStream(@NonNull String resourcePath) throws IOException;

    /**
     * After this, the next draw or size request must reopen decoders and documents and decode
     * images again.
     */
    public void clearCache() {
        mDecoderCache.evictAll();
        mBitmapCache.evictAll();
    }

    @Override
    protected void onDrawBaseImage(
            @NonNull String key,
            @NonNull final Rect pageRect,
            @NonNull final Bitmap destBitmap,
            @Nullable final CancelChecker cancelChecker
    ) throws LoadError {
        // A key that carries an error entry is rejected with that entry's code before any stream
        // is opened.
        final ErrorKeyInfo errorInfo = EpubKey.getError(key);
        if (errorInfo != null) {
            throw new LoadError(errorInfo.errorCode, key);
        }

        final String pdfKey = EpubKey.getPdfPath(key);
        final String imageKey = EpubKey.getImagePath(key);

        // Only a key with both a PDF path and an image path gets its base image from the image
        // decode; a key with just one of them goes straight to the base class.
        if (pdfKey != null && imageKey != null) {
            try {
                final Size size = mImageRenderer.onGetSize(imageKey);
                final int rawWidth = size.width;
                final int rawHeight = size.height;

                final int sampleSize = Calculator.findBestSampleSize(rawWidth, rawHeight, pageRect.width(), pageRect.height());
                final Bitmap decodeBitmap = mImageRenderer.decode(imageKey, sampleSize);
                // The decoded bitmap is scaled onto pageRect, so its own decoded size, not the raw
                // size, forms the source rectangle.
                final Rect srcRect = new Rect(0, 0, decodeBitmap.getWidth(), decodeBitmap.getHeight());

                final Canvas lowResCanvas = new Canvas(destBitmap);
                lowResCanvas.drawBitmap(decodeBitmap, srcRect, pageRect, new Paint());
            } catch (LoadError ignored) {
                // Any LoadError from sizing or decoding the image falls back to the base class
                // drawing for the same key.
                super.onDrawBaseImage(
                        key,
                        pageRect,
                        destBitmap,
                        cancelChecker
                );
            }
            // Returning here keeps the base class from drawing a second time after the try block
            // has already drawn or fallen back.
            return;
        }

        super.onDrawBaseImage(
                key,
                pageRect,
                destBitmap,
                cancelChecker
        );
    }

    @Override
    protected void onDrawTile(
            @NonNull String key,
            @NonNull Rect pageRect,
            @NonNull Rect tileRect,
            @NonNull Bitmap destBitmap,
            @Nullable CancelChecker cancelChecker
    ) throws LoadError {
        final ErrorKeyInfo errorInfo = EpubKey.getError(key);
        if (errorInfo != null) {
            throw new LoadError(errorInfo.errorCode, key);
        }

        // The page's full size is needed to map pageRect onto the resource; no size ends the tile
        // with error 1500.
        final Size originalSize = loadSize(
                key,
                cancelChecker
        );

        if (originalSize == null) {
            throw new LoadError(1500, key);
        }

        // The PDF path wins over the image path, so a key with both draws its tiles from the PDF
        // even though its base image came from the image.
        final String pdfKey = EpubKey.getPdfPath(key);
        if (pdfKey != null) {
            final Rect actualPdfRect = mPdfRenderer.calculateActualPdfRect(pdfKey, pageRect, originalSize);
            mPdfRenderer.onDrawTile(pdfKey, actualPdfRect, tileRect, destBitmap);
            return;
        }

        final String imageKey = EpubKey.getImagePath(key);
        if (imageKey != null) {
            final Rect actualImageRect = mImageRenderer.calculateActualImageRect(imageKey, pageRect, originalSize);
            mImageRenderer.onDrawTile(imageKey, actualImageRect, tileRect, destBitmap);
            return;
        }

        // Neither path present gives error 1010, the same code onGetSize throws for such keys.
        throw new LoadError(1010, key);
    }

    @Override
    @Nullable
    protected Size onGetSize(
            @NonNull String key,
            @Nullable CancelChecker cancelChecker
    ) throws LoadError {
        final ErrorKeyInfo errorInfo = EpubKey.getError(key);
        if (errorInfo != null) {
            throw new GetSizeError(errorInfo.errorCode, key);
        }

        final String pdfKey = EpubKey.getPdfPath(key);
        final Size viewportSize = EpubKey.getViewportSize(key);

        // With a PDF path and a viewport, the viewport is scaled by 32 and truncated; 100 x 150
        // becomes 3200 x 4800. Without a viewport the PDF renderer reports the size.
        if(pdfKey != null) {
            if (viewportSize != null) {
                return new Size((int) (viewportSize.width * 32.0f), (int) (viewportSize.height * 32.0f));
            } else {
                return mPdfRenderer.onGetSize(pdfKey);
            }
        }

        // A non-PDF key with a viewport reports it unscaled and never opens the image.
        if(viewportSize != null) {
            return viewportSize;
        }

        final String imageKey = EpubKey.getImagePath(key);
        if(imageKey != null) {
            return mImageRenderer.onGetSize(imageKey);
        }

        throw new GetSizeError(1010, key);
    }

    /**
     * The superclass capacity of 1000 is in the units returned by sizeOf, not in entries.
     */
    private static class DecoderCache extends LruCache<String, Object> {

        DecoderCache() {
            super(1000);
        }

        // An entry weighs 1000 divided by how many of its kind may stay cached; over capacity means not cached.
        @Override
        protected int sizeOf(String key, Object value) {
            // Non-PDF values weigh 1000 / 10 = 100, so ten fit. A PDF with a count of 4 weighs
            // 250. A count of 20 is clamped to 15 and weighs 66 by integer division, so fifteen
            // fit in 990.
            int cacheableLoaderCount;
            if (value instanceof PdfDocumentWrapper) {
                cacheableLoaderCount = ((PdfDocumentWrapper) value).getCacheableCountInLoader();
                if (cacheableLoaderCount == 0) {
                    // 1001 is more than the whole capacity, so LruCache evicts the entry right
                    // after it is added.
                    return 1001;
                }
                if (cacheableLoaderCount > 15) {
                    cacheableLoaderCount = 15;
                }
            } else {
                cacheableLoaderCount = 10;
            }
            return 1000 / cacheableLoaderCount;
        }
    }
}
