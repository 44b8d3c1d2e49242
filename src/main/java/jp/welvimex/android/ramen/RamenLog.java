package jp.welvimex.android.ramen;

import android.util.Log;

/**
 * DEBUG is evaluated once when the class loads; a later setprop takes effect only after the
 * process restarts.
 */
public final class RamenLog {

    /**
     * Whether verbose logging is enabled for the "Ramen" tag.
     * To enable it, run the following in a shell:
     *
     *     $ adb shell setprop jp.welvimex.android.ramen.Ramen VERBOSE
     */
    private static final boolean DEBUG = Log.isLoggable("Ramen", Log.VERBOSE);

}
