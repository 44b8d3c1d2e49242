/*
 * Turns a capsule error code into message text, using the native message table when the native
 * library is loaded and a fixed text with the code otherwise.
 */
package errors;

import java.util.MissingResourceException;

import jp.co.ralbedor.android.cypherdrm.capsule.util.CapsuleErrorCode;

/**
 * Message text of a capsule error code.
 */
public final class ErrorMessages {

	private ErrorMessages() {
	}

	/** The text from the "cgmessages" bundle when the native core and the bundle are there. */
	public static String errorMessage(int code) {
		// The table is consulted only after the native library has loaded. A missing resource also
		// falls back, so code 10031 becomes the fixed prefix followed by 10031.
		if (loader.NativeLibraryLoader.isLoaded()) {
			try {
				return CapsuleErrorCode.getMessageString(code);
			} catch (MissingResourceException e) {
				// no message table: fall through to the code
			}
		}
		return "CypherGuard error " + code;
	}
}
