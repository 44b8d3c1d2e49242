/*
 * Searches a page range of a PdfDocument on its own thread and reports each hit to a callback,
 * which can stop the search by returning false. The document and the callback are held weakly; if
 * either is collected, the search stops and cleanup runs. run calls onTextSearchStart, searches
 * the pages in ascending order, and after the last page passes all collected results to
 * onTextSearchFinish. terminate sets a flag that is checked before each page and each hit. A stop
 * seen before a page starts skips the finish call.
 */
package jp.welvimex.android.pdfium;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PdfTextSearcher extends Thread
{
    private ArrayList<PdfTextSearchResult> mResults;
    private String mTargetText;
    private WeakReference<PdfDocument> mDocumentRef;
    private WeakReference<SearchCallback> mCallbackRef;
    private int mStartPageIndex;
    private int mEndPageIndex;
    private int mAroundLength;
    private int mResultCount;
    private boolean mIsTerminated;

    public PdfTextSearcher(String targetText, PdfDocument document, SearchCallback callback, int startPageIndex, int endPageIndex, int aroundLength)
    {
        mResults = new ArrayList<>();
        mTargetText = targetText;
        mDocumentRef = new WeakReference<>(document);
        mCallbackRef = new WeakReference<>(callback);
        mStartPageIndex = startPageIndex;
        mEndPageIndex = endPageIndex;
        mAroundLength = aroundLength;
    }

    /**
     * Loads the page if needed and walks every hit of the native search. For each hit it reads the
     * text starting mAroundLength characters before the match and builds the hit rectangles.
     * Example: a match at 50 with around 10 and query length 5 reads 25 characters from 40, while
     * a match at 3 reads from 0.
     */
    private void searchInPage(int pageIndex) throws BrokenPageException
    {
        PdfDocument doc = mDocumentRef.get();
        SearchCallback callback = mCallbackRef.get();
        if (doc == null || callback == null)
        {
            terminate();
            return;
        }
        doc.loadPage(pageIndex);
        long hSch = doc.textFindStart(pageIndex, mTargetText, 0, 0);
        while (doc.textFindNext(hSch))
        {
            // Releases the search handle on this early exit as well as after the loop.
            if (isTerminated())
            {
                doc.textFindClose(hSch);
                return;
            }
            int charIdx = doc.textGetSchResuleIndex(hSch);
            int count = doc.textGetSchCount(hSch);
            String withAroundStr = doc.textGetText(pageIndex, charIdx > mAroundLength ? charIdx - mAroundLength : 0, mTargetText.length() + mAroundLength * 2);
            int rectCount = doc.textCountRects(pageIndex, charIdx, count);
            PdfRect[] searchResultRect = new PdfRect[rectCount];
            for (int rectIndex = 0; rectIndex < rectCount; rectIndex++)
            {
                double[] rect = new double[4];
                doc.textGetRect(pageIndex, rectIndex, rect);
                searchResultRect[rectIndex] = new PdfRect(rect[0], rect[1], rect[2], rect[3]);
            }
            PdfTextSearchResult result = new PdfTextSearchResult(mTargetText, withAroundStr, pageIndex, searchResultRect, mResultCount++);
            mResults.add(result);
            // After false, the flag is seen at the next hit or the next page, so no further
            // results are reported.
            if (!mCallbackRef.get().onTextFind(result))
            {
                terminate();
            }
        }
        doc.textFindClose(hSch);
    }

    /**
     * Drops the collected results and both weak references so that nothing further is reported.
     */
    protected void cleanup()
    {
        mResults.clear();
        mCallbackRef.clear();
        mDocumentRef.clear();
    }

    @Override
    public void run()
    {
        // A null or empty query, or a stop before starting, ends the search without calling any
        // callback method.
        if (mTargetText == null || mTargetText.isEmpty() || !shouldContinue())
        {
            cleanup();
            return;
        }
        mCallbackRef.get().onTextSearchStart(mTargetText);
        int searchIndex = mStartPageIndex;
        while (searchIndex <= mEndPageIndex)
        {
            if (!shouldContinue())
            {
                cleanup();
                return;
            }
            // The index is incremented before the call, so a page that fails to load is skipped
            // and never retried.
            try
            {
                searchInPage(searchIndex++);
            }
            catch (BrokenPageException ignored)
            {

            }
        }
        mCallbackRef.get().onTextSearchFinish(mResults.toArray(new PdfTextSearchResult[mResults.size()]));
        cleanup();
    }

    public boolean isTerminated()
    {
        return mIsTerminated;
    }

    protected boolean shouldContinue()
    {
        return !isTerminated() && mDocumentRef.get() != null && mCallbackRef.get() != null;
    }

    public void terminate()
    {
        mIsTerminated = true;
    }

    /**
     * All three methods run on the search thread; onTextFind returns whether the search should
     * continue.
     */
    public interface SearchCallback
    {
        void onTextSearchStart(String targetText);

        void onTextSearchFinish(PdfTextSearchResult[] results);

        boolean onTextFind(PdfTextSearchResult result);
    }
}
