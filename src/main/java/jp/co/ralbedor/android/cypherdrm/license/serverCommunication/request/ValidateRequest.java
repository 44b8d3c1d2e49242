/*
 * The constant names are used as the request type text, so renaming one changes what the server
 * receives.
 */
package jp.co.ralbedor.android.cypherdrm.license.serverCommunication.request;

/**
 * Kinds of device request.
 */
public final class ValidateRequest {

	private ValidateRequest() {
	}

	/** validate registers or checks a device; inquiry asks for its id again. */
	public enum InquiryMode {
		validate, inquiry
	}
}
