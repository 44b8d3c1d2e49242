/*
 * Immutable rectangle holding left, top, right and bottom, used for link areas and search-hit
 * areas. It stores the values as given and neither orders nor checks them.
 */
package jp.welvimex.android.pdfium;

public class PdfRect
{
    private final double mLeft;
    private final double mTop;
    private final double mRight;
    private final double mBottom;

    PdfRect(double left, double top, double right, double bottom)
    {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public double getBottom()
    {
        return mBottom;
    }

    public double getLeft()
    {
        return mLeft;
    }

    public double getRight()
    {
        return mRight;
    }

    public double getTop()
    {
        return mTop;
    }
}
