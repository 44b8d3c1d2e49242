package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

/**
 * Parameters to set when initializing Mars.
 */
public class MarsInitParams {

    /**
     * A builder class for creating {@link MarsInitParams}.
     */
    public static class Builder {

        private String mFontStandard = "";

        private String mFontSerif = "";

        private String mFontSansSerif = "";

        private String mFontCursive = "";

        /**
         * No setter in this builder changes the cursive, fantasy or fixed fonts, so built params
         * always carry the empty-string default for them.
         */
        private String mFontFantasy = "";

        private String mFontFixed = "";

        private boolean mIsReplacedElementHeightQuirkEnabled = false;

        /**
         * Creates and returns the instance of {@link MarsInitParams}.
         *
         * @return The instance of {@link MarsInitParams}.
         */
        public MarsInitParams build() {
            // Each call creates a new instance and copies the current values into it. Setter calls
            // made on the builder afterwards do not change params that were already built.
            MarsInitParams marsInitParams = new MarsInitParams();
            marsInitParams.mFontStandard = this.mFontStandard;
            marsInitParams.mFontSerif = this.mFontSerif;
            marsInitParams.mFontSansSerif = this.mFontSansSerif;
            marsInitParams.mFontCursive = this.mFontCursive;
            marsInitParams.mFontFantasy = this.mFontFantasy;
            marsInitParams.mFontFixed = this.mFontFixed;
            marsInitParams.mIsReplacedElementHeightQuirkEnabled =
                    this.mIsReplacedElementHeightQuirkEnabled;
            return marsInitParams;
        }

        /**
         * Sets whether replaced element height quirk is enabled or not.
         *
         * @param isReplacedElementHeightQuirkEnabled Whether replaced element height quirk is
         *                                            enabled or not.
         */
        public @NonNull Builder setReplacedElementHeightQuirkEnabled(
                boolean isReplacedElementHeightQuirkEnabled) {
            mIsReplacedElementHeightQuirkEnabled = isReplacedElementHeightQuirkEnabled;
            return this;
        }

        /**
         * Configure the setting to register the general purpose font to be substituted in the place
         * of Sans-Serif (gothic) font in the book content.
         *
         * @param sansSerifFont The common name of the font.
         */
        public @NonNull Builder setSansSerifFont(@NonNull String sansSerifFont) {
            // The setters store the given name as is, with no trimming or checking, and return
            // this builder so calls can be chained.
            mFontSansSerif = sansSerifFont;
            return this;
        }

        /**
         * Configure the setting to register the general purpose font to be substituted in the place
         * of Serif font in the book content.
         *
         * @param serifFont The common name of the font.
         */
        public @NonNull Builder setSerifFont(@NonNull String serifFont) {
            mFontSerif = serifFont;
            return this;
        }

        /**
         * Configure the setting to register the general purpose font used as the standard font
         * in the book content.
         *
         * @param standardFont The common name of the font.
         */
        public @NonNull Builder setStandardFont(@NonNull String standardFont) {
            mFontStandard = standardFont;
            return this;
        }
    }

    private String mFontStandard;

    private String mFontSerif;

    private String mFontSansSerif;

    private String mFontCursive;

    private String mFontFantasy;

    private String mFontFixed;

    private boolean mIsReplacedElementHeightQuirkEnabled;

    /**
     * Private, so instances can only come from Builder.build().
     */
    private MarsInitParams() {}

    /**
     * Gets a common name of a font face registered as default Cursive font.
     *
     * @return A common name of the font.
     */
    public @NonNull String getCursiveFont() {
        return mFontCursive;
    }

    /**
     * Gets a common name of a font face registered as default Fantasy font.
     *
     * @return A common name of the font.
     */
    public @NonNull String getFantasyFont() {
        return mFontFantasy;
    }

    /**
     * Gets a common name of a font face registered as default Fixed font.
     *
     * @return A common name of the font.
     */
    public @NonNull String getFixedFont() {
        return mFontFixed;
    }

    /**
     * Gets a common name of a font face registered as default Sans-Serif font.
     *
     * @return A common name of the font.
     */
    public @NonNull String getSansSerifFont() {
        return mFontSansSerif;
    }

    /**
     * Gets a common name of a font face registered as default Serif font.
     *
     * @return A common name of the font.
     */
    public @NonNull String getSerifFont() {
        return mFontSerif;
    }

    /**
     * Gets a common name of a font face registered as default Standard font.
     *
     * @return A common name of the font.
     */
    public @NonNull String getStandardFont() {
        return mFontStandard;
    }

    /**
     * Returns whether replaced element height quirk is enabled or not.
     *
     * @return Whether replaced element height quirk is enabled or not.
     */
    @UsedByNative
    public boolean isReplacedElementHeightQuirkEnabled() {
        // This getter is marked as used by native code. A rename or signature change would not be
        // caught by the Java compiler.
        return mIsReplacedElementHeightQuirkEnabled;
    }
}
