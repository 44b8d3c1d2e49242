/*
 * Parses a status answer into a PublicKeyRecord, passing it every element other than status and
 * errorCode by name.
 */
package handler;

import response.PublicKeyRecord;

/**
 * Reads the answer to a status request.
 */
public class StatusHandler extends ResponseHandler {

	public StatusHandler() {
		super(new PublicKeyRecord());
	}

	@Override
	protected void onField(String name, String text) {
		((PublicKeyRecord) result).setField(name, text);
	}
}
