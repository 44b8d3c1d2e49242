/*
 * Meta handler that converts the collected text with DeviceOrientation.convert and stores it as
 * the document-wide orientation hint, consulted after itemref and rendition orientation values.
 */
package com.talbeza.bookreader.container;

/**
 * metaの値をmSonyLayoutOrientationに設定する
 */
class SonyLayoutOrientationHandler extends OpfPackageDocument.MetaPropertyHandler {
    OpfPackageDocument document;

    protected SonyLayoutOrientationHandler(OpfPackageDocument doc) {
        doc.super(null);
        document = doc;
    }

    @Override
    protected void onFindCharactors(String s) {
        document.mSonyLayoutOrientation = SpreadLayoutSpec.DeviceOrientation.convert(s);
    }
}
