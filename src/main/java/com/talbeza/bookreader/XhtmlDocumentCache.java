/*
 * Keeps parsed XHTML documents by string key in an LruCache whose size budget is an estimate in
 * bytes of the element names and ids, not a count of entries.
 */
package com.talbeza.bookreader;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class XhtmlDocumentCache {

	@NonNull
	private final LruCache<String, XhtmlDocument> mCache;

	/**
	 * @param maxSize 保持するキャッシュの最大バイト数
	 */
	XhtmlDocumentCache(int maxSize) {
		mCache = new LruCache<String, XhtmlDocument>(maxSize) {
			@Override
			protected int sizeOf(String key, XhtmlDocument value) {
				// 文字列1文字あたり2バイトとして概算
				return value.getRootNode().calculateSubTreeStringDataLength() * 2;
			}
		};
	}

	void clear() {
		mCache.evictAll();
	}

	@Nullable
	XhtmlDocument get(@NonNull String key) {
		return mCache.get(key);
	}

	void put(@NonNull String key, @NonNull XhtmlDocument document) {
		mCache.put(key, document);
	}

}
