/*
 * Enumerates PDF viewer failures; the only defined case is a missing file.
 */
package com.galratix.app.books.domain.model

enum class PdfViewerErrorType {
    FILE_NOT_FOUND
}
