/*
 * PdfiumException subclass carrying only a message; its constructor is marked UsedByNative.
 */
package jp.welvimex.android.pdfium;

public class UnsupportedDocumentException extends PdfiumException
{
    @UsedByNative
    UnsupportedDocumentException(String message)
    {
        super(message);
    }
}
