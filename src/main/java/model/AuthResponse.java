/*
 * Mutable answer object filled by AuthResponseHandler during parsing and read afterwards.
 */
package model;

/**
 * The auth server's answer: result code (0 = authorised), message, and the hash of the server's
 * public key recorded during the TLS handshake.
 */
public class AuthResponse extends ParsedResponse {

	/**
	 * Starts at -1 so an answer missing the resultCode element never reads as the authorised value
	 * 0.
	 */
	private int resultCode = -1;
	private String message;
	private String publicKeyHash;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPublicKeyHash(String publicKeyHash) {
		this.publicKeyHash = publicKeyHash;
	}
}
