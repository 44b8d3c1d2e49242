/*
 * Persists a saved id and encoded password per capsule in one private preferences file. A key
 * built from the capsule path and name prefixes two entries, key.id and key.pass. The Context
 * overload must run first: until it does, the reads return false or null and save does nothing.
 */
package jp.co.ralbedor.android.cypherdrm.license.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;

/**
 * Ids and (encoded) passwords a user chose to keep for a capsule, in the app's preferences.
 */
public final class SaveProperty {

	private static final String PREFS = "cypherguard_saved_auth";
	private static final String ID = ".id";
	private static final String PASS = ".pass";

	private static SharedPreferences prefs;

	private SaveProperty() {
	}

	/** The key saved values of this capsule are kept under. */
	public static String a(String capsulePath, CapsuleServiceInfo info) {
		String name = (info == null) ? null : info.getInfoStringWithId(22);
		// For example, path "book.cap" with name "Vol1" gives "book.cap|Vol1"; without info or a
		// name, the key is the path alone.
		return capsulePath + (name == null ? "" : "|" + name);
	}

	/** Opens the store; needed before the other calls. */
	public static SharedPreferences a(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs;
	}

	/** True when an id is saved under the key. */
	public static boolean a(String key) {
		// Only the id entry is checked, so a key with an id but no password still counts as saved.
		return prefs != null && prefs.contains(key + ID);
	}

	/** The saved id, or null. */
	public static String c(String key) {
		return (prefs == null) ? null : prefs.getString(key + ID, null);
	}

	/** The saved encoded password, or null. */
	public static String b(String key) {
		return (prefs == null) ? null : prefs.getString(key + PASS, null);
	}

	/** Keeps an id and an encoded password (null for none) under the key. */
	public static void save(String key, String id, String encodedPassword) {
		if (prefs != null) {
			// apply() writes in the background, and a null value removes that entry, so saving a
			// null id makes a(key) false afterwards.
			prefs.edit().putString(key + ID, id).putString(key + PASS, encodedPassword).apply();
		}
	}
}
