/*
 * PdfiumException subclass for a broken document; its constructor is package-private and marked
 * for native callers.
 */
package jp.welvimex.android.pdfium;

public class BrokenDocumentException extends PdfiumException
{
    @UsedByNative
    BrokenDocumentException(String message)
    {
        super(message);
    }
}
