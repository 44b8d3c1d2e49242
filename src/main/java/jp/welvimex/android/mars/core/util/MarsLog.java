/*
 * Static wrappers over android.util.Log with one fixed tag; debug and info run the text through
 * String.format only when arguments are given.
 */
package jp.welvimex.android.mars.core.util;

import android.util.Log;

/**
 * Log output of the engine's Java side, under the tag "Mars".
 */
public final class MarsLog {

    private static final String TAG = "Mars";

    private MarsLog() {
    }

    /**
     * Logs an empty debug line.
     */
    public static void d() {
        d("");
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }

    private static String format(String message, Object... args) {
        // With no arguments the text is logged as is, so d("100%") works; with arguments, a stray
        // % makes String.format throw.
        return (args == null || args.length == 0) ? message : String.format(message, args);
    }
}
