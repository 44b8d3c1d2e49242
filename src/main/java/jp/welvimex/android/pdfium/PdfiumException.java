/*
 * Checked base exception carrying only a message; its package-private constructor is marked
 * UsedByNative.
 */
package jp.welvimex.android.pdfium;

public class PdfiumException extends Exception
{
    @UsedByNative
    PdfiumException(String message)
    {
        super(message);
    }
}
