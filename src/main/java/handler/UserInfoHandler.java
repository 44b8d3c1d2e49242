/*
 * Parses a licence-query answer into a UserInfoResponse, keeping only status and error code.
 */
package handler;

import response.UserInfoResponse;

/**
 * Reads the answer to a licence query.
 */
public class UserInfoHandler extends ResponseHandler {

	public UserInfoHandler() {
		super(new UserInfoResponse());
	}
}
