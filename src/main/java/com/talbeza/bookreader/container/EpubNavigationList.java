package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

/**
 * EPUB用ナビゲーションリスト
 * EPUB3対応を含む
 *
 */
public interface EpubNavigationList {

    /**
     * アイテム配列へのアクセサ
     */
    @NonNull
    EpubNavigationItem[] getItems();
 
    /**
     * EPUB3対応
     * @return Navigation Listの種別
     */
    @NonNull
    String[] getTypes();
}
