/*
 * Single-method callback handed a created bitmap, which may be null.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapReceiver {
    void onBitmapCreated(@Nullable Bitmap bitmap);
}
