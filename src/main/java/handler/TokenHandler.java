/*
 * Parses a params answer into a TokenResponse2, keeping the token element's text alongside status
 * and error code; other elements are dropped.
 */
package handler;

import response.TokenResponse2;

/**
 * Reads the answer to a params request.
 */
public class TokenHandler extends ResponseHandler {

	/** @param key the session key sent with the request */
	public TokenHandler(byte[] key) {
		super(new TokenResponse2());
	}

	@Override
	protected void onField(String name, String text) {
		if ("token".equals(name)) {
			((TokenResponse2) result).setToken(text);
		}
	}
}
