/*
 * Forwards each call to the wrapped owner producer and returns its owner unchanged.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.lifecycle.ViewModelStoreOwner

class CatalogTopOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
  public override fun invoke(): ViewModelStoreOwner = this.ownerProducer.invoke()
}
