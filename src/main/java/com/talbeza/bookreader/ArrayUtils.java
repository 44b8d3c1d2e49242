/*
 * Static helper that orders int arrays lexicographically.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Compares element by element; when one array is a prefix of the other the shorter comes
     * first.
     */
    public static int compare(@NonNull int[] lhs, @NonNull int[] rhs) {
        // Examples: {1,2} against {1,3} gives -1 at index 1, {1,2} against {1,2,0} gives -1 by
        // length, and two equal arrays give 0.
        final int n = Math.min(lhs.length, rhs.length);
        for (int i = 0; i < n; i++) {
            if (lhs[i] != rhs[i]) {
                return lhs[i] < rhs[i] ? -1 : 1;
            }
        }
        return Integer.compare(lhs.length, rhs.length);
    }
}
