/*
 * Immutable width and height read from a viewport meta string. The static parse is the only way to
 * create an instance.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The width and height of a viewport meta value such as "width=1200, height=1600"; a missing or
 * unreadable value is 0.
 */
public class ViewportProperties {
    private final float mWidth;
    private final float mHeight;

    private ViewportProperties(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    @NonNull
    public static ViewportProperties parse(@Nullable String content) {
        float width = 0.0f;
        float height = 0.0f;
        if (content != null) {
            // Pairs may be separated by commas or semicolons, and each pair splits only at its
            // first "=". For example, "width=1200; height = 1600.5" gives 1200 and 1600.5.
            for (String pair : content.split("[,;]")) {
                String[] kv = pair.split("=", 2);
                // A part with no "=", such as "initial-scale" on its own, is skipped.
                if (kv.length != 2) {
                    continue;
                }
                // A bad number leaves that side at its earlier value, so "width=abc" keeps 0, and
                // a repeated key keeps the last readable value.
                try {
                    String key = kv[0].trim();
                    // Keys are matched case-sensitively after trimming, so "Width=100" is ignored.
                    if ("width".equals(key)) {
                        width = Float.parseFloat(kv[1].trim());
                    } else if ("height".equals(key)) {
                        height = Float.parseFloat(kv[1].trim());
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new ViewportProperties(width, height);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
