/*
 * Wraps one native PDFium document handle and the native page handles opened from it, and exposes
 * page size, clipped rendering, link extraction and text search calls. A document is built only
 * through open, which loads it through a DocumentLoader and reads the page count once. Pages must
 * then be loaded with loadPage before the size, render and link calls give results. Native calls
 * go through PdfiumCore, and most of them are serialized on one static LOCK. close releases the
 * handles, then the document, then the loader, and does its work only once.
 */
package jp.welvimex.android.pdfium;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument implements Closeable
{
    /**
     * Static, so it serializes native calls across all PdfDocument instances, not only within one
     * document.
     */
    private static final Object LOCK = new Object();

    private AssetManager mAssetManager;
    private DocumentLoader mLoader;
    private String mPassword;
    /**
     * Native document handle from loadDocumentRandomAccess. It is passed to page loading,
     * destination and URI calls and is released last in closeDocument.
     */
    private long mNativeDocPtr;

    /**
     * Read once in open; it bounds the indices that loadPage and hasPage accept.
     */
    private int mPageCount;
    /**
     * Native page handles keyed by page index. An entry exists only after loadPage or openPage,
     * and the size, render, link and rectangle calls read it.
     */
    private final SparseArray<Long> mNativePagesPtr = new SparseArray<>();
    /**
     * Text-page handles keyed by page index, read by the text query and search methods and closed
     * in closeDocument.
     */
    private final SparseArray<Long> mNativeTextPagesPtr = new SparseArray<>();
    /**
     * Web-link page handles keyed by page index, each released with linkCloseWebLinks in
     * closeDocument.
     */
    private final SparseArray<Long> mNativeLinkPagesPtr = new SparseArray<>();

    private final ArrayList<PdfBookmark> mBookmarks = new ArrayList<>();
    /**
     * Per-page cache filled by getLinks. Once a page's list is stored, later calls return that
     * same list object without asking native code again.
     */
    private final SparseArray<ArrayList<PdfLink>> mPageLinks = new SparseArray<>();

    /**
     * Set under LOCK in close before anything is released, so a second close, or the close from
     * finalize, does nothing.
     */
    private boolean mIsClosed = false;

    private PdfDocument()
    {
    }

    /**
     * Same as the three-argument open with no asset font.
     */
    public static PdfDocument open(@NonNull DocumentLoader loader, @Nullable String password)
            throws IOException, BrokenDocumentException, InvalidPasswordException
    {
        return open(loader, password, null);
    }

    /**
     * Builds a document from the loader, first registering an asset font directory with native
     * code if one is given, then loads the document and caches its page count. Only the local copy
     * of the password is replaced by an empty string, so mPassword stays null when no password was
     * given. Native load failures surface as the declared exceptions, and no document is returned.
     */
    public static PdfDocument open(@NonNull DocumentLoader loader, @Nullable String password, @Nullable AssetFont assetFont)
            throws IOException, BrokenDocumentException, InvalidPasswordException
    {
        if (loader == null)
        {
            throw new IllegalArgumentException("loader is null");
        }

        PdfDocument document = new PdfDocument();
        document.mLoader = loader;
        document.mPassword = password;

        if (password == null)
        {
            password = "";
        }

        // A non-null mAssetManager is what later makes close call releaseAssetFont.
        if (assetFont != null)
        {
            document.mAssetManager = assetFont.getAssetManager();
            PdfiumCore.setAssetFont(assetFont.getAssetManager(), assetFont.getFilePath());
        }

        // Native code receives the loader itself and its length up front, not the file bytes.
        document.mNativeDocPtr = PdfiumCore.loadDocumentRandomAccess(document.mLoader, document.mLoader.getFileLength(), password);
        document.mPageCount = PdfiumCore.getPageCount(document.mNativeDocPtr);
        return document;
    }

    /**
     * Loads without bounds or duplicate checks and overwrites any earlier handle for the index;
     * loadPage does the checks.
     */
    void openPage(int pageIndex) throws BrokenPageException {
        synchronized (LOCK) {
            mNativePagesPtr.put(pageIndex, PdfiumCore.loadPage(mNativeDocPtr, pageIndex));
        }
    }

    /**
     * Releases native handles through closeDocument, empties the bookmark and link caches,
     * releases the asset font if one was set, and closes and drops the loader. If the loader's
     * close throws IOException, native state has already been released.
     */
    @Override
    public void close() throws IOException
    {
        synchronized (LOCK)
        {
            if (!isClosed())
            {
                mIsClosed = true;

                closeDocument();

                mBookmarks.clear();

                // Each cached list is emptied as well, because callers of getLinks hold these same
                // list objects.
                for (int i = 0, size = mPageLinks.size(); i < size; i++)
                {
                    int key = mPageLinks.keyAt(i);
                    mPageLinks.get(key).clear();
                }
                mPageLinks.clear();

                if (mAssetManager != null)
                {
                    PdfiumCore.releaseAssetFont();
                }
                // The loader is closed only after native code has released the document that reads
                // through it.
                mLoader.close();
                mLoader = null;
            }
        }
    }

    /**
     * Closes a document that was never closed explicitly when it is collected; the mIsClosed flag
     * makes this a no-op after an explicit close.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            close();
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * Releases handles in this order: web-link pages, text pages, pages, then the document, so no
     * page handle outlives its document. Each SparseArray is emptied after its handles are freed.
     * When called from close, LOCK is already held, and the inner synchronized block just
     * re-enters the same monitor.
     */
    void closeDocument()
    {
        for (int i = 0, size = mNativeLinkPagesPtr.size(); i < size; i++)
        {
            int key = mNativeLinkPagesPtr.keyAt(i);
            PdfiumCore.linkCloseWebLinks(mNativeLinkPagesPtr.get(key));
        }
        mNativeLinkPagesPtr.clear();

        for (int i = 0, size = mNativeTextPagesPtr.size(); i < size; i++)
        {
            int key = mNativeTextPagesPtr.keyAt(i);
            PdfiumCore.textClosePage(mNativeTextPagesPtr.get(key));
        }
        mNativeTextPagesPtr.clear();

        synchronized (LOCK)
        {
            for (int i = 0, size = mNativePagesPtr.size(); i < size; i++)
            {
                int key = mNativePagesPtr.keyAt(i);
                PdfiumCore.closePage(mNativePagesPtr.get(key));
            }
        }
        mNativePagesPtr.clear();

        PdfiumCore.closeDocument(mNativeDocPtr);
    }

    public boolean isClosed()
    {
        return mIsClosed;
    }

    /**
     * Out-of-range indices and already loaded pages are ignored silently. Example: with 10 pages,
     * -1 and 10 do nothing, and 3 loads page 3 only on the first call.
     */
    public void loadPage(int pageIndex) throws BrokenPageException
    {
        if (0 <= pageIndex && mPageCount > pageIndex)
        {
            if (!isPageLoaded(pageIndex))
            {
                openPage(pageIndex);
            }
        }
    }

    /**
     * True only once loadPage or openPage has stored a handle for this index.
     */
    public boolean isPageLoaded(int pageIndex)
    {
        return mNativePagesPtr.get(pageIndex) != null;
    }

    /**
     * Returns 0 instead of throwing for a page that is not loaded; getPageHeight behaves the same
     * way.
     */
    public double getPageWidth(int pageIndex)
    {
        Long pagePtr = mNativePagesPtr.get(pageIndex);
        if (pagePtr != null)
        {
            return PdfiumCore.getPageWidth(pagePtr);
        }
        return 0;
    }

    public double getPageHeight(int pageIndex)
    {
        Long pagePtr = mNativePagesPtr.get(pageIndex);
        if (pagePtr != null)
        {
            return PdfiumCore.getPageHeight(pagePtr);
        }
        return 0;
    }

    /**
     * Draws the clip region into the caller's bitmap. A closed document throws IOException and an
     * unloaded page throws IllegalStateException. Both checks run under LOCK, so close cannot
     * release the page between the check and the render.
     */
    public void renderPageToBitmap(int pageIndex, Bitmap bitmap, double tx, double ty, double clipWidth, double clipHeight)
            throws IOException
    {
        synchronized (LOCK)
        {
            if (isClosed())
            {
                throw new IOException("Document already closed.");
            }
            Long pagePtr = mNativePagesPtr.get(pageIndex);
            if (pagePtr == null)
            {
                throw new IllegalStateException("Page " + pageIndex + " is not loaded.");
            }
            PdfiumCore.renderClipPageToBitmap(pagePtr, bitmap, tx, ty, clipWidth, clipHeight);
        }
    }

    /**
     * Builds the page's link list once and then returns the cached list. The page must be loaded,
     * because enumeration and rectangle conversion read its native handle. Each link is classified
     * by its action and kept only if it yields a non-empty path and a rectangle with positive
     * width and height.
     */
    public List<PdfLink> getLinks(int pageIndex)
    {
        if (mPageLinks.get(pageIndex) != null)
        {
            return mPageLinks.get(pageIndex);
        }

        ArrayList<PdfLink> linkSet = new ArrayList<>();
        // Holds the enumeration cursor (startPos and the current link handle) between
        // linkEnumerate calls; a fresh object starts at the first link.
        PdfiumLink docLink = new PdfiumLink();
        while (linkEnumerate(pageIndex, docLink))
        {
            long link = linkGetAction(docLink);
            PdfiumAction.ActionType type = getActionTypeFromHandler(link);
            String path = null;
            switch (type)
            {
                case CURRENT_DOCUMENT_PAGE:
                    long pageIdx = linkGetDest(docLink);
                    // The destination page index is stored as decimal text, so page 4 becomes "4".
                    path = String.valueOf(destGetPageIndex(pageIdx));
                    break;
                case URI_WEB_PAGE:
                    path = actionGetUriPath(link);
                    break;
                // No path is read here, so these links are dropped by the empty-path check below.
                case LAUNCH_APP_OR_OPEN_FILE:
                    break;
                case ANOTHER_DOCUMENT_PAGE:
                    path = actionGetFilePath(link);
                    break;
                case UNSUPPORTED_ACTION:
                    // If there's a valid dest, treat it as an internal link
                    long pageIdxIfHaventLinkAction = linkGetDest(docLink);
                    // Zero means no destination; path then stays null and the link is dropped
                    // below.
                    if (pageIdxIfHaventLinkAction != 0)
                    {
                        path = String.valueOf(destGetPageIndex(pageIdxIfHaventLinkAction));
                        type = PdfiumAction.ActionType.CURRENT_DOCUMENT_PAGE;
                    }
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(path))
            {
                float[] mappedRect = new float[4];
                linkGetAnnotRect(docLink, mappedRect);

                // Values are left, top, right, bottom, with top above bottom. Example: {10, 700,
                // 110, 680} gives width 100 and height 20, so the link is kept.
                float height = mappedRect[1] - mappedRect[3];
                float width = mappedRect[2] - mappedRect[0];
                if (height > 0 && width > 0)
                {
                    // Conversion happens after the size check because the fallback flip makes top
                    // smaller than bottom.
                    convertLinkRect(pageIndex, mappedRect);
                    linkSet.add(new PdfLink(new PdfiumAction(type, path), new PdfRect(mappedRect[0], mappedRect[1], mappedRect[2], mappedRect[3])));
                }
            }
        }
        // Empty lists are cached too, so a page with no links is enumerated only once.
        mPageLinks.put(pageIndex, linkSet);
        return linkSet;
    }

    /**
     * Converts the rectangle in place. If native crop-box conversion returns false, it flips the
     * vertical values against the page height instead. Example: with page height 800, top 700 and
     * bottom 680 become 100 and 120.
     */
    private void convertLinkRect(int pageIndex, float[] linkRect)
    {
        synchronized (LOCK)
        {
            Long pagePtr = mNativePagesPtr.get(pageIndex);
            if (pagePtr == null)
            {
                throw new IllegalStateException("Page " + pageIndex + " is not loaded.");
            }
            if (!PdfiumCore.convertRectBasedOnCropBox(mNativePagesPtr.get(pageIndex), linkRect))
            {
                double pageHeight = getPageHeight(pageIndex);
                linkRect[1] = (float) (pageHeight - linkRect[1]);
                linkRect[3] = (float) (pageHeight - linkRect[3]);
            }
        }
    }

    /**
     * Maps native type codes 1 to 4 onto ActionType. Code 0 and any other code give
     * UNSUPPORTED_ACTION, and the long code is narrowed to int for the switch.
     */
    @NonNull
    PdfiumAction.ActionType getActionTypeFromHandler(long actionHandler)
    {
        switch ((int) actionGetType(actionHandler))
        {
            case 1:
                return PdfiumAction.ActionType.CURRENT_DOCUMENT_PAGE;
            case 2:
                return PdfiumAction.ActionType.ANOTHER_DOCUMENT_PAGE;
            case 3:
                return PdfiumAction.ActionType.URI_WEB_PAGE;
            case 4:
                return PdfiumAction.ActionType.LAUNCH_APP_OR_OPEN_FILE;
            case 0:
            default:
                break;
        }
        return PdfiumAction.ActionType.UNSUPPORTED_ACTION;
    }

    /**
     * Bounds check only; it says nothing about whether the page is loaded.
     */
    public boolean hasPage(int pageIdx)
    {
        return pageIdx >= 0 && mPageCount > pageIdx;
    }

    /**
     * Returns 0 when no text page is stored for the index.
     */
    public int textCountRects(int pageIndex, int startIndex, int endIndex)
    {
        Long textPagePtr = mNativeTextPagesPtr.get(pageIndex);
        if (textPagePtr != null)
        {
            synchronized (LOCK)
            {
                return PdfiumCore.textCountRects(textPagePtr, startIndex, endIndex);
            }
        }
        return 0;
    }

    int textGetSchResuleIndex(long searchHandle)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.textGetSchResultIndex(searchHandle);
        }
    }

    int textGetSchCount(long searchHandle)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.textGetSchCount(searchHandle);
        }
    }

    /**
     * Copies the four native values into the caller's array, which needs a length of at least 4;
     * without a text page it writes zeros.
     */
    public void textGetRect(int pageIndex, int rectIndex, double[] rect)
    {
        Long textPagePtr = mNativeTextPagesPtr.get(pageIndex);
        double[] originRect;
        if (textPagePtr != null)
        {
            synchronized (LOCK)
            {
                originRect = PdfiumCore.textGetRect(textPagePtr, rectIndex);
            }
            rect[0] = originRect[0];
            rect[1] = originRect[1];
            rect[2] = originRect[2];
            rect[3] = originRect[3];
        }
        else
        {
            rect[0] = rect[1] = rect[2] = rect[3] = 0;
        }
    }

    /**
     * Returns an empty string when no text page is stored for the index.
     */
    public String textGetText(int pageIndex, int startIndex, int endIndex)
    {
        Long textPagePtr = mNativeTextPagesPtr.get(pageIndex);
        if (textPagePtr != null)
        {
            synchronized (LOCK)
            {
                return PdfiumCore.textGetText(textPagePtr, startIndex, endIndex);
            }
        }
        return "";
    }

    /**
     * Returns the native destination handle for the link; getLinks treats 0 as no destination.
     */
    long linkGetDest(PdfiumLink docLink)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.linkGetDest(mNativeDocPtr, docLink.hLinkLink);
        }
    }

    long destGetPageIndex(long destPtr)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.destGetPageIndex(mNativeDocPtr, destPtr);
        }
    }

    long linkGetAction(PdfiumLink docLink)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.linkGetAction(docLink.hLinkLink);
        }
    }

    String actionGetUriPath(long actionPtr)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.actionGetUriPath(mNativeDocPtr, actionPtr);
        }
    }

    /**
     * Copies into the caller's array so getLinks can convert it in place; rect needs a length of
     * at least 4.
     */
    void linkGetAnnotRect(PdfiumLink docLink, float[] rect)
    {
        float[] originRect;
        synchronized (LOCK)
        {
            originRect = PdfiumCore.linkGetAnnotRect(docLink.hLinkLink);
        }
        rect[0] = originRect[0];
        rect[1] = originRect[1];
        rect[2] = originRect[2];
        rect[3] = originRect[3];
    }

    static long actionGetType(long actionPtr)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.actionGetType(actionPtr);
        }
    }

    static String actionGetFilePath(long actionPtr)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.actionGetFilePath(actionPtr);
        }
    }

    /**
     * Advances docLink to the next link on the page. Its cursor fields pass through one-element
     * arrays that native code updates and are then written back. Returns false when docLink is
     * null or no links remain. The page must be loaded, because its handle is unboxed from
     * mNativePagesPtr.
     */
    boolean linkEnumerate(int pageIndex, PdfiumLink docLink)
    {
        if (docLink == null) return false;
        synchronized (LOCK)
        {
            long pagePtr = mNativePagesPtr.get(pageIndex);
            int[] startPos = new int[]{docLink.startPos};
            long[] linkAnnot = new long[]{docLink.hLinkLink};
            boolean result = PdfiumCore.linkEnumerate(pagePtr, startPos, linkAnnot);
            docLink.startPos = startPos[0];
            docLink.hLinkLink = linkAnnot[0];
            return result;
        }
    }

    /**
     * Starts a native search on the page's text handle. The returned handle is advanced with
     * textFindNext and released with textFindClose.
     */
    long textFindStart(int pageIndex, String search, long searchOption, int startIndex)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.textFindStart(mNativeTextPagesPtr.get(pageIndex), search, searchOption, startIndex);
        }
    }

    void textFindClose(long searchHandle)
    {
        synchronized (LOCK)
        {
            PdfiumCore.textFindClose(searchHandle);
        }
    }

    boolean textFindNext(long searchHandle)
    {
        synchronized (LOCK)
        {
            return PdfiumCore.textFindNext(searchHandle);
        }
    }
}
