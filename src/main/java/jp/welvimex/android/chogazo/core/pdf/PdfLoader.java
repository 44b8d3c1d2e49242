/*
 * Opens a PDF through a DocumentLoaderCreator and serves page sizes, rendered tiles and link lists
 * keyed by the decimal page index. One open document is shared by these calls, and pages are
 * loaded into it on demand; after more than 20 page loads it is closed and reopened before the
 * next new page is loaded. getPageCount, getLinks, onDrawTile, onGetSize and close are
 * synchronized on the loader. Page coordinates are the document's page units multiplied by 16.
 */
package jp.welvimex.android.chogazo.core.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.pdfium.BrokenDocumentException;
import jp.welvimex.android.pdfium.BrokenPageException;
import jp.welvimex.android.pdfium.InvalidPasswordException;
import jp.welvimex.android.pdfium.PdfDocument;
import jp.welvimex.android.pdfium.PdfLink;
import jp.welvimex.android.ramen.CancelChecker;
import jp.welvimex.android.ramen.Size;

/**
 * PdfLoader
 */
public class PdfLoader extends BitmapLoader {

    // mCreator
    private DocumentLoaderCreator mCreator;

    // mPdfDocCache
    private PdfDocument mPdfDocCache;

    /** mLinkCache */
    private HashMap<String, List<PdfLink>> mLinkCache;

    /** mLoadPageCount */
    private int mLoadPageCount;

    /** mIsClosed */
    private boolean mIsClosed;

    /**
     * Create an instance; the document is opened at once.
     * @param creator [in] opens a reader over the PDF
     */
    public PdfLoader(@NonNull DocumentLoaderCreator creator) throws CgvError {
        mCreator = creator;
        mLinkCache = new HashMap<>();
        // The document is opened at once, so a file that cannot be opened makes construction throw
        // the CgvError from open().
        mPdfDocCache = open();
    }

    /**
     * getPageCount
     * @return the number of pages of the document
     */
    synchronized int getPageCount() {
        // Probes hasPage from index 0 until it fails, so a document whose hasPage(0) is false
        // reports 0 pages.
        int count = 0;
        while (mPdfDocCache.hasPage(count)) {
            count++;
        }
        return count;
    }

    /**
     * load
     * Throws when the loader is already closed.
     * @param key       [in] key
     * @param pageIndex [in] page index
     * @return A PdfDocument
     */
    private synchronized @NonNull PdfDocument load(@NonNull String key, int pageIndex) throws LoadError {
        if (mIsClosed) {
            throw new LoadError(1501, key);
        }
        if (!mPdfDocCache.hasPage(pageIndex)) {
            throw new LoadError(1010, key);
        }
        // Pages already loaded return at once and do not count toward the reopen threshold.
        if (!mPdfDocCache.isPageLoaded(pageIndex)) {
            // reopen the document after many page loads
            if (mLoadPageCount > 20) {
                mLoadPageCount = 0;
                try {
                    mPdfDocCache.close();
                } catch (IOException e) {
                    CgvLog.e(e);
                }
                mPdfDocCache = open(key);
            }

            try {
                // A page that cannot be parsed becomes LoadError 1500 with the key and cause
                // attached, and mLoadPageCount is not incremented.
                mPdfDocCache.loadPage(pageIndex);
            } catch (BrokenPageException e) {
                throw new LoadError(1500, key, e);
            }
            ++mLoadPageCount;
        }
        return mPdfDocCache;
    }

    /**
     * open
     * @param key       [in] key
     * @return A PdfDocument
     */
    private @NonNull PdfDocument open(@NonNull String key) throws LoadError {
        try {
            return open();
        } catch (CgvError e) {
            // Wraps any open failure as LoadError 1501 with the original CgvError as cause, so
            // callers on the page path receive a LoadError that carries the key.
            throw new LoadError(1501, key, e);
        }
    }

    @Override
    public synchronized void close() throws IOException {
        // The flag is set before closing, so load() rejects later calls even if close throws.
        mIsClosed = true;
        mPdfDocCache.close();
    }

    /**
     * Get link list.
     * @param key [in] key (pageIndex)
     * @return A list of a link objects
     */
    synchronized @NonNull List<PdfLink> getLinks(@NonNull String key) {
        // Results, including the empty lists that replace failures, are cached per key, so a
        // failed page is not retried.
        List<PdfLink> cache = mLinkCache.get(key);
        if (cache != null) {
            return cache;
        }

        List<PdfLink> links;
        // The key must be a decimal page index; this parse sits outside the try, so a non-numeric
        // key throws NumberFormatException to the caller.
        int pageIndex = Integer.parseInt(key);
        try {
            links = load(key, pageIndex).getLinks(pageIndex);
        } catch (Exception e) {
            CgvLog.e(e);
            links = new ArrayList<>();
        }
        mLinkCache.put(key, links);
        return links;
    }

    @Override
    protected synchronized void
    onDrawTile(@NonNull String key,
               @NonNull Rect srcRect,
               @NonNull Rect dstRect,
               @NonNull Bitmap bitmap,
               @Nullable CancelChecker cc) throws LoadError
    {
        long start = System.currentTimeMillis();
        int pageIndex = Integer.parseInt(key);
        PdfDocument doc = load(key, pageIndex);
        try {
            // When the bitmap is exactly dstRect's size the page is rendered into it directly;
            // otherwise it is rendered into a temporary bitmap of dstRect's size and drawn onto
            // the target's top-left corner.
            if (bitmap.getWidth() == dstRect.width() && bitmap.getHeight() == dstRect.height()) {
                // Sizes are in page units times 16, so srcRect is divided by 16 for the renderer;
                // a srcRect left of 1600 starts at page coordinate 100.0.
                doc.renderPageToBitmap(pageIndex, bitmap,
                        srcRect.left / 16.0,
                        srcRect.top / 16.0,
                        srcRect.right / 16.0,
                        srcRect.bottom / 16.0);
            } else {
                Bitmap tmpBitmap = Bitmap.createBitmap(
                        dstRect.width(),
                        dstRect.height(),
                        Bitmap.Config.ARGB_8888);
                doc.renderPageToBitmap(pageIndex, tmpBitmap,
                        srcRect.left / 16.0,
                        srcRect.top / 16.0,
                        srcRect.right / 16.0,
                        srcRect.bottom / 16.0);
                new Canvas(bitmap).drawBitmap(tmpBitmap, 0, 0, new Paint());
            }
        } catch (IOException e) {
            CgvLog.w(e);
            throw new LoadError(1501, key, e);
        } finally {
            long complete = System.currentTimeMillis() - start;
            CgvLog.v("key=%s, src=%s, dst=%s, time=%d", key, srcRect, dstRect, complete);
        }
    }

    @Override
    protected synchronized @Nullable Size onGetSize(@NonNull String key,
                                                    @Nullable CancelChecker cc) throws LoadError
    {
        int pageIndex = Integer.parseInt(key);
        PdfDocument doc = load(key, pageIndex);
        double height = doc.getPageHeight(pageIndex);
        double width = doc.getPageWidth(pageIndex);
        // A page with zero width or height raises GetSizeError 1010 instead of returning a size.
        if (height == 0 || width == 0) {
            throw new GetSizeError(1010 ,key);
        }
        // Dimensions are scaled by 16 and truncated, so a 595.3 by 841.9 page gives 9524 by 13470.
        return new Size((int)(width * 16.0) , (int)(height * 16.0));
    }

    /**
     * open
     * @return A PdfDocument
     */
    private @NonNull PdfDocument open() throws CgvError {
        // Each call asks the creator for a fresh reader; failures are logged and mapped by type,
        // IOException to 5001, BrokenDocumentException to 5002 and InvalidPasswordException to
        // 5004.
        try {
            return PdfDocument.open(mCreator.create() , "");
        } catch (IOException e) {
            CgvLog.w(e);
            throw new CgvError(5001);
        } catch (BrokenDocumentException e) {
            CgvLog.w(e);
            throw new CgvError(5002);
        } catch (InvalidPasswordException e) {
            CgvLog.w(e);
            throw new CgvError(5004);
        }
    }

}
