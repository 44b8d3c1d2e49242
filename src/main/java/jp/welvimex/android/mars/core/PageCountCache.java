/*
 * Holds a set of layout settings (orientation, presentation and synthesis types, font, margins,
 * line height, size, ruby and spread flags, user style sheets, root file index) together with an
 * array of page counts. Each value has a plain getter and setter. Nothing here computes or checks
 * values; the object only stores what callers set and hands it back. Enum and string fields start
 * at fixed defaults and numeric and boolean fields at zero or false, so a fresh instance can be
 * read before any setter runs.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.util.Arrays;

import jp.welvimex.android.mars.core.setting.FontFamily;

public class PageCountCache {

    private AuxiliaryPresentationType mAuxiliaryPresentationType = AuxiliaryPresentationType.HIDDEN;
    private ScreenOrientation mDeviceOrientation = ScreenOrientation.PORTRAIT;
    private SynthesisType mSynthesisType = SynthesisType.FILL_EACH_HALF;
    private FontFamily mFontFamily = FontFamily.DEFAULT;
    private String mReflowableUserStyleSheet = "";
    private String mFxlUserStyleSheet = "";
    /**
     * The numeric and boolean fields below have no initializer, so they read as 0, 0.0f or false
     * until set. No setter range-checks its value, so negative sizes or margins are stored as
     * given.
     */
    private float mLineHeight;
    private int mFontSize;
    private int mMarginTop;
    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginBottom;
    private boolean mIsUsingRuby;
    private boolean mIsTwoPageSpread;
    private int mWidth;
    private int mHeight;
    private int mInterpageSpace;
    private int mRootFileIndex;

    /**
     * Starts as an empty array and is only ever replaced by a copy in setPageCounts, so
     * getPageCounts never returns null.
     */
    private int[] mPageCounts = new int[0];

    public @NonNull AuxiliaryPresentationType getAuxiliaryPresentationType() {
        return this.mAuxiliaryPresentationType;
    }

    public @NonNull ScreenOrientation getDeviceOrientation() {
        return this.mDeviceOrientation;
    }

    public @NonNull FontFamily getFontFamily() {
        return this.mFontFamily;
    }

    public int getFontSize() {
        return this.mFontSize;
    }

    public @NonNull String getFxlUserStyleSheet() {
        return this.mFxlUserStyleSheet;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public int getInterpageSpace() {
        return this.mInterpageSpace;
    }

    public float getLineHeight() {
        return this.mLineHeight;
    }

    public int getMarginBottom() {
        return this.mMarginBottom;
    }

    public int getMarginLeft() {
        return this.mMarginLeft;
    }

    public int getMarginRight() {
        return this.mMarginRight;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing into the returned array
     * changes the counts held by this object.
     */
    public @NonNull int[] getPageCounts() {
        return this.mPageCounts;
    }

    public @NonNull String getReflowableUserStyleSheet() {
        return this.mReflowableUserStyleSheet;
    }

    public int getRootFileIndex() {
        return this.mRootFileIndex;
    }

    public @NonNull SynthesisType getSynthesisType() {
        return this.mSynthesisType;
    }

    public boolean getTwoPageSpread() {
        return this.mIsTwoPageSpread;
    }

    public boolean getUsingRuby() {
        return this.mIsUsingRuby;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setAuxiliaryPresentationType(@NonNull AuxiliaryPresentationType auxiliaryPresentationType) {
        this.mAuxiliaryPresentationType = auxiliaryPresentationType;
    }

    public void setDeviceOrientation(@NonNull ScreenOrientation deviceOrientation) {
        this.mDeviceOrientation = deviceOrientation;
    }

    public void setFontFamily(@NonNull FontFamily fontFamily) {
        this.mFontFamily = fontFamily;
    }

    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

    public void setFxlUserStyleSheet(@NonNull String fxlUserStyleSheet) {
        this.mFxlUserStyleSheet = fxlUserStyleSheet;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setInterpageSpace(int interpageSpace) {
        this.mInterpageSpace = interpageSpace;
    }

    public void setLineHeight(float lineHeight) {
        this.mLineHeight = lineHeight;
    }

    public void setMarginBottom(int marginBottom) {
        this.mMarginBottom = marginBottom;
    }

    public void setMarginRight(int marginRight) {
        this.mMarginRight = marginRight;
    }

    public void setMarginTop(int marginTop) {
        this.mMarginTop = marginTop;
    }

    /**
     * Stores a copy of the whole array, so later changes to the caller's array do not reach this
     * object. A null argument throws NullPointerException when its length is read.
     */
    public void setPageCounts(@NonNull int[] pageCounts) {
        this.mPageCounts = Arrays.copyOf(pageCounts, pageCounts.length);
    }

    public void setReflowableUserStyleSheet(@NonNull String reflowableUserStyleSheet) {
        this.mReflowableUserStyleSheet = reflowableUserStyleSheet;
    }

    public void setRootFileIndex(int rootFileIndex) {
        this.mRootFileIndex = rootFileIndex;
    }

    public void setSynthesisType(@NonNull SynthesisType synthesisType) {
        this.mSynthesisType = synthesisType;
    }

    public void setTwoPageSpread(boolean twoPageSpread) {
        this.mIsTwoPageSpread = twoPageSpread;
    }

    public void setUsingRuby(boolean usingRuby) {
        this.mIsUsingRuby = usingRuby;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * The only setter for the left margin, paired with getMarginLeft despite its name.
     */
    public void setmMarginLeft(int marginLeft) {
        this.mMarginLeft = marginLeft;
    }
}
