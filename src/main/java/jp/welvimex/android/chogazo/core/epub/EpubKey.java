/*
 * Builds and reads key strings made of tagged segments, each written as //TAG:value, such as
 * //IMAGE:path or //VIEWPORT_SIZE:w,h. The package-level Builder and createErrorKey write keys.
 * The public getters read one segment back through getValue and return null when its tag is
 * absent.
 */
package jp.welvimex.android.chogazo.core.epub;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.ramen.Size;

public class EpubKey {
    @Nullable
    public static ErrorKeyInfo getError(@NonNull String key) {
        final String value = getValue(key, "//ERROR:");
        if (value == null) {
            return null;
        }
        return new ErrorKeyInfo(value);
    }

    @Nullable
    public static String getImagePath(@NonNull String key) {
        return getValue(key, "//IMAGE:");
    }

    @Nullable
    public static String getPdfPath(@NonNull String key) {
        return getValue(key, "//PDF:");
    }

    @Nullable
    public static Size getViewportSize(@NonNull String key) {
        final String value = getValue(key, "//VIEWPORT_SIZE:");
        if (value == null) {
            return null;
        }

        // Expects width,height as the builder writes it. A missing comma or a non-number makes the
        // index or parse throw instead of returning null.
        final String[] s = value.split(",", 2);
        return new Size(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
    }

    @NonNull
    static String createErrorKey(int errorCode,
                                 @NonNull String errorMessage, @NonNull EpubCfi cfi) {
        return "//ERROR:" + ErrorKeyInfo.createKey(errorCode, errorMessage, cfi);
    }

    @Nullable
    private static String getValue(@NonNull String key, @NonNull String start) {
        // Uses the first occurrence of the tag. The value runs to the next // or to the end of the
        // key, so a value that holds // comes back cut short. For "//IMAGE:a.png//PDF:b.pdf" and
        // the tag //IMAGE:, the result is a.png.
        final int startAt = key.indexOf(start);
        if (startAt < 0) {
            return null;
        }

        final int valueAt = startAt + start.length();
        int endAt = key.indexOf("//", valueAt);
        if (endAt < 0) {
            endAt = key.length();
        }

        return key.substring(valueAt, endAt);
    }

    static class Builder {
        private String mXhtmlPath;
        private String mImagePath;
        private String mPdfPath;
        private Size mViewportSize;

        @NonNull
       String build() {
            // At least one of the image or PDF paths must be set. An empty string passes this
            // check but is then left out of the key.
            if (mImagePath == null
                    && mPdfPath == null) {
                throw new IllegalStateException();
            }

            final StringBuilder sb = new StringBuilder();

            // Segments are written in a fixed order, and null or empty values are skipped.
            if (!TextUtils.isEmpty(mXhtmlPath)) {
                sb.append("//XHTML:");
                sb.append(mXhtmlPath);
            }

            if (!TextUtils.isEmpty(mImagePath)) {
                sb.append("//IMAGE:");
                sb.append(mImagePath);
            }

            if (!TextUtils.isEmpty(mPdfPath)) {
                sb.append("//PDF:");
                sb.append(mPdfPath);
            }

            if (mViewportSize != null) {
                sb.append("//VIEWPORT_SIZE:");
                sb.append(mViewportSize.width);
                sb.append(',');
                sb.append(mViewportSize.height);
            }

            return sb.toString();
        }

        @NonNull
        Builder setImagePath(@Nullable String path) {
            mImagePath = path;
            return this;
        }

        @NonNull
        Builder setPdfPath(@Nullable String path) {
            mPdfPath = path;
            return this;
        }

        @NonNull
        Builder setViewportSize(@Nullable Size size) {
            mViewportSize = size;
            return this;
        }

        @NonNull
        Builder setXhtmlPath(@Nullable String path) {
            mXhtmlPath = path;
            return this;
        }
    }

}
