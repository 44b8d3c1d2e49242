/*
 * Shared shape of the XML and JSON package documents: the dc:date patterns, the manifest item and
 * spine itemref types, and the package-level rendition spread. The patterns use Locale.US, so
 * digits and separators parse the same under any device locale. A value is meant to be tried
 * against the patterns in order, so a full timestamp with a zone matches before any shorter form
 * does.
 */
package com.talbeza.bookreader.container;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What the XML and the JSON package documents have in common.
 */
public interface OpfPackageDocumentBase {

    /** Date forms of dc:date, most precise first. */
    DateFormat[] DATE_FORMATS = {
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mmXXX", Locale.US),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
            new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            new SimpleDateFormat("yyyy-MM", Locale.US),
            new SimpleDateFormat("yyyy", Locale.US),
    };

    /** A manifest item. */
    interface OpfItem {
    }

    /** A spine itemref. */
    interface OpfItemRef {
        /**
         * The idref names the manifest item that this itemref points to.
         */
        String getIdref();
    }

    /**
     * @return the package's rendition:spread, UNDEFINED when it has none
     */
    SpreadLayoutSpec.RenditionSpread getGlobalRenditionSpread();
}
