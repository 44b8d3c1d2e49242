/*
 * Integer and float helpers for fitting image sizes inside limits, for power-of-two checks and for
 * sample sizes; TileInfo uses isPower2 to validate tile sizes.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class Calculator {

    /**
     * Returns true only when dst starts at the origin and src is the same power-of-two multiple of
     * dst on both axes: 512x512 over 256x256 gives a factor of 2 and true, while 300x300 over
     * 100x100 gives a factor of 3 and false.
     */
    public static boolean canUseForInBitmap(@NonNull Rect src, @NonNull Rect dst, @NonNull Bitmap bitmap) {
        if (dst.left != 0 || dst.top != 0) {
            return false;
        }
        int rw = src.width() % dst.width();
        int rh = src.height() % dst.height();
        int sw = src.width() / dst.width();
        int sh = src.height() / dst.height();
        return rw == 0 && rh == 0 && sw == sh && isPower2(sw);
    }

    @NonNull
    public static Rect createCappedRect(int width, int height, int maxWidth, int maxHeight) {
        if (width <= maxWidth && height <= maxHeight) {
            return new Rect(0, 0, width, height);
        }
        return createScaledRect(width, height, maxWidth, maxHeight);
    }

    @NonNull
    public static Rect createScaledRect(int width, int height, int maxWidth, int maxHeight) {
        // Scale by the larger ratio so that the result fits inside the limits
        double scaleFactor = Math.max((double) width / maxWidth, (double) height / maxHeight);
        // Dividing by the larger ratio and truncating: 4000x3000 into 1000x1000 gives a factor of
        // 4 and 1000x750. A side cut to 0 is raised to 1 just below.
        width /= scaleFactor;
        height /= scaleFactor;
        if (width == 0) {
            width++;
        }
        if (height == 0) {
            height++;
        }
        return new Rect(0, 0, width, height);
    }

    public static int findBestSampleSize(@NonNull Rect src, @NonNull Rect limit) {
        return findBestSampleSize(src.width(), src.height(), limit.width(), limit.height());
    }

    public static int findBestSampleSize(int srcWidth, int srcHeight, int limitWidth, int limitHeight) {
        float scale = Math.min((float) srcWidth / limitWidth, (float) srcHeight / limitHeight);
        float sampleSize = 1;
        // Finds the largest power of two not above the smaller ratio: 4000x3000 against 1000x1000
        // gives min(4, 3) = 3, so 2. Any ratio under 2 gives 1.
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        return (int) sampleSize;
    }

    public static boolean isPower2(int n) {
        // n & (n - 1) clears the lowest set bit, so 8 & 7 is 0 but 6 & 5 is 4. Zero and negative
        // values fail the first test.
        return (n >= 1) && ((n & (n - 1)) == 0);
    }
}
