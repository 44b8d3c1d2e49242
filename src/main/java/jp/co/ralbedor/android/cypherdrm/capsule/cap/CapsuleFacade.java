/*
 * Adapts CapsuleContent to ContentFacade for content that is always one page. load creates a fresh
 * CapsuleContent, passes it the service info, activity and handler, and starts it. Reader, ID and
 * policy queries then go to that instance and return null before the first load. removeLicense
 * works on its own temporary CapsuleContent, so the loaded instance is not touched.
 */
package jp.co.ralbedor.android.cypherdrm.capsule.cap;

import android.app.Activity;

import errors.ErrorMessages;

import jp.co.ralbedor.android.cypherdrm.CypherDrmError;
import jp.co.ralbedor.android.cypherdrm.CypherDrmHandlerIF;
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.FileHandle;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade;
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader;

/**
 * ContentFacade の実装クラスです（カプセルコンテンツ向け）。<br>
 * <p>
 * (注意) SDKのユーザーはインスタンスを直接生成しないでください。
 */
public class CapsuleFacade implements ContentFacade {

	/**
	 * Replaced by each load call. It stays null until load passes the native-library check.
	 */
	CapsuleContent content = null;

	private FileHandle fileHandle;

	/**
	 * {@inheritDoc}<br>
	 * 注意：インスタンスにより異なったコンテンツIDを返す可能性があります。
	 * @return nullでない場合コンテンツID
	 */
	@Override
	public String getContentId() {
		return (content == null ? null : content.getContentIdString());
	}

	/**
	 * 戻り値は単一のContentReaderインスタンスです。<br>
	 */
	@Override
	public synchronized ContentReader getContentReaderOnPage(int page) {
		return ((content == null) ? null : content.openContentReader());
	}

	/**
	 * カプセルの最初のポリシーを返します。<br>
	 */
	@Override
	public String getPrimaryPolicyId() {
		return (content == null ? null : content.getPolicyId(0));
	}

	/**
	 * コンテンツを読み込みます。<br>
	 */
	@Override
	public void load(CapsuleServiceInfo serviceInfo, Activity activity,
			CypherDrmHandlerIF handler) {
		// Without the native library, or with JNI turned off, error 4 goes to the handler and no
		// content is created, so later queries return null.
		if (!loader.NativeLibraryLoader.isLoaded() || !CypherDrmManager.isUseJni()) {
			if (null != handler) {
				handler.handle(
						new CypherDrmError(4, ErrorMessages.errorMessage(4))
						, null);
			}
			return ;
		}

		content = new CapsuleContent(this.fileHandle);
		// 失敗のときnull、CapsuleServiceInfoが一つの曖昧な値に換えるか？
		content.setServiceInfo(serviceInfo == null ? new CapsuleServiceInfo()
				: serviceInfo);
		content.setActivity(activity);
		content.setHandler(handler);
		content.start();
	}

	/**
	 * 本コンテンツのライセンスファイルを削除します。<br>
	 */
	@Override
	public void removeLicense() {
		// A separate instance does the removal, so the loaded content keeps its state. No handler
		// is set on it, so preparation errors are not reported, and the boolean result is not
		// used.
		CapsuleContent temp = new CapsuleContent(this.fileHandle);
		temp.saveLicense();
		temp.releaseCapsule();
	}

	/**
	 * 本コンテンツを閉じます。<br>
	 *
	 */
	@Override
	public void unload() {
		if (null != content) {
			content.releaseCapsule();
		}
	}

	/**
	 * ページ数を返します。<br>
	 * カプセルは常に一ページ扱いです。
	 * @return 1
	 */
	@Override
	public int getPageCount() {
		return 1;
	}

	/**
	 * 引数は何かの間違いでの対策です。
	 * ContentReaderを開放します。<br>
	 * カプセルは常に単一のインスタンスなので、正しい実装である必要があります。<br>
	 */
	@Override
	public synchronized void unloadContentReaderOnPage(int page) {
		// The page argument is not used because the capsule has only one reader; the capsule
		// itself stays loaded until unload.
		if (null != content) {
			content.releaseContentReader();
		}
	}

	/**
	 * Constructor ... create Content object.
	 * @param fileHandle the file handle
	 */
	public CapsuleFacade(FileHandle fileHandle) {
        this.fileHandle = fileHandle;
	}
}
