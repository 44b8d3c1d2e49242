/*
 * Base of the licence-server answer parsers: each subclass supplies its response object and picks
 * fields by element name as each element closes.
 */
package handler;

import parsing.XmlResponseHandler;
import response.ParsedResponse;

/**
 * Reads a licence-server answer: {@code <status>} and {@code <errorCode>} for every kind, the
 * other elements through {@link #onField}.
 */
abstract class ResponseHandler extends XmlResponseHandler {

	ResponseHandler(ParsedResponse response) {
		result = response;
	}

	@Override
	protected void onElementEnd(String localName) {
		// The text is trimmed, so whitespace and line breaks around a value never reach the
		// setters.
		String text = buffer.toString().trim();
		ParsedResponse response = (ParsedResponse) result;
		if ("status".equals(localName)) {
			response.setStatus(text);
		} else if ("errorCode".equals(localName)) {
			response.setErrorCode(parseInt(text));
		} else {
			onField(localName, text);
		}
	}

	/**
	 * The default ignores the element, so a subclass that doesn't override this keeps only status
	 * and error code.
	 */
	protected void onField(String name, String text) {
	}
}
