/*
 * An unchecked exception that pairs a message, and an optional cause, with an int code. Callers
 * can read the code and can still replace it after construction.
 */
package support;

/**
 * An error carrying one of the SDK's numeric error codes. Unchecked, as callers throw it from
 * methods that declare nothing.
 */
public class ErrorCodeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 when the no-argument constructor is used, since nothing else sets it in that case.
	 */
	private int errorCode;

	public ErrorCodeException() {
		super();
	}

	public ErrorCodeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCodeException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
