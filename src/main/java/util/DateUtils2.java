/*
 * Parses one date string against a pattern the caller supplies, using English month and day names,
 * and turns a mismatch into null instead of an exception.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing for server responses.
 */
public final class DateUtils2 {

	private DateUtils2() {
	}

	/** Null when the value does not match the pattern. */
	public static Date parse(String pattern, String value) {
		try {
			// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
			// Parsing is lenient by default, so an out-of-range field such as month 13 rolls over
			// into the next year.
			return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}
}
