/*
 * Passes key and arguments unchanged to util.Messages.getString under the name get.
 */
package resource;

/**
 * Dialog texts by key; see {@link util.Messages}.
 */
public final class Messages {

	private Messages() {
	}

	public static String get(String key, Object... args) {
		return util.Messages.getString(key, args);
	}
}
