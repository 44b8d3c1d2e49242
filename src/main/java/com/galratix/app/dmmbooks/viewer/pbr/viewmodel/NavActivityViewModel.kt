/*
 * Holds state for the navigation activity: a tab-visibility flag that starts true, plus single
 * events for a clicked bookmark, a clicked marker and a deleted marker id.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.result.SingleLiveEvent

class NavActivityViewModel : ViewModel() {
    val isTabVisible = MutableLiveData(true)
    val clickedBookmark: MutableLiveData<Bookmark> = SingleLiveEvent<Bookmark>()
    val clickedMarker: MutableLiveData<Marker> = SingleLiveEvent<Marker>()
    val deletedMarkerId: MutableLiveData<String> = SingleLiveEvent<String>()
}
