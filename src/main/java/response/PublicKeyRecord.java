/*
 * Collects eleven string fields of a status answer by element name and exposes them through
 * status.PublicKeyRecord getters; any field not received stays null.
 */
package response;

/**
 * Answer to a status request: the server's signed public-key record.
 */
public class PublicKeyRecord extends ParsedResponse implements status.PublicKeyRecord {

	/**
	 * Package-private, so code in this package can also set these directly without going through
	 * setField.
	 */
	String statusCode;
	String message;
	String serverTime;
	String publicKey;
	String keyId;
	String issueDate;
	String expiryDate;
	String serialNumber;
	String algorithm;
	String version;
	String signature;

	/** Takes one element of the answer by its name. */
	public void setField(String name, String value) {
		// A null name throws NullPointerException, as any switch on a null String does. Unknown
		// names fall to default and are dropped, and a repeated name overwrites the earlier value.
		// For example, setField("keyId", "k1") then setField("keyId", "k2") leaves k2.
		switch (name) {
		case "statusCode": statusCode = value; break;
		case "message": message = value; break;
		case "serverTime": serverTime = value; break;
		case "publicKey": publicKey = value; break;
		case "keyId": keyId = value; break;
		case "issueDate": issueDate = value; break;
		case "expiryDate": expiryDate = value; break;
		case "serialNumber": serialNumber = value; break;
		case "algorithm": algorithm = value; break;
		case "version": version = value; break;
		case "signature": signature = value; break;
		default: break;
		}
	}

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getServerTime() {
		return serverTime;
	}

	@Override
	public String getPublicKey() {
		return publicKey;
	}

	@Override
	public String getKeyId() {
		return keyId;
	}

	@Override
	public String getIssueDate() {
		return issueDate;
	}

	@Override
	public String getExpiryDate() {
		return expiryDate;
	}

	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getSignature() {
		return signature;
	}
}
