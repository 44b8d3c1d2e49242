/*
 * Supplies ViewModel creation extras, using the caller's producer when one is given, otherwise the
 * defaults of the activity hosting the fragment.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CatalogTopActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Function0<CreationExtras> {
    // Falls back to the hosting activity's default creation extras.
    public override fun invoke(): CreationExtras {
      // requireActivity throws if the fragment is not attached, so call this only while attached.
      return this.extrasProducer?.invoke() ?: this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
