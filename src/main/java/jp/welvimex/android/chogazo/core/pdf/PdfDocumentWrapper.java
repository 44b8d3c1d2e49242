package jp.welvimex.android.chogazo.core.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import jp.welvimex.android.pdfium.BrokenDocumentException;
import jp.welvimex.android.pdfium.DocumentLoader;
import jp.welvimex.android.pdfium.InvalidPasswordException;
import jp.welvimex.android.pdfium.PdfDocument;
import jp.welvimex.android.ramen.Size;

/**
 * PdfDocumentWrapper
 */
public class PdfDocumentWrapper {

    // MAX_CACHE_SIZE
    private static int MAX_CACHE_SIZE;

    // mDocument
    private final PdfDocument mDocument;

    // mCacheableCount
    private final int mCacheableCount;

    static {
        // Heap limit in whole megabytes, rounded down.
        int maxHeapSize = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
        // The cache budget follows the heap: 256 MB or more gives 50 MB, 192 MB or more gives 40
        // MB, and anything less gives 30 MB.
        if (maxHeapSize >= 256) {
            MAX_CACHE_SIZE = 50 * 1024 * 1024;
        } else if (maxHeapSize >= 192) {
            MAX_CACHE_SIZE = 40 * 1024 * 1024;
        } else {
            MAX_CACHE_SIZE = 30 * 1024 * 1024;
        }
    }

    /**
     * Create an instance.
     * @param creator   [in] DocumentLoader
     */
    public PdfDocumentWrapper(@NonNull DocumentLoader creator)
    throws BrokenDocumentException,
           IOException,
           InvalidPasswordException
    {
        // Opened with an empty password.
        mDocument = PdfDocument.open(creator, "");
        // The number of whole file lengths that fit the budget. For example, a 50 MB budget and a
        // 12 MB file give 4, and a file larger than the budget gives 0.
        mCacheableCount = (int) (MAX_CACHE_SIZE / creator.getFileLength());
    }

    public @NonNull PdfDocument get() {
        return mDocument;
    }

    /**
     * Get the cacheable count in the loader.
     * @return The cacheable count.
     */
    public int getCacheableCountInLoader() {
        return mCacheableCount;
    }

    /**
     * Get the page size.
     * @param pageIndex [in] Page index
     * @return Size of the page.
     */
    public @Nullable Size getSize(int pageIndex) {
        // A zero width or height is reported as null rather than as a zero size.
        double height = mDocument.getPageHeight(pageIndex);
        double width = mDocument.getPageWidth(pageIndex);
        if (height == 0 || width == 0) {
            return null;
        }

        // Scaled by 32 and truncated. For example, a width of 595.5 gives 19056.
        return new Size(
                (int) (width * 32.0) ,
                (int) (height * 32.0)
        );
    }

    /**
     * Render the page to the bitmap.
     * @param pageIndex [in] Page index
     * @param bitmap    [out] Bitmap
     * @param rect      [in] The position and size
     */
    public void renderPageToBitmap(int pageIndex,
                                   @NonNull Bitmap bitmap,
                                   @NonNull Rect rect) throws IOException
    {
        // Divides by the same 32 that getSize multiplies by, so rect is in the units getSize
        // returns.
        mDocument.renderPageToBitmap(pageIndex,
                bitmap,
                rect.left / 32.0F,
                rect.top / 32.0F,
                rect.right / 32.0F,
                rect.bottom / 32.0F);
    }

}
