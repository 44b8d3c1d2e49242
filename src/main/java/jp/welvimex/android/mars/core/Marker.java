package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import jp.welvimex.android.mars.core.setting.ContentColor;

/** A marker with an ID, a position in a publication and a color. */
public class Marker {

    private final String mMarkerId;

    /** A representation of a position in a publication. */
    private final String mCfiString;

    private final ContentColor mColor;

    /**
     * All fields are final and set only here, so a Marker's ID, position and color never change
     * after construction.
     */
    public Marker(@NonNull String markerId, @NonNull String cfiString, @NonNull ContentColor color) {
        mMarkerId = markerId;
        mCfiString = cfiString;
        mColor = color;
    }

    /**
     * A representation of a position in a publication.
     */
    public @NonNull String getCfiString() {
        return mCfiString;
    }

    public @NonNull ContentColor getColor() {
        return mColor;
    }

    /** Returns the markerId for identifying this. */
    public @NonNull String getMarkerId() {
        return mMarkerId;
    }
}
