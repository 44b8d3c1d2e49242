package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

/**
 * Hands GL work to whatever owns the GL instance.
 */
public interface GlHandler {

    /**
     * Posts a GlRunnable to be run with a GL instance.
     * @param runnable GlRunnable
     */
    void post(@NonNull GlRunnable runnable);
}
