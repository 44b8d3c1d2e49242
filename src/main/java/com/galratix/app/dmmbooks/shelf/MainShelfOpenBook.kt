package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.ViewerUtil

/**
 * This activity is passed both as the activity and as the fragment activity.
 */
private suspend fun MainShelfActivity.openBook(selectedItem: MyLibraryItem, isOpenFirstPage: Boolean){
    ViewerUtil.openWebViewBook(
        activity = this,
        fragmentActivity = this,
        item = selectedItem,
        isOpenFirstPage = isOpenFirstPage
    )
}
