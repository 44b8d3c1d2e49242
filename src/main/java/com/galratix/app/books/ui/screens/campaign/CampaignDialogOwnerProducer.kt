/*
 * Turns an untyped producer into a ViewModelStoreOwner producer; a result of any other type throws
 * ClassCastException.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.lifecycle.ViewModelStoreOwner

class CampaignDialogOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
