/*
 * Immutable colour. fromArgb packs four 8-bit channels into one int in RGBA order, and a flag
 * tells a real colour from UNSPECIFIED.
 */
package jp.welvimex.android.mars.core.setting;

/**
 * A colour given to the engine, or UNSPECIFIED to keep the content's own.
 */
public final class ContentColor {

    public static final ContentColor UNSPECIFIED = new ContentColor(0, false);
    public static final ContentColor BLACK = fromArgb(0xff, 0, 0, 0);

    private final int mRgba;
    private final boolean mSpecified;

    private ContentColor(int rgba, boolean specified) {
        mRgba = rgba;
        mSpecified = specified;
    }

    public static ContentColor fromArgb(int alpha, int red, int green, int blue) {
        // Alpha comes first among the arguments but lands in the low byte, and each channel is
        // masked to 8 bits, so 256 becomes 0. For example, fromArgb(0xff, 0x12, 0x34, 0x56) gives
        // 0x123456ff, and BLACK holds 0x000000ff.
        return new ContentColor(((red & 0xff) << 24) | ((green & 0xff) << 16) | ((blue & 0xff) << 8) | (alpha & 0xff), true);
    }

    public int getRgba() {
        return mRgba;
    }

    public boolean isSpecified() {
        return mSpecified;
    }
}
