/*
 * Meta handler that stores Boolean.parseBoolean of the collected text as the overflow-scroll flag,
 * which switches spine items to fixed-page scrolling layout defaults.
 */
package com.talbeza.bookreader.container;

/**
 * metaの値をmIsSonyLayoutOverflowScrollに設定する
 */
class SonyLayoutOverflowScrollHandler extends OpfPackageDocument.MetaPropertyHandler {
    OpfPackageDocument document;

    protected SonyLayoutOverflowScrollHandler(OpfPackageDocument doc) {
        doc.super(null);
        document = doc;
    }

    @Override
    protected void onFindCharactors(String s) {
        document.mIsSonyLayoutOverflowScroll = Boolean.parseBoolean(s);
    }
}
