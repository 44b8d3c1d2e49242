package com.talbeza.bookreader.container;

/**
 * EPUB用ナビゲーションリストアイテム
 * EPUB3対応を含む
 */
public interface EpubNavigationItem extends NavigationItem {

    /**
     * EPUB3対応
     * @return アイテムが非表示の場合は true、それ以外は false
     */
    boolean isHidden();
}
