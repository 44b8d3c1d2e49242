/*
 * Returns the same wrapped fragment on every call, as a producer.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.fragment.app.Fragment

class CatalogTopFragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
  public override fun invoke(): Fragment = this.fragment
}
