package jp.welvimex.android.mars.core;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * A class for storing page header settings.
 */
public class PageHeaderSettings {

    /** Whether the title is displayed or not. */
    public boolean showTitle;

    /** The font size of the title. */
    public @FloatRange(from = 0.0) float titleFontSize;

    /** The color of the title. */
    public int titleColor;

    /** The font family of the title. */
    public @Nullable String titleFontFamily;

    /** Whether the page number is displayed or not. */
    public boolean showPageNumber;

    /** The font size of the page number. */
    public @FloatRange(from = 0.0) float pageNumberFontSize;

    /** The color of the page number. */
    public int pageNumberColor;

    /** The font family of the page number. */
    public @Nullable String pageNumberFontFamily;
}
