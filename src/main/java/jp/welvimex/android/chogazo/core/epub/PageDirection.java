/*
 * Maps a page-direction string to RTL, LTR or DEFAULT.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

enum PageDirection {
    RTL("rtl"),
    LTR("ltr"),
    DEFAULT("default"),
    ;

    private final String mValue;

    PageDirection(@NonNull String value) {
        mValue = value;
    }


    @NonNull
    static PageDirection parse(@Nullable String value) {
        // Matching is exact and case-sensitive, so "RTL", null or unknown text all yield DEFAULT.
        for (PageDirection direction : PageDirection.values()) {
            if (direction.mValue.equals(value)) {
                return direction;
            }
        }
        return PageDirection.DEFAULT;
    }
}
