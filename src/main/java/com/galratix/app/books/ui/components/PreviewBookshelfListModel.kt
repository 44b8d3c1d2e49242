package com.galratix.app.books.ui.components

import com.galratix.app.books.StringData
import com.galratix.app.books.ui.components.model.BookshelfListModel
import com.galratix.app.books.ui.components.model.ThumbnailModel

/**
 * Preview用に生やしたModel
 */
internal class PreviewBookshelfListModel(
    override val thumbnail: ThumbnailModel = previewThumbnailModels(false)[0],
    override val title: String,
    override val author: String? = null,
    override val expireDateText: StringData? = null,
) : BookshelfListModel
