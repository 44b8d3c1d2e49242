/*
 * Immutable link action holding its kind and a destination string. In getLinks that string is a
 * page index as text, a URI or a file path.
 */
package jp.welvimex.android.pdfium;

import androidx.annotation.NonNull;

public class PdfiumAction
{
    public enum ActionType
    {
        UNSUPPORTED_ACTION,
        CURRENT_DOCUMENT_PAGE,
        ANOTHER_DOCUMENT_PAGE,
        URI_WEB_PAGE,
        LAUNCH_APP_OR_OPEN_FILE
    }

    private final ActionType mActionType;
    private final String mDest;

    PdfiumAction(@NonNull ActionType actionType, @NonNull String dest)
    {
        mActionType = actionType;
        mDest = dest;
    }

    @NonNull
    public ActionType getActionType()
    {
        return mActionType;
    }

    @NonNull
    public String getDest()
    {
        return mDest;
    }
}
