/*
 * Static wrappers over android.util.Log. Info and debug lines are written only while
 * CypherDrmLogInfo.isLogprint() is true; errors are always written.
 */
package logging;

import android.util.Log;

import jp.co.ralbedor.android.cypherdrm.CypherDrmLogInfo;

/**
 * SDK log; debug and info lines only when detailed logging is on (CONFIG_DETAILED_LOGGING).
 */
public final class Logger {

	private static final String TAG = "CypherGuard";

	private Logger() {
	}

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (CypherDrmLogInfo.isLogprint()) {
			// String.valueOf turns a null message into the text "null" rather than passing null to
			// Log.
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		if (CypherDrmLogInfo.isLogprint()) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void error(Throwable e) {
		// The throwable must not be null; a null getMessage() is logged as "null" together with
		// the stack trace.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
