/*
 * Shares one observable drag flag, false at first, with anything holding this view model.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DraggableShelfViewModel : ViewModel() {
    val onDragEvent = MutableLiveData<Boolean>(false)
}
