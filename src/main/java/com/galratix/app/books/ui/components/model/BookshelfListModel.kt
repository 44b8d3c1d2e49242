/*
 * Read-only contract for a bookshelf list row, pairing its texts with a thumbnail model.
 */
package com.galratix.app.books.ui.components.model

import androidx.compose.runtime.Stable

import com.galratix.app.books.StringData

@Stable
interface BookshelfListModel {
    val title: String
    val author: String?
    val thumbnail: ThumbnailModel
    val expireDateText: StringData?
}
