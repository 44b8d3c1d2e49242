/*
 * Keeps two in-memory maps keyed by original page number. One maps each page to its page number
 * with advertisement pages removed; the other caches the advertisement data for pages that carry
 * ads. Callers fill both maps through the setters and empty them together with clear. The count of
 * ad pages is simply how many ads are cached.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import com.talbeza.bookreader.container.DynamicAdvertisement;

import java.util.TreeMap;

// 広告に関連するデータ及び機能を司るクラスです.

class DynamicAdvertisementManager {

    // 広告ページを除外した場合のページ番号のツリーマップです.(キーに元々のページ番号, 値に広告を除外したページ番号が入ります)
    private final TreeMap<Integer, Integer> mPageNumberWithoutAdvertisementMap;
    // 広告のメモリキャッシュのツリーマップです.(キーにページ番号(広告を除外したページ番号ではない), 値に広告の情報が入ります)
    private final TreeMap<Integer, DynamicAdvertisement> mDynamicAdvertisementMap;

    DynamicAdvertisementManager() {
        mPageNumberWithoutAdvertisementMap = new TreeMap<>();
        mDynamicAdvertisementMap = new TreeMap<>();
    }

    // キャッシュをクリアさせます.
    void clear() {
        mPageNumberWithoutAdvertisementMap.clear();
        mDynamicAdvertisementMap.clear();
    }

    // 広告ページの数を返します.
    int getCountAdvertisementPage() {
        // Counts only pages registered through setDynamicAdvertisement, not the page number map.
        return mDynamicAdvertisementMap.size();
    }

    // 引数のページ数の元のページ数を返します. 見つからない場合は1を返します.
    int getPageNumberWithOriginalPageNumber(int page) {
        for (int key : mPageNumberWithoutAdvertisementMap.keySet()) {
            Integer value = mPageNumberWithoutAdvertisementMap.get(key);
            if (value != null && value == page) return key;
        }
        return 1;
    }

    // キャッシュする広告を設定します.
    void setDynamicAdvertisement(int originalPageNumber, @NonNull DynamicAdvertisement dynamicAdvertisement) {
        // Replaces any ad already cached for the same page.
        mDynamicAdvertisementMap.put(originalPageNumber, dynamicAdvertisement);
    }

    // 元のページ番号に対応する, 広告を除外したページ番号を設定します.
    void setPageNumberWithoutAdvertisement(int pageNumberWithoutAdvertisement, int originalPageNumber) {
        mPageNumberWithoutAdvertisementMap.put(originalPageNumber, pageNumberWithoutAdvertisement);
    }
}
