/*
 * Parses a device validate or inquiry answer into a ServerResponse, copying the device id,
 * revision, alias and not-registered flag.
 */
package handler;

import response.ServerResponse;

/**
 * Reads the answer to a device validate or inquiry request.
 */
public class ValidateHandler extends ResponseHandler {

	/**
	 * @param key the session key sent with the request
	 * @param scheme the device scheme of the request (AND or APP)
	 */
	public ValidateHandler(byte[] key, String scheme) {
		super(new ServerResponse());
	}

	@Override
	protected void onField(String name, String text) {
		ServerResponse response = (ServerResponse) result;
		if ("deviceId".equals(name)) {
			response.setDeviceId(text);
		} else if ("revision".equals(name)) {
			response.setRevision(text);
		} else if ("alias".equals(name)) {
			response.setAlias(text);
		} else if ("notRegistered".equals(name)) {
			// Boolean.parseBoolean is true only for "true" in any letter case; "1", "yes" or an
			// empty element all give false.
			response.setNotRegistered(Boolean.parseBoolean(text));
		}
	}
}
