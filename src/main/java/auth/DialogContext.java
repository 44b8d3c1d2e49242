/*
 * Keeps dialog texts in one flat map keyed by field, dialog type and language. The set methods
 * write to it and the get methods read from it. A read tries six keys in a fixed order and returns
 * the first hit, or null when none match. The flags are only stored and handed back.
 */
package auth;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import bitflags.LongFlags;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;

/**
 * Texts and links of the authentication dialogs, from the capsule's UI XML (info id 13), by
 * dialog type and language. A lookup falls back from the dialog's type to "_common" and
 * "_default", and from the device language to "_default".
 */
public class DialogContext {

	private final LongFlags flags;
	/**
	 * Keys take the form "field|type|language", for example "caption|licenseid|ja".
	 */
	private final Map<String, String> texts = new HashMap<>();

	public DialogContext(CapsuleServiceInfo info, LongFlags flags) {
		this.flags = flags;
	}

	public LongFlags getFlags() {
		return flags;
	}

	private void put(String field, String text, String dialogType, String language) {
		// A null language is stored as "_default". Putting the same key twice keeps the later
		// text.
		texts.put(field + "|" + dialogType + "|" + (language == null ? "_default" : language), text);
	}

	private String get(String field, String dialogType) {
		// The device language is tried in full before "_default". So a "ja" text under "_common"
		// beats a "_default" text under the exact dialog type.
		String[] languages = { Locale.getDefault().getLanguage(), "_default" };
		String[] types = { dialogType, "_common", "_default" };
		for (String language : languages) {
			for (String type : types) {
				// For device language "ja" and type "userid", the order is ja/userid, ja/_common,
				// ja/_default, _default/userid, _default/_common, then _default/_default.
				String text = texts.get(field + "|" + type + "|" + language);
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	public void setCaption(String text, String dialogType, String language) {
		put("caption", text, dialogType, language);
	}

	public void setPurchaseButtonLabel(String text, String dialogType, String language) {
		put("purchaseLabel", text, dialogType, language);
	}

	public void setSupportButtonLabel(String text, String dialogType, String language) {
		put("supportLabel", text, dialogType, language);
	}

	public void setAuthMessage(String text, String dialogType, String language) {
		put("authMessage", text, dialogType, language);
	}

	public void setLicenseId(String text, String dialogType, String language) {
		put("input|licenseid", text, dialogType, language);
	}

	public void setUserId(String text, String dialogType, String language) {
		put("input|userid", text, dialogType, language);
	}

	public void setPassword(String text, String dialogType, String language) {
		put("input|password", text, dialogType, language);
	}

	public void setPurchaseButtonUrl(String text, String dialogType, String language) {
		put("purchaseUrl", text, dialogType, language);
	}

	public void setSupportButtonUrl(String text, String dialogType, String language) {
		put("supportUrl", text, dialogType, language);
	}

	public String getCaption(String key) {
		return get("caption", key);
	}

	public String getAuthMessage(String key) {
		return get("authMessage", key);
	}

	/** The label of the input field named by the key (licenseid, userid or password). */
	public String getInputLabel(String key) {
		// The key serves as both the field suffix and the dialog type. For example,
		// getInputLabel("password") first tries "input|password|password|" followed by the
		// language.
		return get("input|" + key, key);
	}

	public String getPurchaseButtonLabel(String key) {
		return get("purchaseLabel", key);
	}

	public String getSupportButtonLabel(String key) {
		return get("supportLabel", key);
	}

	public String getPurchaseButtonUrl(String key) {
		return get("purchaseUrl", key);
	}

	public String getSupportButtonUrl(String key) {
		return get("supportUrl", key);
	}
}
