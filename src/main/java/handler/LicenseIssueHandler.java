/*
 * Parses a licence-issue answer into a LicenseIssueResponse, keeping only the status and error
 * code that the base class reads.
 */
package handler;

import response.LicenseIssueResponse;

/**
 * Reads the answer to a licence-issue request.
 */
public class LicenseIssueHandler extends ResponseHandler {

	/** @param key the session key sent with the request */
	public LicenseIssueHandler(byte[] key) {
		super(new LicenseIssueResponse());
	}
}
