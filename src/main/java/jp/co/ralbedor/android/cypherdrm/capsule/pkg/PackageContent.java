/*
 * Opens a protected package file through native calls, keeps its native handle, and hands out a
 * reader for each page. openContent or checkContent must run first: each one creates the package
 * handle from the file handle and loads its storage. Until then, and after release, the page calls
 * and release return null or 0 or do nothing, because the handle is 0. openContent collects the
 * page names with their storage indexes, sorts them, and starts a CapsuleContent that reports
 * errors to the handler. getPageReader then maps 1-based page numbers onto that sorted list and
 * caches one ContentReader per page, which stays usable only while its page remains in the cache.
 */
package jp.co.ralbedor.android.cypherdrm.capsule.pkg;

import android.app.Activity;

import capsule.NamedPriority;
import errors.ErrorMessages;
import jp.co.ralbedor.android.cypherdrm.CypherDrmError;
import jp.co.ralbedor.android.cypherdrm.CypherDrmHandlerIF;
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.FileHandle;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;
import jp.co.ralbedor.android.cypherdrm.capsule.cap.CapsuleContent;
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader;
import jp.co.ralbedor.android.cypherdrm.capsule.util.CapsuleErrorCode;
import logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PackageContent
	implements ContentReader.ReaderCheckCallback
{
	FileHandle fileHandle;
	CypherDrmHandlerIF handler;
	CapsuleServiceInfo serviceInfo = null;
	CapsuleContent content = null;
	/**
	 * NamedPriority entries, one per storage file, each holding a page name and its native storage
	 * index; after sorting, list position n-1 is page n.
	 */
	ArrayList pageEntries = new ArrayList();
	/**
	 * Native package handle, where 0 means not opened or already released.
	 */
	long packageHandle = 0;
	/**
	 * Maps a page number (boxed Integer) to its ContentReader; a reader counts as enabled only
	 * while its page is a key here.
	 */
	HashMap readerCache = new HashMap();
	private Activity activity;

	@Override
	protected void finalize() throws Throwable {
		
		// When the object is collected, cached page readers are released first and the package
		// after them, and this runs even if the superclass finalizer throws.
		try {
			super.finalize();
		} finally {
			for (int i = 0; i < pageEntries.size(); i++) {
				releasePageReader(i);
			}
			release();
		}
	}
	
	public void release() {
		// Returns at once when nothing is open, so a second call does nothing.
		if (packageHandle == 0) return;

		if (content != null) {
			// Authentication on the started content is cancelled before the native package it was
			// built on is unloaded.
			content.cancelAuthentication();
		}
		
		unloadPackage(packageHandle);
		// Zeroing the handle makes later page calls return early, and clearing the cache makes any
		// outstanding ContentReader throw IllegalStateException on its next call.
		packageHandle = 0;
		readerCache.clear();
	}
	
	public String getContentTitle() {
		return (content == null) ? null : content.getContentIdString();
	}
	
	public void openContent() {

		if (fileHandle != null && fileHandle.isValid()) {
			packageHandle = createPackage(fileHandle.getPath(), fileHandle);
		}
		
		// A 0 handle, whether from createPackage or from skipping it for an invalid file handle,
		// is reported to the handler as error 10001 with no result object.
		if (packageHandle == 0) {
			if (handler != null) {
				handler.handle(new CypherDrmError(10001, ErrorMessages.errorMessage(10001)), null);
			}
			return;
		}
		
		int retCode = loadStrage(packageHandle);
		// Any nonzero code from loading storage is passed to the handler as its own code and
		// message.
		if (retCode != 0) {
			if (handler != null) {
				handler.handle(new CypherDrmError(retCode, ErrorMessages.errorMessage(retCode)), null);
			}
			return;
		}
		
		int pageCount = getPageCount(packageHandle);
		for (int i = 0; i < pageCount; i++) {
			String pageName = getStorageFileName(packageHandle, i);
			
			// Each entry keeps its storage index as priority, so getPageReader still asks native
			// code for the right storage slot after sorting reorders the list.
			NamedPriority item = new NamedPriority(pageName, i);
			pageEntries.add(item);
		}
		
		Collections.sort(pageEntries);
		
		// The content shares packageHandle and receives the service info, activity and handler as
		// they are now, so the setters must be called before openContent.
		content = new CapsuleContent(packageHandle);
		content.setServiceInfo(serviceInfo);
		content.setActivity(activity);
		content.setHandler(handler);
		content.start();
	}
	
	/**
	 * Contentのライセンスチェック
	 */
	public boolean checkContent() {

		if (fileHandle != null && fileHandle.isValid()) {
			packageHandle = createPackage(fileHandle.getPath(), fileHandle);
		}
		
		// Unlike openContent, failures here only return false and the handler is never called.
		if (packageHandle == 0) {
			return false;
		}
		
		int retCode = loadStrage(packageHandle);
		if (retCode != 0) {
			return false;
		}
		
		// ライセンスの有効性チェック
		CapsuleContent content = new CapsuleContent(packageHandle);
		// A throwaway CapsuleContent checks the license and is released right away; packageHandle
		// stays set, so release still has to unload the package.
		boolean result = content.saveLicense();
		
		// 後始末
		content.releaseCapsule();
		
		return result;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setServiceInfo(CapsuleServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	
	public void setHandler(CypherDrmHandlerIF handler) {
		this.handler = handler;
	}
	
	public PackageContent(FileHandle fileHandle) {
		this.fileHandle = fileHandle;
	}
	
	/**
	 * Returns null when no package is open, when the page is outside 1..page count, or on a native
	 * error, which is logged. For example, with 5 pages, pageNo 3 uses list index 2 and that
	 * entry's storage priority. Synchronized so that two threads asking for the same page share
	 * one cached reader.
	 */
	public synchronized ContentReader getPageReader(int pageNo) {
		if (packageHandle == 0) return null;
		if (pageNo <= 0 || pageNo > getPageCount(packageHandle)) return null;
		
		// すでに作成済み
		if (readerCache.containsKey(pageNo)) {
			return (ContentReader) readerCache.get(pageNo);
		}
		
		NamedPriority item = (NamedPriority) pageEntries.get(pageNo - 1);
		CapsuleErrorCode code = new CapsuleErrorCode();
		// The native status comes back through the CapsuleErrorCode out-parameter, not through the
		// returned handle.
		long handle = getContentReader(packageHandle, item.getPriority(), CypherDrmManager.getDRMMemorySize(), code);
		if (code.getCode() != 0) {
			Logger.log("CapsuleJava", "PackageContent#getContentReader return ERROR!!!![" + code.getCode() + "]");
			return null;
		}
		// The reader gets this object as its callback so it can check, before every operation,
		// that it is still cached.
		ContentReader reader = new ContentReader(handle, pageNo, this);
		readerCache.put(pageNo, reader);
		return reader;
	}
	
	/**
	 * Unloads the native reader for the page's storage index and removes it from the cache, which
	 * disables the Java ContentReader; pages that are not cached or are out of range are ignored.
	 */
	public void releasePageReader(int pageNo) {
		if (packageHandle == 0) return;
		if (pageNo <= 0 || pageNo > getPageCount(packageHandle)) return;
		if (readerCache.containsKey(pageNo) == false) return;
		
		NamedPriority item = (NamedPriority) pageEntries.get(pageNo - 1);
		unloadContentReader(packageHandle, item.getPriority());
		readerCache.remove(pageNo);
	}
	
	public int countPages() {
		if (packageHandle == 0) return 0;
		return getPageCount(packageHandle);
	}
	
	public String getPageName(int pageNo) {
		// Page names come from the content's policy ids, so this returns null until openContent
		// has created the content.
		return (content == null) ? null : content.getPolicyId(pageNo);
	}
	
	private native String getContentName(long packageHandle);
	
	private native int getPageCount(long packageHandle);
	private native String getStorageFileName(long packageHandle, int index);
	private native long createPackage(String path, FileHandle fileHandle);
	private native String getFileName(long packageHandle);
	private native void unloadPackage(long packageHandle);
	private native int loadStrage(long packageHandle);
	private native long getContentReader(long packageHandle, int pri, int memorySize, CapsuleErrorCode code);
	private native String getDataType(long packageHandle);
	private native void unloadContentReader(long packageHandle, int pri);

	@Override
	public boolean isReaderCached(int pageNo) {
		// True only until releasePageReader or release removes the page; every ContentReader call
		// depends on this answer.
		if (readerCache.containsKey(pageNo) == true) return true;
		return false;
	}
}
