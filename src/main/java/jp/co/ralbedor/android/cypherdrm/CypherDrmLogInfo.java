/*
 * Keeps a process-wide log switch, and setLogprint passes each change on to native code so both
 * layers share the setting.
 */
package jp.co.ralbedor.android.cypherdrm;

public class CypherDrmLogInfo
{
	private static boolean logprint = false;

	/**
	 * ログが出力可能かを取得します。
	 * @return	true:出力可能		false:出力不可
	 */
	public static boolean isLogprint()
	{
		return logprint;
	}

	/**
	 * ログを出力するか否かを設定します。
	 * @param	[IN]	true:出力する		false:出力しない
	 */
	public static void setLogprint(boolean logprint)
	{
		CypherDrmLogInfo.logprint = logprint;
		
		setNativeLogprint(logprint);
	}

	private static native void setNativeLogprint(boolean logprint);

}
