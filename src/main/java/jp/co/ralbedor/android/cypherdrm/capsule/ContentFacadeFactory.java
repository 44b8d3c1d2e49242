/*
 * Picks a ContentFacade implementation for a local file. When the native library is loaded and
 * CypherDrmManager enables JNI, the input is wrapped in a LocalFileHandle, and two native checks
 * choose between CapsuleFacade and CapsuleContent2. Every other case yields null: a null or
 * invalid input, or a file that neither check accepts. Callers must therefore test the result.
 */
package jp.co.ralbedor.android.cypherdrm.capsule;

import android.net.Uri;

import logging.Logger;

import capsule.CapsuleContent2;

import java.io.File;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.FileHandle;
import jp.co.ralbedor.android.cypherdrm.LocalFileHandle;
import jp.co.ralbedor.android.cypherdrm.capsule.cap.CapsuleFacade;

/**
 * {@link ContentFacade}を生成するファクトリです。<br>
 * 入力ファイルが本SDKにより利用できるコンテンツの場合のみ使用します。<br>
 */
public class ContentFacadeFactory {

	/**
	 * {@link ContentFacade}オブジェクトを生成します。<br>
	 * @param file 入力ファイル
	 * @return {@link ContentFacade}オブジェクト
	 */
	public static ContentFacade createContentFacade(File file) {
		return createFacade(file);
	}

	private static ContentFacade createFacade(Object input) {
		// Both conditions are needed before the native checks below can run; if either is false,
		// no handle is opened and the method falls through to null.
		boolean useJni = loader.NativeLibraryLoader.isLoaded() && CypherDrmManager.isUseJni();
		Logger.log("createContentFacade: isUse[" + useJni + "]");
		if (useJni) {

		    FileHandle fh = null;
		    // Only File and Uri inputs get a handle. Any other type, and a handle whose isValid is
		    // false, returns null before any native call is made.
		    if (null != input) {
		        if (input instanceof File) {
	                fh = new LocalFileHandle((File) input);
		        } else if (input instanceof Uri) {
                    fh = new LocalFileHandle((Uri) input);
		        } else {
		            return null;
		        }

		        if (!fh.isValid()) {
		            return null;
		        }
		    } else {
		        return null;
		    }
			// The capsule check runs first, so a file accepted by both native tests becomes a
			// CapsuleFacade.
			if (isCapsuleContent(fh)) {
				return new CapsuleFacade(fh);
			} else if (isPackageContent(fh.getPath(), fh)) {
				return new CapsuleContent2(fh);
			}
		}
		return null;
	}

	private static native boolean isCapsuleContent(final FileHandle filePath);

	private static native boolean isPackageContent(final String filePath, final FileHandle fileHandle);
}
