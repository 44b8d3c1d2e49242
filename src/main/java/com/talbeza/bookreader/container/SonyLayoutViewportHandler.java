/*
 * Meta handler that stores the collected text as the viewport hint string, which the spine handler
 * parses into ViewportProperties for each later itemref.
 */
package com.talbeza.bookreader.container;

/**
 * metaの値をmSonyLayoutViewportに設定する
 */
class SonyLayoutViewportHandler extends OpfPackageDocument.MetaPropertyHandler {
    OpfPackageDocument document;

    protected SonyLayoutViewportHandler(OpfPackageDocument doc) {
        doc.super(null);
        document = doc;
    }

    @Override
    protected void onFindCharactors(String s) {
        document.mSonyLayoutViewport = s;
    }
}
