/*
 * Holds the reader's display settings as plain mutable fields: colors, fonts, line and page
 * layout, header, media player choice, search-hit colors and two scroll indicators. Nearly every
 * value starts from a field default, and callers read it through getters and change some of them
 * through setters. Most setters store their argument unchecked. setFontSize rejects non-positive
 * sizes, and setMargin turns null into a fresh MarginSet, so no getter marked non-null ever
 * returns null. The package-private constructor needs a Context only to build the two
 * fade-in/fade-out scroll indicator drawables. Getters hand back the held objects themselves, not
 * copies.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.PageLayout;

/**
 * ビューアの表示設定を保持します.
 * 本クラスのコンストラクタは {@code package-private} です.
 */

public final class Configuration {

    /**
     * Initial value of mPageAlignmentDirection, also exposed so other code can compare against the
     * default.
     */
    public static final Axis DEFAULT_PAGE_ALIGNMENT_DIRECTION = Axis.HORIZONTAL;

    /**
     * Stored by setGutterDisplayMode; the default is DEPEND_ON_CONTENT.
     */
    public enum GutterDisplayMode {
        /** ガターを強制的に表示します */
        VISIBLE,
        /** コンテンツに従い, ガターの表示/非表示を制御します */
        DEPEND_ON_CONTENT,
        /** ガターを強制的に非表示にします */
        INVISIBLE
    }

    /** FontFaceの設定です */
    public enum FontFace {
        /** コンテンツ側の指定を使います */
        AUTHOR,
        /** セリフ体フォントを使います */
        SERIF,
        /** サンセリフ体フォントを使います */
        SANS_SERIF
    }

    /** 横向き時の見開き表示の方法です */
    public enum LandscapeSyntheticSpread {
        SINGLE,

        SINGLE_SCROLLABLE,

        DOUBLE,
    }

    /**
     * Audio and video each hold their own value of this type.
     */
    public enum MediaPlayerType {
        /** 常に内部プレイヤーを使います.  */
        INTERNAL_ALWAYS,

        /** コンテンツに従い, 内部/外部プレイヤーを使い分けます. */
        DEPEND_ON_CONTENTS,

        /** 常に外部プレイヤーを使います.  */
        EXTERNAL_ALWAYS
    }

    private Bitmap mLoadingImage;
    /**
     * ARGB ints: an alpha byte of zero, as in 0x00000000, means fully transparent.
     */
    private int mForegroundColor = 0x00000000;
    private int mBackgroundColor = 0x00000000;
    /**
     * Alpha byte 0x80 is 128 of 255, so the default selection background is about half opaque.
     */
    private int mSelectionBackgroundColor = 0x800781AA;
    private int mSelectionForegroundColor = 0xFF000000;
    /**
     * Must stay positive; setFontSize throws for zero or below.
     */
    private int mFontSize = 100;
    /**
     * -1 until setLineHeight is called, and the setter accepts any float including negatives.
     */
    private float mLineHeight = -1;
    private String mStandardFontFamily = "";
    private String mSerifFontFamily = "";
    private String mSansSerifFontFamily = "";
    private LandscapeSyntheticSpread mLandscapeSyntheticSpread = LandscapeSyntheticSpread.DOUBLE;
    private GutterDisplayMode mGutterDisplayMode = GutterDisplayMode.DEPEND_ON_CONTENT;
    private Axis mPageAlignmentDirection = DEFAULT_PAGE_ALIGNMENT_DIRECTION;
    /**
     * Never null: it starts as a new MarginSet and setMargin replaces null with another new one.
     */
    private MarginSet mMargins = new MarginSet();
    /**
     * Returned by getInterpageSpace; setInterpageSpace stores any int without a range check.
     */
    private int mInterPageSpace = 10;
    private boolean mLockScrollDirection = false;
    private FontFace mFontFace = FontFace.AUTHOR;

    /**
     * Alpha 0xFF, so the default is fully opaque.
     */
    private int mBlankSpaceColor = 0xFFFFFFFF;

    private int mLinkForegroundColor = 0x00000000;
    private boolean mShowsHeader = true;
    private boolean mShowsPageNumber = true;

    /**
     * -1 until setHeaderTextSize stores a value; that setter does not validate.
     */
    private int mHeaderTextSize = -1;

    private String mHeaderFontFamily = "";

    // 音声/動画の再生に使うプレイヤーの設定
    private MediaPlayerType mAudioPlayingType = MediaPlayerType.INTERNAL_ALWAYS;
    /**
     * Copied from mAudioPlayingType when the object is built. This works only because that field
     * is declared and initialized above this one. After that the two fields are independent.
     */
    private MediaPlayerType mVideoPlayingType = mAudioPlayingType;

    /**
     * Returned by getContentsPreviewPageCount.
     */
    private int mPageCount = 0;

    /**
     * All four search-hit defaults have alpha 0xFF (opaque). Setters exist only for the two
     * background colors.
     */
    private int mSearchHitFocusedBackgroundColor = 0xFF00FF00;
    private int mSearchHitFocusedForegroundColor = 0xFF000000;
    private int mSearchHitUnfocusedBackgroundColor = 0xFFFFFF00;
    private int mSearchHitUnfocusedForegroundColor = 0xFF000000;

    private String mUserStyleSheet = "";

    /**
     * Returned by getDefaultPageLayout.
     */
    private PageLayout mPageLayout = PageLayout.DEFAULT;

    /**
     * Final and built once per Configuration in the constructor, so each instance owns its own
     * indicator wrappers.
     */
    @NonNull private final Drawable mVerticalScrollIndicator;
    @NonNull private final Drawable mHorizontalScrollIndicator;

    /**
     * Each scroll bar resource is wrapped with timings in milliseconds: 0 before fade-in, 300
     * fading in, 3000 fully visible, 1000 fading out. That is 4300 ms from restart until the
     * indicator vanishes.
     */
    Configuration(@NonNull Context context) {
        mVerticalScrollIndicator = new FadeInFadeOutDrawable(
                context.getResources().getDrawable(BookReaderR.drawable.viewer_scroll_v_a), 0, 300, 3000, 1000);
        mHorizontalScrollIndicator = new FadeInFadeOutDrawable(
                context.getResources().getDrawable(BookReaderR.drawable.viewer_scroll_h_a), 0, 300, 3000, 1000);
    }

    @NonNull
    public MediaPlayerType getAudioPlayerType() {
        return mAudioPlayingType;
    }

    @ColorInt
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @ColorInt
    public int getBlankSpaceColor() {
        return mBlankSpaceColor;
    }

    /**
     * Returns mPageCount, which defaults to 0.
     */
    public int getContentsPreviewPageCount() {
        return mPageCount;
    }

    @NonNull
    public PageLayout getDefaultPageLayout() {
        return mPageLayout;
    }

    @NonNull
    public FontFace getFontFace() {
        return mFontFace;
    }

    public int getFontSize() {
        return mFontSize;
    }

    @ColorInt
    public int getForegroundColor() {
        return mForegroundColor;
    }

    @NonNull
    public GutterDisplayMode getGutterDisplayMode() {
        return mGutterDisplayMode;
    }

    @NonNull
    public String getHeaderFontFamily() {
        return mHeaderFontFamily;
    }

    public int getHeaderTextSize() {
        return mHeaderTextSize;
    }

    @NonNull
    public Drawable getHorizontalScrollIndicator() {
        return mHorizontalScrollIndicator;
    }

    @IntRange
    public int getInterpageSpace() {
        return mInterPageSpace;
    }

    @NonNull
    public LandscapeSyntheticSpread getLandscapeSyntheticSpread() {
        return mLandscapeSyntheticSpread;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    @ColorInt
    public int getLinkForegroundColor() {
        return mLinkForegroundColor;
    }

    @Nullable
    public Bitmap getLoadingImage() {
        return mLoadingImage;
    }

    public boolean getLockScrollDirection() {
        return mLockScrollDirection;
    }

    /**
     * Returns the held MarginSet itself, not a copy, and it is never null.
     */
    @NonNull
    public MarginSet getMargin() {
        return mMargins;
    }

    @NonNull
    public Axis getPageAlignmentDirection() {
        return mPageAlignmentDirection;
    }

    @NonNull
    public String getSansSerifFontFamily() {
        return mSansSerifFontFamily;
    }

    @ColorInt
    public int getSearchHitFocusedBackgroundColor() {
        return mSearchHitFocusedBackgroundColor;
    }

    @ColorInt
    public int getSearchHitFocusedForegroundColor() {
        return mSearchHitFocusedForegroundColor;
    }

    @ColorInt
    public int getSearchHitUnfocusedBackgroundColor() {
        return mSearchHitUnfocusedBackgroundColor;
    }

    @ColorInt
    public int getSearchHitUnfocusedForegroundColor() {
        return mSearchHitUnfocusedForegroundColor;
    }

    @ColorInt
    public int getSelectionBackgroundColor() {
        return mSelectionBackgroundColor;
    }

    @ColorInt
    public int getSelectionForegroundColor() {
        return mSelectionForegroundColor;
    }

    @NonNull
    public String getSerifFontFamily() {
        return mSerifFontFamily;
    }

    public boolean getShowsHeader() {
        return mShowsHeader;
    }

    public boolean getShowsPageNumber() {
        return mShowsPageNumber;
    }

    @NonNull
    public String getStandardFontFamily() {
        return mStandardFontFamily;
    }

    @NonNull
    public String getUserStyleSheet() {
        return mUserStyleSheet;
    }

    @NonNull
    public Drawable getVerticalScrollIndicator() {
        return mVerticalScrollIndicator;
    }

    /**
     * Reads mVideoPlayingType, which was copied from the audio value at construction.
     */
    @NonNull
    public MediaPlayerType getVideoPlayerType() {
        return mVideoPlayingType;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setBlankSpaceColor(@ColorInt int blankSpaceColor) {
        mBlankSpaceColor = blankSpaceColor;
    }

    public void setFontFace(@NonNull FontFace face) {
        mFontFace = face;
    }

    /**
     * Throws IllegalArgumentException for 0 or any negative size and leaves the previous value in
     * place. For example, setFontSize(0) throws and 100 remains.
     */
    public void setFontSize(int fontSize) {
        if (fontSize <= 0)
            throw new IllegalArgumentException();
        mFontSize = fontSize;
    }

    public void setForegroundColor(@ColorInt int foregroundColor) {
        mForegroundColor = foregroundColor;
    }

    public void setGutterDisplayMode(@NonNull GutterDisplayMode gutterDisplayMode) {
        mGutterDisplayMode = gutterDisplayMode;
    }

    /**
     * Any int is stored, including the -1 default or other negatives.
     */
    public void setHeaderTextSize(int value) {
        mHeaderTextSize = value;
    }

    public void setInterpageSpace(@IntRange int interpageSpace) {
        mInterPageSpace = interpageSpace;
    }

    public void setLandscapeSyntheticSpread(@NonNull LandscapeSyntheticSpread mode) {
        mLandscapeSyntheticSpread = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * Null resets the margins to a new default MarginSet, which keeps getMargin non-null.
     */
    public void setMargin(@Nullable MarginSet margin) {
        mMargins = margin == null ? new MarginSet() : margin;
    }

    public void setPageAlignmentDirection(@NonNull Axis direction) {
        mPageAlignmentDirection = direction;
    }

    public void setSansSerifFontFamily(@NonNull String face) {
        mSansSerifFontFamily = face;
    }

    public void setSearchHitFocusedBackgroundColor(@ColorInt int searchHitFocusedBackgroundColor) {
        mSearchHitFocusedBackgroundColor = searchHitFocusedBackgroundColor;
    }

    public void setSearchHitUnfocusedBackgroundColor(@ColorInt int searchHitUnfocusedBackgroundColor) {
        mSearchHitUnfocusedBackgroundColor = searchHitUnfocusedBackgroundColor;
    }

    public void setSerifFontFamily(@NonNull String face) {
        mSerifFontFamily = face;
    }

    public void setShowsHeader(boolean show) {
        mShowsHeader = show;
    }

    public void setStandardFontFamily(@NonNull String family) {
        mStandardFontFamily = family;
    }
}
