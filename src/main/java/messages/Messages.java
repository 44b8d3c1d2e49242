/*
 * Passes key and arguments unchanged to util.Messages.getString.
 */
package messages;

/**
 * Message texts by key; see {@link util.Messages}.
 */
public final class Messages {

	private Messages() {
	}

	public static String getMessage(String key, Object... args) {
		return util.Messages.getString(key, args);
	}
}
