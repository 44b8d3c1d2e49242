/*
 * Callbacks through which the viewer hands user actions back to the app. Links arrive as URL
 * strings and presses and taps as an id with a swallowed flag. Script messages carry a serial and
 * marker clicks a uuid. Selection changes come with their quads and a fix behavior, and a page
 * jump reports whether it completed.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.util.List;

import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.selection.SelectionBounds;
import jp.welvimex.android.mars.core.selection.SelectionBoundsFixBehavior;

public interface ViewerFeedbackListener {
    void onRequestInternalLocation(@NonNull String url);

    void onIssuedInvalidLink();

    void onRequestExternalLink(@NonNull String url);

    void onRequestStandaloneViewing(@NonNull String url);

    void onPropagateScreenPress(int id, boolean isSwallowed);

    void onPropagateScreenTap(int id, boolean isSwallowed);

    void onReceiveJavaScriptMessage(int serial, @NonNull String message);

    void onMarkerClicked(@NonNull String uuid);

    void onSelectionBoundsChanged(@NonNull String selectionId, @NonNull SelectionBounds selectionBounds,
                                  @NonNull List<QuadWithPage> quads, @NonNull SelectionBoundsFixBehavior fixBehavior);

    void onJumpToPageFinished(@NonNull PageJumpListener destination, boolean complete);
}
