/*
 * Resolves creation extras for a ViewModel: caller-supplied extras win, otherwise the lazily
 * resolved store owner's defaults are used.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CatalogTopExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
      // A missing producer and a producer that returns null both fall through to the owner.
      val extrasFromProducer: CreationExtras? = this.extrasProducer?.invoke()
      return if (extrasFromProducer == null) {
          // Owners without a default factory get empty extras.
          val owner: ViewModelStoreOwner = this.ownerDelegate.value
          if (owner !is HasDefaultViewModelProviderFactory) (CreationExtras.Empty) else (owner.defaultViewModelCreationExtras)
      } else {
        extrasFromProducer
      }
    }
}
