/*
 * Immutable width and height with value equality, so sizes can serve as hash keys.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

public final class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (rhs instanceof Size) {
            Size other = (Size) rhs;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, Size(2, 3) hashes to 65. Size(0, 31) and Size(1, 0) both hash to 31, which
        // only costs lookup speed because equals still tells them apart. Large values wrap around
        // silently.
        return width * 31 + height;
    }

    @NonNull
    @Override
    public String toString() {
        return "width=" + width + ", height=" + height;
    }
}
