/*
 * Adapts a function returning a Fragment into one returning it as a ViewModelStoreOwner, calling
 * it anew each time.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
