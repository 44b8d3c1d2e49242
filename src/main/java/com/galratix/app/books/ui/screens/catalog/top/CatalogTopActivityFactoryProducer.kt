/*
 * Supplies the default ViewModel factory of the activity hosting the fragment; requireActivity
 * throws if the fragment is not attached.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class CatalogTopActivityFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
      return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
