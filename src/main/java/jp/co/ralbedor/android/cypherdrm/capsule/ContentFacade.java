package jp.co.ralbedor.android.cypherdrm.capsule;

import android.app.Activity;

import jp.co.ralbedor.android.cypherdrm.CypherDrmHandlerIF;
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader;

/**
 * コンテンツファサードのインターフェース。<br>
 * 本インターフェースを実装することにより、各種形式のファイルへの容易なアクセスを提供します。
 */
public interface ContentFacade {
	/**
	 * アセットのタイプです。<br>
	 *
	 */
	public enum DataType {
		/**
		 * PDFタイプです。<br>
		 */
		DataTypePDF,
		/**
		 * 動画タイプです。<br>
		 */
		DataTypeMovie,
		/**
		 * HTMLタイプです。<br>
		 */
		DataTypeHTML,
		/**
		 * カプセルタイプです。<br>
		 */
		DataTypeCTOP,
		/**
		 * エラーです。<br>
		 */
		DataTypeError
	}

	/**
	 * ファイルをロードします。<br>
	 * @param serviceInfo カプセルサービス情報
	 * @param activity 認証時に必要な Activity
	 * @param handler ハンドラ
	 */
	public void load(CapsuleServiceInfo serviceInfo, Activity activity,
			CypherDrmHandlerIF handler);

	/**
	 * コンテンツIDを返します。<br>
	 * @return コンテンツID
	 */
	public String getContentId();

	/**
	 * コンテンツのページ数を返します。<br>
	 * @return ページ数
	 */
	public int getPageCount();

	/**
	 * ページに対応する ContentReader を返します。<br>
	 * @param pageNumber ページ番号
	 * @return ContentReader
	 */
	public ContentReader getContentReaderOnPage(int pageNumber);

	/**
	 * ページのキャッシュを解放します。<br>
	 * @param page ページ番号
	 */
	public void unloadContentReaderOnPage(int page);

	/**
	 * すべてのキャッシュを解放します。<br>
	 */
	public void unload();

	/**
	 * コンテンツに関連づいているライセンスを削除します。<br>
	 */
	public void removeLicense();

	/**
	 * コンテンツの一番目のポリシーを返します。<br>
	 *
	 * @return the primary policy id
	 */
	String getPrimaryPolicyId();
}
