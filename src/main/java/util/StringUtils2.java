/*
 * String helpers that accept null: emptiness tests, URL form encoding, forcing a URL onto https,
 * and Base64 and UTF-8 conversion to bytes.
 */
package util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * String helpers of the DRM SDK.
 */
public final class StringUtils2 {

	private StringUtils2() {
	}

	public static boolean isEmpty(String value) {
		// Null and "" count as empty; a string of spaces does not.
		return value == null || value.length() == 0;
	}

	public static boolean isEmpty(List<?> value) {
		return value == null || value.isEmpty();
	}

	public static boolean isNullOrEmpty(String value) {
		return isEmpty(value);
	}

	public static String urlEncode(String value) {
		if (value == null) {
			// Null encodes to the empty string, so the result can be appended to a query without a
			// check.
			return "";
		}
		try {
			// This is form encoding, so a space becomes "+" rather than "%20".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** Returns the same URL with the https scheme. */
	public static String toHttpsUrl(String url) throws MalformedURLException {
		URL source = new URL(url);
		// An https URL is returned unchanged, keeping its exact text.
		if ("https".equals(source.getProtocol())) {
			return url;
		}
		// Host, path and query are kept, and the fragment is dropped. An explicit port is carried
		// over as written, so port 80 stays 80 under https, while an absent port (-1) stays
		// absent.
		return new URL("https", source.getHost(), source.getPort(), source.getFile()).toString();
	}

	/** Base64 text to bytes; null for null or malformed input. */
	public static byte[] decode(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Base64.DEFAULT accepts input broken by line breaks, such as wrapped server text.
			return Base64.decode(value, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static byte[] toByteArray(String value) {
		// Null stays null; any other text becomes UTF-8 bytes.
		return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
	}
}
