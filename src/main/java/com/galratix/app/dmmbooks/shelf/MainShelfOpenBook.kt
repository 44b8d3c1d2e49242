package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.ViewerUtil

/**
 * This activity is passed both as the activity and as the shelf event listener.
 */
internal suspend fun MainShelfActivity.openBrowserBook(selectedItem: MyLibraryItem, isOpenFirstPage: Boolean){
    ViewerUtil.openWebViewBook(this, this, selectedItem, isOpenFirstPage)
}
