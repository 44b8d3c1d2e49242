/*
 * PdfiumException subclass for a rejected password, created from native code.
 */
package jp.welvimex.android.pdfium;

public class InvalidPasswordException extends PdfiumException
{
    @UsedByNative
    InvalidPasswordException(String message)
    {
        super(message);
    }
}
