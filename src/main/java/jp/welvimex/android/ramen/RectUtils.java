/*
 * Rectangle tests. intersects uses strict bounds, so a rectangle that only touches the view edge
 * does not count; contains is half-open, and an empty rectangle contains nothing.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

public class RectUtils {

    public static boolean intersects(@NonNull Size viewSize, float left, float top, float right, float bottom) {
        return 0.0f < right && left < viewSize.width &&
                0.0f < bottom && top < viewSize.height;
    }

    public static boolean contains(int left, int top, int right, int bottom, int x, int y) {
        return left < right && top < bottom
                && x >= left && x < right && y >= top && y < bottom;
    }
}
