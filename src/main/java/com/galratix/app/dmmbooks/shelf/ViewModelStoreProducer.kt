/*
 * Yields the ViewModelStore of a lazily resolved owner, resolving that owner on first use.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
