/*
 * Meta handler that converts the collected text with the page-spread converter and stores it as
 * the document-wide page-spread hint that shapes each itemref's spread default.
 */
package com.talbeza.bookreader.container;

/**
 * metaの値をmSonyLayoutPageSpreadに設定する
 */
class SonyLayoutPageSpreadHandler extends OpfPackageDocument.MetaPropertyHandler {
    OpfPackageDocument document;

    protected SonyLayoutPageSpreadHandler(OpfPackageDocument doc) {
        doc.super(null);
        document = doc;
    }

    @Override
    protected void onFindCharactors(String s) {
        document.mSonyLayoutPageSpread = SpreadLayoutSpec.PageSpread.convertSonyLayout(s);
    }
}
