/*
 * Strips one trailing colon, ASCII or full-width, and any whitespace after it; null stays null.
 * For example, "Password: " becomes "Password".
 */
package resource;

/**
 * Turns a field label into the hint shown inside an empty input field.
 */
public final class HintFormatter {

	private HintFormatter() {
	}

	public static String format(String label) {
		if (label == null) {
			return null;
		}
		// Labels end with a colon ("Password:"); a hint reads without it.
		return label.replaceAll("[:：]\\s*$", "");
	}
}
