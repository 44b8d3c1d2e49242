package com.talbeza.bookreader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * リンクハイライトの領域と {@link View} を保持する入れ物のクラスです。
 * {@link LinkHighlightManager} で使うためだけの入れ物のクラスです。
 */
class LinkHighlightAreaContainer {

    @NonNull private final LinkHighlightArea mLinkHighlightArea;

    /**
     * Null means no view is on screen now. Hiding sets it back to null but leaves mIsAlreadyShown
     * as it is.
     */
    @Nullable private View mLinkHighlightView = null;
    /**
     * Once true, LinkHighlightManager does not show this link again while the container stays in
     * its map. The flag is only forgotten when the container is removed.
     */
    private boolean mIsAlreadyShown = false;

    LinkHighlightAreaContainer(@NonNull LinkHighlightArea linkHighlightArea) {
        mLinkHighlightArea = linkHighlightArea;
    }

    /**
     * このクラスが持っている {@link LinkHighlightArea} を返します。
     * @return {@link LinkHighlightArea}
     */
    @NonNull
    /* package */ LinkHighlightArea getLinkHighlightArea() {
        return mLinkHighlightArea;
    }

    /**
     * このクラスが持っているリンクハイライトを表す {@link View} を返します。
     * @return リンクハイライトを表す {@link View}
     */
    @Nullable
    /* package */ View getLinkHighlightView() {
        return mLinkHighlightView;
    }

    /**
     * リンクIDを返す
     * @return リンクID
     */
    @NonNull
    /* package */ String getLinkId() {
        return mLinkHighlightArea.getLinkId();
    }

    /**
     * リンクハイライトが一度見えたかどうかを返す
     * @return {@code true:} 一度見えた {@code false:} 一度も見えていない
     */
    /* package */ boolean isAlreadyShown() {
        return mIsAlreadyShown;
    }

    /**
     * リンクハイライトが一度見えたかどうかを表すフラグを設定する
     * @param isAlreadyShown 一度見えたかどうかを表すフラグ
     */
    /* package */ void setAlreadyShown(boolean isAlreadyShown) {
        mIsAlreadyShown = isAlreadyShown;
    }

    /**
     * このクラスで持っているリンクハイライトを表す {@link View} を設定します。
     * @param linkHighlightView リンクハイライトを表す {@link View}
     */
    /* package */ void setLinkHighlightView(@Nullable View linkHighlightView) {
        mLinkHighlightView = linkHighlightView;
    }
}
