/*
 * Carries a numeric license result code together with a localized message, as thrown by
 * LicenseClient.
 */
package auth2;

import support.ErrorCodeException;

public class LicenseException extends ErrorCodeException {
	private static final long serialVersionUID = -8039579226548587026L;
	/**
	 * Both constructors store the code here through the overridden setter after calling super, and
	 * getErrorCode returns this field.
	 */
	private int errorCode;

	public LicenseException(int errcode, String localizedMessage) {
		super(errcode, localizedMessage);
		setErrorCode(errcode);
	}

	public LicenseException(int errcode, String localizedMessage, Throwable throwable) {
		super(errcode, localizedMessage, throwable);
		setErrorCode(errcode);
	}
	/**
	 * エラーコード
	 * @param エラーコード
	 */
	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * エラーコード
	 * @return エラーコード
	 */
	@Override
	public int getErrorCode() {
		return errorCode;
	}
}
