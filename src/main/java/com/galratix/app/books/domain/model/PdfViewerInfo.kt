/*
 * Carries a URI for opening a PDF and an optional error type; both default to null.
 */
package com.galratix.app.books.domain.model

import android.net.Uri

data class PdfViewerInfo(
    val pdfOpenUri: Uri? = null,
    val errorType: PdfViewerErrorType? = null
)
