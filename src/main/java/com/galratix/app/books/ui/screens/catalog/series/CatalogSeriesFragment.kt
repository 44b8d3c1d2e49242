/*
 * Hosts a Compose catalog-series screen and carries out what its activity-scoped view model asks
 * for: navigation, dialogs, viewer launches and font copying. The model emits one-shot events, and
 * a collector turns each into a fragment-side action. Two more collectors show or hide progress
 * dialogs while the view is at least STARTED. onStart and onStop turn download observation on and
 * off. A login change that arrives while the screen is not resumed is parked in the view model's
 * isLoginStateChanged flag, and onResume applies it.
 */
package com.galratix.app.books.ui.screens.catalog.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.dialog.DownloadAlertDialog
import com.galratix.app.dmmbooks.dialog.ProgressDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.bindingmodel.ProgressDialogModel
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.SeriesShelfActivity
import com.galratix.app.dmmbooks.util.FontUtils
import com.galratix.app.dmmbooks.util.ViewerUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CatalogSeriesFragment : Hilt_CatalogSeriesFragment() {

    /**
     * Scoped to the host activity, so this instance outlives view recreation and the
     * isLoginStateChanged flag survives until onResume reads it.
     */
    private val catalogSeriesViewModel: CatalogSeriesViewModel by activityViewModels()
    /**
     * Created once per fragment instance and reused by every sync cycle; the matching flow only
     * calls show or hide on this same object.
     */
    private val syncBookmarkProgress: ProgressDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncBookmark)
    private val syncDrmAuthProgress: ProgressDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncDrmAuth)

    companion object {
        fun createInstance(): Fragment {
            return CatalogSeriesFragment()
        }
    }

    /**
     * Enabled from construction (true), so Back always finishes the whole host activity rather
     * than popping a fragment.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.finish()
        }
    }

    /**
     * Builds the storage-location picker from the choices PreferenceHelper offers and shows it
     * with the tag "tag_storage_location". Only a cancel button label is passed; the selection is
     * not handled in this class.
     */
    private fun initDownloadLocation() {
        val preferenceHelper = PreferenceHelper(requireContext())
        val title = getString(AppResourceIds.string.dialog_storage_location_title)
        val list = preferenceHelper.downloadStorageLocationChoiceList
        val negative = getString(AppResourceIds.string.dlg_button_cancel)
        val singleChoice =
            SingleChoiceDialogFragment.getInstance(
                title,
                list,
                null,
                negative
            )
        singleChoice.show(
            parentFragmentManager,
            "tag_storage_location"
        )
    }

    private fun observeCatalogSeriesViewModel() {
        // This runs in the view's scope without repeatOnLifecycle, so events are still collected
        // while the screen is stopped. That is why some branches check the lifecycle state before
        // showing anything.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every event is handled once, as it is collected. Because the collector lives in the
            // view's lifecycle scope, the require* calls below run only while the fragment has a
            // view.
            catalogSeriesViewModel.event.collect { event ->
                when (event) {
                    CatalogSeriesViewModel.Event.BackToPreviousScreen -> {
                        requireActivity().finish()
                    }

                    is CatalogSeriesViewModel.Event.NavigateToCatalogDetail -> {
                        startActivity(
                            CatalogDetailActivity.createIntent(
                                requireContext(),
                                event.key
                            )
                        )
                    }

                    is CatalogSeriesViewModel.Event.ShowSyncSnackBar -> {
                        // An event that arrives while the screen is stopped is dropped, not
                        // queued, so no snackbar is ever shown for it.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            catalogSeriesViewModel.showSnackBarMessage(event.message)
                        }
                    }

                    is CatalogSeriesViewModel.Event.ShowSyncAlertDialog -> {
                        // Same rule as the snackbar: alerts raised while the screen is stopped are
                        // dropped.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            catalogSeriesViewModel.showAlertDialog(event.item)
                        }
                    }

                    is CatalogSeriesViewModel.Event.ShowBrowsingTypeSelectDialog -> {
                        // The dialog gets only the item's primary key, not the whole item.
                        BrowsingTypeSelectDialog.show(parentFragmentManager, event.item.primaryKey)
                    }

                    is CatalogSeriesViewModel.Event.ShowBrowserViewerWarningDialog -> {
                        showBrowserViewerWarningDialog()
                    }

                    is CatalogSeriesViewModel.Event.ShowInitializeDownloadStorageDialog -> {
                        initDownloadLocation()
                    }

                    is CatalogSeriesViewModel.Event.ShowDownloadStorageSettingDialog -> {
                        showDownloadAlertDialog(event.fileSize)
                    }

                    is CatalogSeriesViewModel.Event.OpenFreeBook -> {
                        ViewerUtil.openFreeStreamingBook(
                            requireActivity(),
                            event.freeStreamingUrl,
                            event.screenNameType
                        )
                    }

                    is CatalogSeriesViewModel.Event.OpenTrialBook -> {
                        ViewerUtil.openWebViewSampleBookFromCatalog(
                            requireActivity(),
                            event.tachiyomiUrl,
                            event.catalogItem.key,
                            event.screenNameType
                        )
                    }

                    is CatalogSeriesViewModel.Event.OpenTrialNextBook -> {
                        ViewerUtil.openWebViewSampleBook(
                            requireActivity(),
                            event.item,
                            event.item.categoryId
                        )
                    }

                    is CatalogSeriesViewModel.Event.OpenSeriesShelf -> {
                        startActivity(
                            SeriesShelfActivity.createIntent(
                                requireContext(),
                                event.item,
                                event.needDownload
                            )
                        )
                    }

                    is CatalogSeriesViewModel.Event.OpenPublusViewer -> {
                        ViewerUtil.openPublus(requireActivity(), event.params, event.screenNameType)
                    }

                    is CatalogSeriesViewModel.Event.OpenBrowserViewer -> {
                        ViewerUtil.navigateToBrowserViewer(
                            requireActivity(),
                            event.url,
                            event.item,
                            event.screenNameType
                        )
                    }

                    is CatalogSeriesViewModel.Event.ShowCopyFontDialog -> {
                        // The first argument is an id for the dialog; this class uses 10006 here
                        // and 10004 for the browser-viewer warning, so the two prompts stay
                        // distinguishable.
                        SimpleYesNoDialog.show(
                            10006,
                            parentFragmentManager,
                            getString(AppResourceIds.string.fonts_copy_dlg_title),
                            getString(AppResourceIds.string.fonts_copy_dlg_message),
                            getString(AppResourceIds.string.dlg_button_ok),
                            getString(AppResourceIds.string.dlg_button_cancel),
                            Bundle(),
                            true,
                            false,
                            true
                        )
                    }

                    is CatalogSeriesViewModel.Event.DoCopyFonts -> {
                        // The viewer opens only after copyFonts reports success, and the snackbar
                        // is queued first. When the copy fails, the E_100407 alert is shown and no
                        // viewer opens.
                        if (FontUtils.copyFonts(requireContext())) {
                            catalogSeriesViewModel.showSnackBarMessage(getString(AppResourceIds.string.fonts_copy_success_text))
                            catalogSeriesViewModel.openPublusViewer(event.item)
                        } else {
                            catalogSeriesViewModel.showAlertDialog(
                                AlertDialogItemConverter.from(
                                    AppErrorEnum.E_100407,
                                    AppResourceIds.string.app_error_title_font_copy_failure
                                )
                            )
                        }
                    }

                    CatalogSeriesViewModel.Event.NavigateToLogin -> {
                        startActivity(LoginActivity.createIntent(requireContext()))
                    }

                    is CatalogSeriesViewModel.Event.LoginStateChanged -> {
                        // This check needs RESUMED, which is stricter than the STARTED checks
                        // above. For example, after logging in through LoginActivity this fragment
                        // is stopped, so the flag is set instead. On return, onResume refreshes
                        // once and clears the flag.
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            catalogSeriesViewModel.onLoginStatusChanged()
                            catalogSeriesViewModel.refreshSeriesList()
                        } else {
                            catalogSeriesViewModel.isLoginStateChanged = true
                        }
                    }
                }
            }
        }
    }

    private fun observeSyncBookmark() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection on stop and starts it again on start,
                // so no dialog is shown while the screen is in the background. On true the dialog
                // is shown, and on false it is hidden.
                catalogSeriesViewModel.syncingBookmark.collect { isSyncing ->
                    if (isSyncing) {
                        syncBookmarkProgress.show(parentFragmentManager)
                    }
                    if (!isSyncing) {
                        syncBookmarkProgress.hide()
                    }
                }
            }
        }
    }

    private fun observeSyncDrmAuth() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Mirrors observeSyncBookmark, but drives the DRM-auth progress dialog.
                catalogSeriesViewModel.syncingDrmAuth.collect { isSyncing ->
                    if (isSyncing) {
                        syncDrmAuthProgress.show(parentFragmentManager)
                    }
                    if (!isSyncing) {
                        syncDrmAuthProgress.hide()
                    }
                }
            }
        }
    }

    /**
     * The callback is tied to viewLifecycleOwner, so the dispatcher drops it when the view is
     * destroyed. Adding it again after a view is recreated therefore does not stack duplicates.
     */
    private fun setupOnBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    /**
     * Carries no payload (empty Bundle); the user's answer is delivered through SimpleYesNoDialog,
     * not this method.
     */
    private fun showBrowserViewerWarningDialog() {
        SimpleYesNoDialog.show(
            10004,
            parentFragmentManager,
            getString(AppResourceIds.string.open_browser_viewer_warning_dlg_title),
            getString(AppResourceIds.string.open_browser_viewer_warning_dlg_message),
            getString(AppResourceIds.string.open_browser_viewer_warning_dlg_positive),
            getString(AppResourceIds.string.open_browser_viewer_warning_dlg_negative),
            Bundle(),
            true,
            false,
            true
        )
    }

    private fun showDownloadAlertDialog(fileSize: Float) {
        DownloadAlertDialog.show(parentFragmentManager, fileSize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, which for
        // a fragment is its view lifecycle, not the fragment's own.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BooksTheme {
                    Surface {
                        // The screen receives the same activity-scoped model that the collectors
                        // in this class observe.
                        CatalogSeriesScreen(catalogSeriesViewModel)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These run on each view creation. Each collector is bound to the new viewLifecycleOwner,
        // so collectors from an earlier view are already cancelled.
        setupOnBackPressedCallback()
        observeCatalogSeriesViewModel()
        observeSyncBookmark()
        observeSyncDrmAuth()

        // The collectors above are launched before this call, and it is repeated whenever the view
        // is recreated.
        catalogSeriesViewModel.sendScreenEvent()
    }

    override fun onResume() {
        super.onResume()
        // Applies a login change that the event collector deferred. The flag is cleared only after
        // both calls, so the refresh runs once per deferred change.
        if (catalogSeriesViewModel.isLoginStateChanged) {
            catalogSeriesViewModel.onLoginStatusChanged()
            catalogSeriesViewModel.refreshSeriesList()
            catalogSeriesViewModel.isLoginStateChanged = false
        }
    }

    override fun onStart() {
        super.onStart()
        // The status is refreshed first so the screen is current, then live observation starts. It
        // is paired with stopObservingDownload in onStop, so observation runs only while the
        // fragment is started.
        catalogSeriesViewModel.refreshDownloadStatus()
        catalogSeriesViewModel.startObservingDownload()
    }

    override fun onStop() {
        super.onStop()
        // Ends the observation begun in onStart; onStart and onStop alternate, so each start is
        // matched by one stop.
        catalogSeriesViewModel.stopObservingDownload()
    }
}
