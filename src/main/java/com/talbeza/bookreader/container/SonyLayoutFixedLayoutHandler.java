/*
 * Meta handler that stores Boolean.parseBoolean of the collected text as the document's
 * fixed-layout flag, so only "true", in any letter case, sets it.
 */
package com.talbeza.bookreader.container;

/**
 * metaの値をmIsSonyLayoutFixedLayoutに設定する
 */
class SonyLayoutFixedLayoutHandler extends OpfPackageDocument.MetaPropertyHandler {
    OpfPackageDocument document;

    protected SonyLayoutFixedLayoutHandler(OpfPackageDocument doc) {
        doc.super(null);
        document = doc;
    }

    @Override
    protected void onFindCharactors(String s) {
        document.mIsSonyLayoutFixedLayout = Boolean.parseBoolean(s);
    }
}
