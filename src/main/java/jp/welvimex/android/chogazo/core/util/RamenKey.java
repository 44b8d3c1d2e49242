/*
 * Builds and splits keys of the form pageIndex_contentKey; for example 3 and abc give 3_abc.
 */
package jp.welvimex.android.chogazo.core.util;

import androidx.annotation.NonNull;

public class RamenKey {
    @NonNull
    public static String generateKey(int pageIndex, @NonNull String contentKey) {
        return pageIndex + "_" + contentKey;
    }

    public static int getPageIndex(@NonNull String ramenKey) {
        // Splitting at the first underscore lets the content key itself contain underscores.
        return Integer.parseInt(ramenKey.substring(0, ramenKey.indexOf("_")));
    }

    public static String getContentKey(@NonNull String ramenKey) {
        return ramenKey.substring(ramenKey.indexOf("_") + 1);
    }
}
