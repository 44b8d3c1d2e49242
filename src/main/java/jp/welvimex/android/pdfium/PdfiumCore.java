/*
 * Declares the JNI entry points of the native PDFium bridge; every method is static and native and
 * passes handles as long values. Loading the class loads the jnibpspdfium library and runs
 * nativeInit before any other method can be called. Handles from loadDocumentRandomAccess,
 * loadPage and textFindStart are released with closeDocument, closePage and textFindClose.
 * PdfDocument serializes most of these calls on its static lock.
 */
package jp.welvimex.android.pdfium;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;

class PdfiumCore
{
    static native long loadDocumentRandomAccess(DocumentLoader loader, long size, String password) throws IOException, BrokenDocumentException, InvalidPasswordException;

    static native long loadPage(long docPtr, int pageIdx) throws BrokenPageException;

    static native void releaseAssetFont();

    static native void setAssetFont(AssetManager assetManager, String fontDirPath);

    static native int getPageCount(long docPtr);

    static native double getPageWidth(long pagePtr);

    static native double getPageHeight(long pagePtr);

    static native void renderClipPageToBitmap(long pagePtr, Bitmap bitmap, double tx, double ty, double clipWidth, double clipHeight) throws IOException;

    /**
     * Converts inOutRect in place; false makes convertLinkRect fall back to flipping the y values
     * against the page height.
     */
    static native boolean convertRectBasedOnCropBox(long pagePtr, float[] inOutRect);

    /**
     * startPos and annot are one-element in/out arrays holding the enumeration cursor between
     * calls.
     */
    static native boolean linkEnumerate(long pagePtr, int[] startPos, long[] annot);

    static native void linkCloseWebLinks(long linkPagePtr);

    static native long linkGetAction(long linkAnnot);

    static native String actionGetUriPath(long docPtr, long action);

    static native long actionGetType(long action);

    static native String actionGetFilePath(long action);

    static native void closePage(long pagePtr);

    static native void closeDocument(long docPtr);

    static native long destGetPageIndex(long docPtr, long dest);

    static native long linkGetDest(long docPtr, long link);

    static native float[] linkGetAnnotRect(long linkAnnot);

    static native int textGetSchResultIndex(long textSearchHandle);

    static native int textGetSchCount(long textSearchHandle);

    static native boolean textFindNext(long textSearchHandle);

    static native long textFindStart(long pageHandle, String query, long flags, int startIndex);

    static native void textClosePage(long textPagePtr);

    static native void textFindClose(long textSearchHandle);

    static native String textGetText(long textPage, int startIndex, int count);

    static native int textCountRects(long textPage, int startIndex, int endIndex);

    static native double[] textGetRect(long textPagePtr, int rectIndex);

    static native void nativeInit();

    /**
     * Runs on first use of the class, so the library is loaded and initialised before any native
     * method runs.
     */
    static
    {
        System.loadLibrary("jnibpspdfium");
        nativeInit();
    }
}
