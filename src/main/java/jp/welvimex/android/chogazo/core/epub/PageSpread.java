/*
 * Maps the three spine itemref spread properties to constants, with NONE for a page naming none of
 * them; getValue returns the property text.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;

/**
 * Spine itemref properties that place a page on one side of a spread.
 */
enum PageSpread {
    LEFT("page-spread-left"),
    RIGHT("page-spread-right"),
    CENTER("rendition:page-spread-center"),
    NONE(""),
    ;

    private final String mValue;

    PageSpread(@NonNull String value) {
        mValue = value;
    }

    @NonNull
    String getValue() {
        return mValue;
    }
}
