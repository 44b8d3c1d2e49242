/*
 * PdfiumException subclass for a broken page; its constructor is package-private and marked for
 * native callers.
 */
package jp.welvimex.android.pdfium;

public class BrokenPageException extends PdfiumException
{
    @UsedByNative
    BrokenPageException(String message)
    {
        super(message);
    }
}
