/*
 * A callback run with the GL10 instance so it can issue GL calls.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

import javax.microedition.khronos.opengles.GL10;

public interface GlRunnable {
    void run(@NonNull GL10 gl);
}
