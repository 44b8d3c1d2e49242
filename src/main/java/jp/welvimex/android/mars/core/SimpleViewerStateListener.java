/*
 * Every ViewerStateListener callback here has an empty body, so a subclass overrides only the
 * events it cares about and a super call does nothing. onReceiveReadingPositionIds likewise
 * ignores its focused index and identifier list.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A ViewerStateListener that does nothing; override what is needed.
 */
public class SimpleViewerStateListener implements ViewerStateListener {
    @Override
    public void onLoadBook() {
    }

    @Override
    public void onChangeViewerStates() {
    }

    @Override
    public void onSearchFinished() {
    }

    @Override
    public void onSearchReachedToEnd() {
    }

    @Override
    public void onChangeSearchMatchFocus() {
    }

    @Override
    public void onChangeSearchMatchCount() {
    }

    @Override
    public void onCriticalFailure() {
    }

    @Override
    public void onProfileChanged() {
    }

    @Override
    public void onReceiveReadingPositionIds(int focusedIndex, @NonNull List<ReadingPositionIdentifier> identifiers) {
    }
}
