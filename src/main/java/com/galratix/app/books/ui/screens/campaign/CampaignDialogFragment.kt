/*
 * Hosts a Compose campaign dialog inside a DialogFragment. Builder stores the campaign item in the
 * arguments and registers two fragment-result listeners on the activity's fragment manager.
 * onCreate seeds the view model from those arguments only on a fresh start. Views created later,
 * and configuration changes, push the current orientation into the same view model. The view model
 * comes from a chain of producer objects that all share one lazily created store owner.
 */
package com.galratix.app.books.ui.screens.campaign

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.galratix.app.books.ui.screens.campaign.model.CampaignDialogUiStateImpl
import com.galratix.app.books.ui.screens.campaign.model.CampaignItem

/**
 * Shows an In-App Messaging campaign. The buttons report back through the fragment results
 * "primaryButtonListener" and "secondaryButtonListener", which [Builder] hands to its listeners.
 */
class CampaignDialogFragment : DialogFragment() {

    /**
     * This is created on first use without locking, so it must first be read on a single thread;
     * fragment callbacks all run on the main thread. Both the store producer and the extras
     * producer read this same instance, so they resolve against one owner.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) {
        CampaignDialogOwnerProducer(CampaignDialogFragmentHost(this)).invoke()
    }

    /**
     * Nothing resolves until first access, so the first read must happen in onCreate or later,
     * once the fragment is attached.
     */
    val viewModel: CampaignDialogViewModel by createViewModelLazy(
        CampaignDialogViewModel::class,
        CampaignDialogViewModelStoreProducer(owner),
        CampaignDialogExtrasProducer(null, owner),
        CampaignDialogFactoryProducer(this, owner),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the view model still holds the state.
        if (savedInstanceState == null) {
            // The cast accepts null, so a Builder that never received setCampaignItem still
            // produces a fragment, with a null item in the initial state.
            @Suppress("DEPRECATION")
            val item = requireArguments().getSerializable(ARG_CAMPAIGN_ITEM) as CampaignItem?
            viewModel.setInitialUiState(CampaignDialogUiStateImpl(item = item))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window's default background is cleared, so the composed content draws the only
        // visible surface and shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The orientation is set before setContent so that the first composition already sees it.
        // A re-created view sets it again from the current configuration.
        viewModel.setDeviceOrientation(resources.configuration.orientation)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle ends, so a dialog
            // that is dismissed or recreated does not keep its old composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { CampaignDialogThemeContent(fragment = this@CampaignDialogFragment).Content() }
        }
    }

    /**
     * This runs only when the activity handles the change itself; otherwise the fragment is
     * recreated and onCreateView sets the orientation anew.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.setDeviceOrientation(newConfig.orientation)
    }

    /**
     * Builds the dialog and registers the button listeners on [activity]'s fragment manager. The
     * context is not used; the activity supplies everything.
     */
    class Builder(context: Context?, private val activity: FragmentActivity) {
        /**
         * Until the setters are called, item is null and both listeners do nothing.
         */
        private var item: CampaignItem? = null
        private var primaryButtonListener: () -> Unit = {}
        private var secondaryButtonListener: () -> Unit = {}

        fun setCampaignItem(item: CampaignItem) = apply { this.item = item }

        fun setPrimaryButtonListener(listener: () -> Unit) = apply { primaryButtonListener = listener }

        fun setSecondaryButtonListener(listener: () -> Unit) = apply { secondaryButtonListener = listener }

        fun create(): CampaignDialogFragment {
            val manager = activity.supportFragmentManager
            // Each listener is tied to the activity's lifecycle and ignores the result bundle.
            // Registering a key again replaces the earlier listener, so building a second dialog
            // redirects the buttons of any earlier one to the new listeners.
            manager.setFragmentResultListener(REQUEST_PRIMARY, activity) { _, _ -> primaryButtonListener() }
            manager.setFragmentResultListener(REQUEST_SECONDARY, activity) { _, _ -> secondaryButtonListener() }
            // The listeners are captured at create(); setters called afterwards on this Builder
            // still take effect, because the lambdas read the fields when they run.
            return CampaignDialogFragment().apply {
                arguments = bundleOf(ARG_CAMPAIGN_ITEM to item)
            }
        }
    }

    companion object {
        private const val ARG_CAMPAIGN_ITEM = "campaign_item"
        private const val REQUEST_PRIMARY = "primaryButtonListener"
        private const val REQUEST_SECONDARY = "secondaryButtonListener"
    }
}
