/*
 * Holds an integer error code that native calls fill in as an out-parameter, and turns codes into
 * messages. A lookup asks native code for the key string of a code and reads that key from the
 * cgmessages resource bundle. getBundle or getString throws MissingResourceException if the bundle
 * or the key is absent.
 */
package jp.co.ralbedor.android.cypherdrm.capsule.util;

import java.util.ResourceBundle;

public class CapsuleErrorCode {
	
	/**
	 * Starts at 0, which callers such as PackageContent treat as success.
	 */
	private int _code;
	
	private static final String MESSAGES_PROPERTIES = "cgmessages";
	
	/**
	 * 引数で指定されたエラーコードに対応するエラーメッセージを返す。<br>
	 * 
	 * @param pErrCode エラーコード
	 * @return エラーメッセージを返す
	 */
	public static String getMessageString(int pErrCode) {
		ResourceBundle crmMessageBundle = ResourceBundle
				.getBundle(MESSAGES_PROPERTIES);
		String stringCode = getErrCodeString(pErrCode);
		return crmMessageBundle.getString(stringCode);
	}
	
	/**
	 * エラーコードからエラーコードを文字列に変換する
	 * @param errorCode エラーコード
	 * @return エラーコード文字列
	 */
	private native static String getErrCodeString(int errorCode);
	
	public int getCode() {
		return this._code;
	}
	
	public String getMessageString()
	{
		return getMessageString(_code);
	}

	public void setCode(int pErrCode) {
		this._code = pErrCode;
	}
}
