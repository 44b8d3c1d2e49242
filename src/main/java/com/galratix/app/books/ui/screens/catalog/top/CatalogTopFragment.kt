/*
 * Hosts the catalog tab's Compose screen in a fragment and links two view models:
 * CatalogTopViewModel, which drives the screen, and MainShelfViewModel, which lives in the
 * activity's store. onViewCreated first turns the shared model's bottom-navigation and CSAM live
 * data into calls on the catalog model. It then collects the catalog model's events while the view
 * is started and turns each one into an activity launch, a snackbar or a call back into one of the
 * models. All observation is bound to viewLifecycleOwner, so it ends with the view.
 */
package com.galratix.app.books.ui.screens.catalog.top

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galratix.app.books.ui.screens.arrivalnotice.ArrivalNoticeActivity
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The catalog (store) tab of the main screen. It hosts [CatalogTopScreen], follows the bottom
 * navigation of [MainShelfViewModel] and carries out the view model's navigation events.
 */
@AndroidEntryPoint
class CatalogTopFragment : Hilt_CatalogTopFragment() {

    /**
     * Computed on first use without locking. The store, extras and factory producers below all
     * share it, so the catalog view model lives in the owner that CatalogTopOwnerProducer yields.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) {
        CatalogTopOwnerProducer(CatalogTopFragmentProducer(this)).invoke()
    }

    private val viewModel: CatalogTopViewModel by createViewModelLazy(
        CatalogTopViewModel::class,
        CatalogTopStoreProducer(owner),
        CatalogTopExtrasProducer(null, owner),
        CatalogTopFactoryProducer(this, owner),
    )

    /**
     * Taken from the activity's view model store, so this is the instance the activity and
     * anything else using that store see, not a copy scoped to the fragment.
     */
    private val mainShelfViewModel: MainShelfViewModel by createViewModelLazy(
        MainShelfViewModel::class,
        { requireActivity().viewModelStore },
        CatalogTopActivityExtrasProducer(null, this),
        CatalogTopActivityFactoryProducer(this),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Lets nested scrolling inside the Compose screen reach View-based parents of this
                // ComposeView, through the modifier below.
                val nestedScrollInteropConnection = rememberNestedScrollInteropConnection()
                BooksTheme {
                    Surface {
                        CatalogTopScreen(
                            viewModel = viewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .nestedScroll(nestedScrollInteropConnection),
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMainShelfViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on the next start, so
            // navigation never runs while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect(::onEvent)
            }
        }
    }

    private fun observeMainShelfViewModel() {
        // Every tab change reports whether the catalog tab is now selected. The search-bar tips
        // and the screen event fire only on a switch to tab_catalog.
        mainShelfViewModel.selectedBottomItemId.observe(viewLifecycleOwner) { id ->
            val isCatalogTab = id == R.id.tab_catalog
            viewModel.readyToShowTipsBottomSheetFromMainShelf(isCatalogTab)
            if (isCatalogTab) {
                viewModel.showTipsSearchBarNewFunction()
                viewModel.sendSearchBarScreenEvent()
            }
        }
        mainShelfViewModel.onReselectedBottomItem.observe(viewLifecycleOwner) { id ->
            if (id == R.id.tab_catalog) viewModel.onReselectCatalogTab()
        }
        // The second argument is true only when isCSAMRemedies holds exactly false. A null value,
        // before the live data is set, passes false.
        mainShelfViewModel.onBottomItemEventRequested.observe(viewLifecycleOwner) { id ->
            if (id == R.id.tab_catalog) {
                // The current orientation goes with the nav-tap event, as on the settings tab.
                viewModel.onSelectCatalogTab(
                    resources.configuration.orientation,
                    mainShelfViewModel.isCSAMRemedies.value == false,
                )
            }
        }
        // The observer also fires at once if the live data already holds a value, so the catalog
        // model gets the current status as well as later changes.
        mainShelfViewModel.isCSAMRemedies.observe(viewLifecycleOwner) { isCSAMRemedies ->
            viewModel.onCSAMStatusChanged(isCSAMRemedies)
        }
    }

    private fun onEvent(event: CatalogTopViewModel.Event) {
        // Events arrive only while the view is started, when the fragment is attached, so
        // requireActivity does not throw here.
        val activity = requireActivity()
        when (event) {
            is CatalogTopViewModel.Event.ChangeSearchBarExpanded ->
                mainShelfViewModel.notifyCatalogSearchBarExpandedChanged(event.expanded)

            CatalogTopViewModel.Event.LoginExecuted -> viewModel.loadCatalogItems()

            is CatalogTopViewModel.Event.NavigateToCatalogDetail ->
                startActivity(CatalogDetailActivity.createIntent(activity, event.key))

            is CatalogTopViewModel.Event.NavigateToCatalogList ->
                startActivity(CatalogListSearchActivity.createIntent(activity, event.parentFilterKey, null, event.title))

            is CatalogTopViewModel.Event.NavigateToFreeViewer ->
                ViewerUtil.openFreeStreamingBook(activity, event.viewerUrl, FirebaseAnalyticsManager.ScreenNameType.CATALOG)

            // The main screen logs in again on the result, as for the login row of the settings tab.
            CatalogTopViewModel.Event.NavigateToLogin ->
                activity.startActivityForResult(LoginActivity.createIntent(activity), 0)

            // Started with a plain intent that carries no extras, unlike the other screens, which
            // build their intents through createIntent.
            CatalogTopViewModel.Event.NavigateToArrivalNotice ->
                startActivity(Intent(activity, ArrivalNoticeActivity::class.java))

            is CatalogTopViewModel.Event.SuccessAddOrRemoveBuyLater ->
                SnackbarHelper.showSnackbar(view = requireView(), message = getString(event.messageResId))
        }
    }
}
