/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.welvimex.android.pdfium;

class PdfMeta
{
}
