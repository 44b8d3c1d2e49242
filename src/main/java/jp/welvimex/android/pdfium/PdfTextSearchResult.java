/*
 * Immutable record of one search hit: the query, the text around it, the page index, its
 * rectangles and the hit's zero-based order across the whole search.
 */
package jp.welvimex.android.pdfium;

public class PdfTextSearchResult
{
    private final String mTargetText;
    private final String mWithAroundText;
    private final int mPageIndex;
    private final PdfRect[] mRects;
    private final int mHitOrder;


    PdfTextSearchResult(String targetText, String targetWithAroundText, int pageIndex, PdfRect[] rects, int hitOrder)
    {
        mTargetText = targetText;
        mWithAroundText = targetWithAroundText;
        mPageIndex = pageIndex;
        mRects = rects;
        mHitOrder = hitOrder;
    }
}
