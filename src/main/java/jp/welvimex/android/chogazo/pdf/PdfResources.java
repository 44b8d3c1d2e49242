/*
 * Declares an empty final class with no members.
 */
package jp.welvimex.android.chogazo.pdf;

public final class PdfResources {
}
