package jp.welvimex.android.chogazo.core.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.pdf.PdfDocumentWrapper;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.chogazo.core.util.IoUtils;
import jp.welvimex.android.pdfium.BrokenDocumentException;
import jp.welvimex.android.pdfium.BrokenPageException;
import jp.welvimex.android.pdfium.DocumentLoader;
import jp.welvimex.android.pdfium.InvalidPasswordException;
import jp.welvimex.android.ramen.Size;

public abstract class AbstractOnePagePdfRenderer {

    /**
     * Guards the two shared buffers below, which every getContentData call on this instance
     * reuses.
     */
    private final Object mLock = new Object();
    /**
     * Starts at 512 KiB and is reused, so it is not reallocated for every document.
     */
    private final ByteArrayOutputStream mGetContentDataBuffer1 =
            new ByteArrayOutputStream(512 * 1024);
    private final byte[] mGetContentDataBuffer2 = new byte[4096];
    private final LruCacheWrapper<PdfDocumentWrapper> mDocumentCache;

    public AbstractOnePagePdfRenderer(
            @NonNull OnePagePdfRendererParams params) {
        mDocumentCache = params.getDocumentCache();
    }

    @NonNull
    private byte[] getContentData(@NonNull String uri) throws IOException {
        try (InputStream is = getInputStream(uri)) {
            if (is == null) {
                // A null stream is reported as an IOException, which callers map to 5001.
                throw new FileNotFoundException();
            }

            synchronized (mLock) {
                return IoUtils.toByteArray(is, mGetContentDataBuffer1, mGetContentDataBuffer2);
            }
        }
    }

    @Nullable
    public abstract InputStream getInputStream(@NonNull String uri) throws IOException;

    @Nullable
    private PdfDocumentWrapper getDocumentCache(@NonNull String uri) {
        if (mDocumentCache == null) {
            return null;
        }
        return mDocumentCache.get(uri);
    }

    @NonNull
    private PdfDocumentWrapper load(@NonNull String uri) throws IOException,
            BrokenDocumentException, InvalidPasswordException, BrokenPageException {
        // Per-URI lock, so concurrent callers for one URI read and parse the file only once when a
        // cache is set. With no cache, every call rereads the whole file.
        synchronized (LockObject.get(uri)) {
            PdfDocumentWrapper document = getDocumentCache(uri);

            if (document == null) {
                // The whole file is held in memory; DocumentLoaderImpl serves blocks from this
                // array.
                DocumentLoaderImpl loader = new DocumentLoaderImpl(getContentData(uri));
                document = new PdfDocumentWrapper(loader);
                //pre calculation
                document.get().loadPage(0);

                putDocumentCache(uri, document);
            }
            return document;
        }
    }

    private void putDocumentCache(
            @NonNull String uri,
            @NonNull PdfDocumentWrapper document
    ) {
        if (mDocumentCache != null) {
            mDocumentCache.put(uri, document);
        }
    }

    /**
     * Get the natural unit (pixel) rect of an image.
     *
     * @param uri           Image URI
     * @param dstRect       Rect specified for the image
     * @param contentSurface Actual size of the rendered image
     * @return Rect actually rendered
     * @throws LoadError If a failure occurs on image acquisition
     */
    @NonNull
    public Rect calculateActualPdfRect(
            @NonNull String uri,
            @NonNull Rect dstRect,
            @NonNull Size contentSurface
    ) throws LoadError {
        float x = (float) onGetSize(uri).width / contentSurface.width;
        if (x == 1.0f) {
            return dstRect;
        }
        return new Rect(
                (int) ((float) dstRect.left * x),
                (int) ((float) dstRect.top * x),
                (int) ((float) dstRect.right * x),
                (int) ((float) dstRect.bottom * x)
        );
    }

    /**
     * Render Rect of Bitmap.
     *
     * @param uri       Image URI
     * @param srcRect   Rect to be rendered. <br>
     *                  The unit is the natural unit (pixel) of the image.
     *                  for example: need to calculate {@link #calculateActualPdfRect(String, Rect, Size)}.
     * @param dstRect   Rect of Canvas
     * @param dstBitmap Bitmap to render. <br>
     *                  Render the Tile image to the Bitmap.
     * @throws LoadError If a failure occurs on image acquisition
     */
    public void onDrawTile(
            @NonNull String uri,
            @NonNull Rect srcRect,
            @NonNull Rect dstRect,
            @NonNull Bitmap dstBitmap
    ) throws LoadError {
        try {
            PdfDocumentWrapper document = load(uri);
            // Renders directly only when sizes match exactly. Otherwise it renders into a
            // temporary bitmap of dstRect's size and copies that to dstBitmap's origin, ignoring
            // dstRect's left and top.
            if (dstBitmap.getWidth() == dstRect.width() &&
                    dstBitmap.getHeight() == dstRect.height()) {
                document.renderPageToBitmap(0, dstBitmap, srcRect);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(
                        dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);

                document.renderPageToBitmap(0, bitmap, srcRect);

                Canvas c = new Canvas(dstBitmap);
                c.drawBitmap(bitmap, 0, 0, new Paint());
            }
        } catch (IOException e) {
            CgvLog.w(e);
            throw new LoadError(5001, uri, e);
        } catch (BrokenDocumentException | BrokenPageException e) {
            CgvLog.w(e);
            throw new LoadError(5002, uri, e);
        } catch (InvalidPasswordException e) {
            CgvLog.w(e);
            throw new LoadError(5004, uri, e);
        } catch (OutOfMemoryError e) {
            CgvLog.w(e);
            throw new LoadError(1, uri, e);
        }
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
        try {
            // Only page 0 is ever loaded or rendered.
            Size size = load(uri).getSize(0);
            if (size == null) {
                throw new GetSizeError(1010, uri);
            }
            return size;
        } catch (IOException e) {
            CgvLog.w(e);
            throw new GetSizeError(5001, uri, e);
        } catch (BrokenDocumentException | BrokenPageException e) {
            CgvLog.w(e);
            throw new GetSizeError(5002, uri, e);
        } catch (InvalidPasswordException e) {
            CgvLog.w(e);
            throw new GetSizeError(5004, uri, e);
        }
    }

    private static class DocumentLoaderImpl implements DocumentLoader {

        private final byte[] mData;

        DocumentLoaderImpl(@NonNull byte[] data) {
            mData = data;
        }

        @Override
        public long getFileLength() {
            return mData.length;
        }

        @Override
        public int getBlock(byte[] buffer, long position, int size) {
            // position is cast to int, which matches the byte[] limit. A range past the end throws
            // from arraycopy; otherwise the full size requested is always returned.
            System.arraycopy(mData, (int) position, buffer, 0, size);
            return size;
        }

        @Override
        public void close() {
            // Do nothing.
        }
    }
}
