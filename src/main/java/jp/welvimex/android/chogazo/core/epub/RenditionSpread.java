/*
 * Converts the package-wide rendition:spread meta value to a constant and back into a spine
 * property string, so package and per-page settings share one type.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * When two pages may be shown as a spread (rendition:spread); getValue is the spine property form.
 */
enum RenditionSpread {
    NONE("none"),
    LANDSCAPE("landscape"),
    PORTRAIT("portrait"),
    BOTH("both"),
    ;

    private final String mName;

    RenditionSpread(@NonNull String name) {
        mName = name;
    }

    @NonNull
    String getValue() {
        // LANDSCAPE gives "rendition:spread-landscape", while parse expects the bare "landscape".
        return "rendition:spread-" + mName;
    }

    /**
     * Reads the package-wide meta value; "auto", unknown or missing values give BOTH.
     */
    @NonNull
    static RenditionSpread parse(@Nullable String value) {
        // Case-sensitive: "Landscape" matches nothing and gives BOTH.
        for (RenditionSpread spread : values()) {
            if (spread.mName.equals(value)) {
                return spread;
            }
        }
        return BOTH;
    }
}
