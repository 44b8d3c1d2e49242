/*
 * Chooses the ViewModel factory for a lazily resolved store owner, falling back to the fragment's
 * own default factory.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class CatalogTopFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    // Prefers the owner's default factory, otherwise the fragment's.
    public override fun invoke(): ViewModelProvider.Factory {
      // Reading the Lazy value resolves the owner on the first call, and later calls reuse that
      // same owner.
      val owner: ViewModelStoreOwner = this.ownerDelegate.value
      // An owner without HasDefaultViewModelProviderFactory yields null here, which sends control
      // to the fragment's factory below.
      val factoryPromise: ViewModelProvider.Factory? = if (owner !is HasDefaultViewModelProviderFactory) null else (owner.defaultViewModelProviderFactory)
      return factoryPromise ?: this.fragment.defaultViewModelProviderFactory
    }
}
