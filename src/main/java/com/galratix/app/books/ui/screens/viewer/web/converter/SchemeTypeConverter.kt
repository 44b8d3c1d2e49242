/*
 * Converts a URI into a SchemeType by testing each variant's match in a fixed order. The first
 * variant that matches wraps the URI, and Unknown is returned when none match.
 */
package com.galratix.app.books.ui.screens.viewer.web.converter

import android.net.Uri
import com.galratix.app.books.ui.screens.viewer.web.SchemeType

object SchemeTypeConverter {
    @Throws(IllegalArgumentException::class)
    fun convertToSchemeType(uri: Uri): SchemeType = when {
        // A URI matching several variants becomes the first one listed, so reordering these
        // branches changes results.
        SchemeType.ExternalLink.match(uri) -> {
            SchemeType.ExternalLink(uri)
        }

        SchemeType.VolNext.match(uri) -> SchemeType.VolNext(uri)
        SchemeType.VolNextSample.match(uri) -> SchemeType.VolNextSample(uri)
        SchemeType.CloseViewer.match(uri) -> SchemeType.CloseViewer()
        SchemeType.AddBookmark.match(uri) -> SchemeType.AddBookmark(uri)

        else -> SchemeType.Unknown
    }
}
