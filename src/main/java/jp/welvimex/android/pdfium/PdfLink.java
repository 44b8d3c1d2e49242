/*
 * Immutable pairing of a link's action with its page rectangle, built by PdfDocument.getLinks;
 * getDest returns the action's destination string.
 */
package jp.welvimex.android.pdfium;

import androidx.annotation.NonNull;

public class PdfLink
{
    private final PdfiumAction mAction;
    private final PdfRect mRect;

    PdfLink(@NonNull PdfiumAction action, @NonNull PdfRect pdfRect)
    {
        mAction = action;
        mRect = pdfRect;
    }

    @NonNull
    public PdfiumAction getAction()
    {
        return mAction;
    }

    @NonNull
    public String getDest()
    {
        return mAction.getDest();
    }

    public PdfRect getRect()
    {
        return mRect;
    }
}
