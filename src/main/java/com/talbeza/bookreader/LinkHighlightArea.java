package com.talbeza.bookreader;

import androidx.annotation.NonNull;

/**
 * リンクハイライトを表示したい領域を表すクラスです。
 * 通常、この情報をもとにリンクハイライトを表すビューを表示します。
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class LinkHighlightArea {

    @NonNull private final String mLinkId;
    private final int mWidth;
    private final int mHeight;

    // Built by LinkHighlightManager, where width and height are the link box size times the page
    // scale, cast to int.
    LinkHighlightArea(@NonNull String linkId, int width, int height) {
        // The link id has the form "pageIndex:linkAreaIndex", for example "3:7".
        mLinkId = linkId;
        mWidth = width;
        mHeight = height;
    }

    /**
     * この {@link LinkHighlightArea} のインスタンスの高さを返します。
     * @return 高さ
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * この {@link LinkHighlightArea} のインスタンスのリンクIDを返します。
     * @return リンクID
     */
    @NonNull
    public String getLinkId() {
        return mLinkId;
    }

    /**
     * この {@link LinkHighlightArea} のインスタンスの幅を返します。
     * @return 幅
     */
    public int getWidth() {
        return mWidth;
    }
}
