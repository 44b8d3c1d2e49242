/*
 * Forwards log(tag, msg) unchanged to logging.Logger, so the same gating applies.
 */
package logger;

/**
 * SDK log; see {@link logging.Logger}.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String msg) {
		logging.Logger.log(tag, msg);
	}
}
