/*
 * Read-only accessors for the status fields, the key with its id and dates, serial, algorithm,
 * version and signature. Every value is a String, so dates and codes reach callers unparsed.
 */
package status;

/**
 * The licence server's status record with its public key, as the key manager verifies it.
 */
public interface PublicKeyRecord {

	String getStatusCode();

	String getMessage();

	String getServerTime();

	String getPublicKey();

	String getKeyId();

	String getIssueDate();

	String getExpiryDate();

	String getSerialNumber();

	String getAlgorithm();

	String getVersion();

	String getSignature();
}
