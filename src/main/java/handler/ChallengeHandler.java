/*
 * Parses a challenge answer into a CommodityResponse, taking the service key from the serviceKey
 * element in addition to status and error code.
 */
package handler;

import response.CommodityResponse;

/**
 * Reads the answer to a challenge (service registration).
 */
public class ChallengeHandler extends ResponseHandler {

	/** @param key the session key sent with the request */
	public ChallengeHandler(byte[] key) {
		super(new CommodityResponse());
	}

	@Override
	protected void onField(String name, String text) {
		// Any other element is dropped.
		if ("serviceKey".equals(name)) {
			((CommodityResponse) result).setServiceKey(text);
		}
	}
}
