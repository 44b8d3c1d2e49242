/*
 * Supplies the ViewModel store of a lazily resolved owner, which is resolved on the first call,
 * not at construction.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class CatalogTopStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
  public override fun invoke(): ViewModelStore {
    return this.ownerDelegate.value.viewModelStore
  }
}
