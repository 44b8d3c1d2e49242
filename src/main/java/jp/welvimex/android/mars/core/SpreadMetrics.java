/*
 * Holds scale factors, a fitting size and a packed integer profile, which set replaces all
 * together. The accessors decode flags and small fields from the profile bits.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class SpreadMetrics {

    /**
     * Marker annotations kept only in source; they tag the int getters but restrict no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AcsOrientation {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AcsScroll {}

    private float mCurrentScaleFactor = 1.0f;

    private float mCurrentReflowableScaleFactor = 0.0f;

    private float mFittingScaleFactor = 1.0f;

    private int mFittingWidth = 0;

    private int mFittingHeight = 0;

    /**
     * The profile packs its flags and fields as follows: bit 2 is the prepaginated slot flag, bit
     * 3 the two-page spread flag, bits 4-6 the scroll field and bits 7-8 the orientation field.
     * For 410 (binary 110011010), orientation is 3 and scroll is 1. The prepaginated flag is false
     * and the two-page flag is true.
     */
    private int mSpreadProfile = 0;

    @AcsOrientation
    int getAcsOrientation() {
        return (mSpreadProfile >> 7) & 3;
    }

    @AcsScroll
    int getAcsScroll() {
        return (mSpreadProfile >> 4) & 7;
    }

    float getFittingScaleFactor() {
        return mFittingScaleFactor;
    }

    int getSpreadProfile() {
        return mSpreadProfile;
    }

    boolean hasPrepaginatedSlot() {
        return (mSpreadProfile & 0x04) != 0;
    }

    boolean isShowingTwoPageSpread() {
        return (mSpreadProfile & 0x08) != 0;
    }

    void set(float currentScaleFactor, float currentReflowableScaleFactor,
            float fittingScaleFactor, int fittingWidth, int fittingHeight, int spreadProfile) {
        mCurrentScaleFactor = currentScaleFactor;
        mCurrentReflowableScaleFactor = currentReflowableScaleFactor;
        mFittingScaleFactor = fittingScaleFactor;
        mFittingWidth = fittingWidth;
        mFittingHeight = fittingHeight;
        mSpreadProfile = spreadProfile;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SpreadMetrics");
        builder.append("(");
        builder.append("currentScaleFactor=").append(mCurrentScaleFactor).append(", ");
        builder.append("currentReflowableScaleFactor=")
                .append(mCurrentReflowableScaleFactor).append(", ");
        builder.append("fittingScaleFactor=").append(mFittingScaleFactor).append(", ");
        builder.append("fittingWidth=").append(mFittingWidth).append(", ");
        builder.append("fittingHeight=").append(mFittingHeight);
        builder.append(")");
        return builder.toString();
    }
}
