/*
 * Converts a password to Base64 of its UTF-8 bytes and back, and decode reverses encode exactly.
 */
package auth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form a password is kept in by {@link jp.co.ralbedor.android.cypherdrm.license.util.SaveProperty}.
 */
final class PasswordCodec {

	private PasswordCodec() {
	}

	static String encode(String password) {
		// NO_WRAP keeps the result on one line; for example, "abc" becomes "YWJj".
		return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	static String decode(String saved) {
		return new String(Base64.decode(saved, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
