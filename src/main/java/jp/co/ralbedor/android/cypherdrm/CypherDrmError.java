package jp.co.ralbedor.android.cypherdrm;

/*
 * @details	エラー情報を保持するためのクラスです。
 * 
 */
public class CypherDrmError
{
	/**
	 * Both fields are set only in the constructor and have no setters, so an error never changes
	 * once built.
	 */
	private int 	errCode;
	private String	errMessage;
	
	/**
	 * コンストラクタ
	 * 
	 * @param	[IN]エラーコード
	 * @param   [IN]エラーメッセージ
	 */
	public CypherDrmError(int code, String msg)
	{
		errCode = code;
		errMessage = msg;
	}
	
	/**
	 * エラーコードを取得します。
	 * @return	エラーコード
	 */
	public int getErrCode()
	{
		return errCode;
	}
	
	/**
	 * エラーメッセージを取得します。
	 * @return	エラーメッセージ
	 */
	public String getErrMessage()
	{
		return errMessage;
	}
}
