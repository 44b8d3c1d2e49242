/*
 * Keeps capsule info strings in a map keyed by numeric id. An id never set reads as null, and
 * setting the same id again replaces the earlier value.
 */
package jp.co.ralbedor.android.cypherdrm.capsule;

import java.util.HashMap;
import java.util.Map;

/**
 * Info strings a capsule carries, by id (4 content key, 13 dialog UI XML, 22 content name).
 * Filled by the native capsule reader.
 */
public class CapsuleServiceInfo {

	private final Map<Integer, String> infoStrings = new HashMap<>();

	public CapsuleServiceInfo() {
	}

	public String getInfoStringWithId(int id) {
		return infoStrings.get(id);
	}

	public void setInfoStringWithId(int id, String value) {
		infoStrings.put(id, value);
	}

	/** Takes every info string the other holds; null does nothing. */
	public void updateWith(CapsuleServiceInfo other) {
		// Ids present in both take the other's value, and ids present only here are kept; for
		// example, {4:a, 22:b} updated with {22:c} gives {4:a, 22:c}.
		if (other != null) {
			infoStrings.putAll(other.infoStrings);
		}
	}
}
