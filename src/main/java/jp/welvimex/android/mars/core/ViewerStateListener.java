/*
 * Callbacks for viewer state: book loaded, state changes, search progress and match changes,
 * critical failure and profile change. Reading-position ids arrive as a list with the index of the
 * focused one.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.util.List;

public interface ViewerStateListener {
    void onLoadBook();

    void onChangeViewerStates();

    void onSearchFinished();

    void onSearchReachedToEnd();

    void onChangeSearchMatchFocus();

    void onChangeSearchMatchCount();

    void onCriticalFailure();

    void onProfileChanged();

    void onReceiveReadingPositionIds(int focusedIndex, @NonNull List<ReadingPositionIdentifier> identifiers);
}
