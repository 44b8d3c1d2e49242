/*
 * An immutable pair of finite floats. The constructor rejects NaN and infinite values with an
 * IllegalArgumentException that names the offending field.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

public final class SizeF {
    
    public final float width;
    public final float height;

    public SizeF(float width, float height) throws IllegalArgumentException {
        throwIfNotFinite(width, "width");
        throwIfNotFinite(height, "height");
        this.width = width;
        this.height = height;
    }

    private static void throwIfNotFinite(float value, @NonNull String name) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException(name + " must not be NaN.");
        }
        if (Float.isInfinite(value)) {
            throw new IllegalArgumentException(name + " must not be infinite.");
        }
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        if (this == rhs) {
            return true;
        }
        if (rhs instanceof SizeF) {
            SizeF other = (SizeF) rhs;
            // Compares with ==, so 0.0f and -0.0f count as equal, and NaN cannot occur because the
            // constructor rejects it.
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the two bit patterns gives a size and its transpose the same hash, for example
        // 2x3 and 3x2.
        return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
    }

    @NonNull
    @Override
    public String toString() {
        return "width=" + width + ", height=" + height;
    }
}
