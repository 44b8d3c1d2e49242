/*
 * Picks the view model factory: the owner's default factory when the owner offers one, otherwise
 * the fragment's own default factory.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CampaignDialogFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * The lazy owner is resolved on the first call, not at construction.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
