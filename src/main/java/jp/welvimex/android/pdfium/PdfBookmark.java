package jp.welvimex.android.pdfium;

/**
 * An outline entry of a PDF.
 */
public class PdfBookmark
{
}
