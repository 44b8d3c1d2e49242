/*
 * Error-code exception for authentication failures; the constructor that takes a cause also writes
 * that cause to the Logger as soon as the exception is built.
 */
package auth2;

import logging.Logger;
import support.ErrorCodeException;

public class AuthException extends ErrorCodeException {

	private static final long serialVersionUID = 637843090836455662L;

	public AuthException(int errorCode, String message) {
		super(errorCode, message);
		setErrorCode(errorCode);
	}
	
	public AuthException(int errorCode, String message, Throwable e) {
		super(errorCode, message, e);
		setErrorCode(errorCode);
		Logger.error(e);
	}
}
