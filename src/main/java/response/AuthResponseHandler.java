/*
 * Element-end hook of an XML parser subclass. It fills an AuthResponse created in the constructor,
 * so the casts below always succeed.
 */
package response;

import model.AuthResponse;
import parsing.XmlResponseHandler;

/**
 * Reads the auth server's answer (resultCode, message) into an {@link AuthResponse}.
 */
public class AuthResponseHandler extends XmlResponseHandler {

	public AuthResponseHandler() {
		result = new AuthResponse();
	}

	@Override
	protected void onElementEnd(String localName) {
		// Text is trimmed, an empty message becomes null, and elements other than resultCode and
		// message are ignored.
		String text = buffer.toString().trim();
		if ("resultCode".equals(localName)) {
			((AuthResponse) result).setResultCode(parseInt(text));
		} else if ("message".equals(localName)) {
			((AuthResponse) result).setMessage(text.length() == 0 ? null : text);
		}
	}
}
