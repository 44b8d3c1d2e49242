/*
 * Declares a synchronous call that turns LocalViewerParams into a non-null PdfViewerInfo.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.PdfViewerInfo
import com.galratix.app.dmmbooks.util.LocalViewerParams

interface PdfViewerInfoRepository {
    fun createPdfViewerUri(params: LocalViewerParams): PdfViewerInfo
}
