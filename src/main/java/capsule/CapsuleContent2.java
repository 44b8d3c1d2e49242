/*
 * Wraps one package file. load builds and opens a PackageContent, and the page methods then
 * delegate to it. Until a successful load the field stays null, so queries return null or 0 and
 * the release calls do nothing.
 */
package capsule;

import android.app.Activity;

import errors.ErrorMessages;

import jp.co.ralbedor.android.cypherdrm.CypherDrmError;
import jp.co.ralbedor.android.cypherdrm.CypherDrmHandlerIF;
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.FileHandle;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade;
import jp.co.ralbedor.android.cypherdrm.capsule.pkg.PackageContent;
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader;

/**
 * ContentFacade for package files (several capsules, one per page) over {@link PackageContent}.
 */
public class CapsuleContent2 implements ContentFacade {

	private final FileHandle fileHandle;

	private PackageContent content = null;

	public CapsuleContent2(FileHandle fileHandle) {
		this.fileHandle = fileHandle;
	}

	@Override
	public void load(CapsuleServiceInfo serviceInfo, Activity activity, CypherDrmHandlerIF handler) {
		// Requires both the loaded native library and JNI mode. Otherwise the handler, if there is
		// one, receives error 4 and no content is built.
		if (!loader.NativeLibraryLoader.isLoaded() || !CypherDrmManager.isUseJni()) {
			if (null != handler) {
				handler.handle(new CypherDrmError(4, ErrorMessages.errorMessage(4)), null);
			}
			return;
		}
		content = new PackageContent(fileHandle);
		// A null service info is replaced by a new default one.
		content.setServiceInfo(serviceInfo == null ? new CapsuleServiceInfo() : serviceInfo);
		content.setActivity(activity);
		content.setHandler(handler);
		content.openContent();
	}

	@Override
	public String getContentId() {
		return (content == null) ? null : content.getContentTitle();
	}

	@Override
	public int getPageCount() {
		return (content == null) ? 0 : content.countPages();
	}

	@Override
	public synchronized ContentReader getContentReaderOnPage(int pageNumber) {
		return (content == null) ? null : content.getPageReader(pageNumber);
	}

	@Override
	public synchronized void unloadContentReaderOnPage(int page) {
		if (content != null) {
			content.releasePageReader(page);
		}
	}

	@Override
	public void unload() {
		if (content != null) {
			content.release();
		}
	}

	@Override
	public void removeLicense() {
		// A separate package with no handler, as CapsuleFacade.removeLicense does for capsules.
		PackageContent temp = new PackageContent(fileHandle);
		// Uses its own instance, so it works whether or not load was called, and releases that
		// instance straight away.
		temp.checkContent();
		temp.release();
	}

	@Override
	public String getPrimaryPolicyId() {
		// The name of page 0 serves as the primary policy id.
		return (content == null) ? null : content.getPageName(0);
	}
}
