/*
 * Two mutable package-private fields, an int start position and a long link handle, with no
 * behavior.
 */
package jp.welvimex.android.pdfium;

/**
 * Cursor of a link enumeration: the next start position and the current link handle.
 */
class PdfiumLink
{
    int startPos;
    long hLinkLink;
}
