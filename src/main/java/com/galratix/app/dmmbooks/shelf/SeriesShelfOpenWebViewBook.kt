/*
 * Extension that opens a book in the web viewer from a SeriesShelfActivity, passing the activity
 * twice with the model's item and first-page flag.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.books.domain.model.OpenWebViewBookModel
import com.galratix.app.dmmbooks.util.ViewerUtil

suspend fun SeriesShelfActivity.openWebViewBook(openWebViewBookModel: OpenWebViewBookModel) {
    ViewerUtil.openWebViewBook(this, this, openWebViewBookModel.item, openWebViewBookModel.isOpenFirstPage)
}
