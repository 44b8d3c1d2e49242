/*
 * Looks up a message pattern by key and fills its {0}-style placeholders with MessageFormat. A
 * missing bundle or key degrades to readable text instead of throwing.
 */
package util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message texts of the DRM SDK by key (LI_*, CA_*), from the bundle "cgmessages" when the app
 * ships one; otherwise the key itself stands for the text.
 */
public final class Messages {

	private static final String BUNDLE = "cgmessages";

	private Messages() {
	}

	public static String getString(String key, Object... args) {
		String pattern;
		try {
			// The bundle is looked up on every call; ResourceBundle caches bundles it has already
			// loaded.
			pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
		} catch (MissingResourceException e) {
			// Without the bundle or the key, the text is the key followed by each argument after a
			// space. For example, key LI_X with 3 and "a" gives "LI_X 3 a", and a null argument
			// shows as "null".
			pattern = key;
			for (Object arg : args) {
				pattern += " " + arg;
			}
			return pattern;
		}
		// A pattern with no arguments is returned as it stands, so quotes and braces in it are not
		// read as MessageFormat syntax.
		return args.length == 0 ? pattern : MessageFormat.format(pattern, args);
	}

	/**
	 * get and getMessage simply delegate to getString.
	 */
	public static String get(String key, Object... args) {
		return getString(key, args);
	}

	public static String getMessage(String key, Object... args) {
		return getString(key, args);
	}
}
