/*
 * Mutable base for parsed answers. Until set, status is null and errorCode is 0, so a missing code
 * cannot be told from an explicit 0.
 */
package response;

/**
 * A licence-server answer: status ("ok" or "error") and, on error, the server's error code.
 */
public class ParsedResponse {

	private String status;
	private int errorCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
