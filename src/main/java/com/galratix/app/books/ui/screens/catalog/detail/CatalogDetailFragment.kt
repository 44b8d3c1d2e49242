/*
 * Hosts a Compose product-detail screen and turns one-shot events from a view model shared with
 * the host activity into navigation, viewers, dialogs and font copying. onCreateView builds the
 * Compose content and starts a collector that forwards back-press requests to the activity while
 * the view is started. onViewCreated starts three more collectors, all bound to the view's
 * lifecycle: one for the event stream and two that show or hide progress dialogs. A login change
 * that arrives while the fragment is not resumed is recorded in a view-model flag, and onResume
 * acts on it, so detail and library data are reloaded once the screen is back in front.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.dialog.DownloadAlertDialog
import com.galratix.app.dmmbooks.dialog.ProgressDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.bindingmodel.ProgressDialogModel
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.util.FontUtils
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesActivity
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.SeriesShelfActivity
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ScreenNameType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt supplies dependencies. The view model below is scoped to the activity, not the fragment, so
 * it outlives this fragment's view and keeps flags such as isLoginStateChanged when the view is
 * recreated.
 */
@AndroidEntryPoint
class CatalogDetailFragment : Hilt_CatalogDetailFragment() {

    val viewModel: CatalogDetailViewModel by activityViewModels()

    /**
     * Created once per fragment instance. Every show and hide from observeSyncBookmark acts on
     * this same dialog object.
     */
    private val syncBookmarkProgress =
        ProgressDialog.createInstance(ProgressDialogModel.SyncBookmark)

    /**
     * Like the bookmark dialog, this single instance is reused for every true/false value from
     * syncingDrmAuth.
     */
    private val syncDrmAuthProgress =
        ProgressDialog.createInstance(ProgressDialogModel.SyncDrmAuth)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Jetpack Compose UIを構築
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, meaning
            // this fragment's view rather than the fragment itself. A recreated view therefore
            // starts a fresh composition over the same activity-scoped view model.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                BooksTheme {
                    CatalogDetailScreen(viewModel)
                }
            }
        }.also {
            // handleBackPressedの監視
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only between STARTED and STOPPED and restarts on each start.
                // Back-press requests are acted on only while the screen is visible.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.handleBackPressed.collect {
                        // Routing through the activity's dispatcher gives any registered back
                        // callbacks the same chance to react as a real back press would.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This consumes the flag set by the LoginStateChanged branch when the event came while not
        // resumed. Example: the user opens the login screen, this fragment stops, and the event
        // sets the flag to true. When the user returns, this block reloads the data and clears the
        // flag so the reload happens only once.
        if (viewModel.isLoginStateChanged) {
            viewModel.setLoginState()
            viewModel.getDetailOverviewAndMyLibraryItem()
            viewModel.isLoginStateChanged = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ステータスバーのアイコン表示を変更
        WindowInsetsControllerCompat(requireActivity().window, requireView()).isAppearanceLightStatusBars = false

        // All three collectors use viewLifecycleOwner's scope, so they are cancelled when the view
        // is destroyed and started again for a new view.
        observeCatalogDetailViewModel()
        observeSyncBookmark()
        observeSyncDrmAuth()
    }

    private fun observeCatalogDetailViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This collector is not wrapped in repeatOnLifecycle. It keeps running from
            // onViewCreated until the view is destroyed, including while stopped, which is why
            // some branches check the lifecycle state themselves.
            viewModel.event.collect { event ->
                when (event) {
                    is CatalogDetailViewModel.Event.DoCopyFonts -> copyFonts(event.item)
                    is CatalogDetailViewModel.Event.ShowInitializeDownloadStorageDialog -> initDownloadLocation()
                    is CatalogDetailViewModel.Event.DownloadStart -> viewModel.onStartDownload(true)
                    is CatalogDetailViewModel.Event.LoginStateChanged -> {
                        // When resumed, the screen refreshes at once. Otherwise the refresh is
                        // deferred to onResume through the flag.
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            viewModel.setLoginState()
                            viewModel.getDetailOverviewAndMyLibraryItem()
                        } else {
                            viewModel.isLoginStateChanged = true
                        }
                    }
                    is CatalogDetailViewModel.Event.NavigateToCatalogDetail -> {
                        // Another product opens in a new detail activity instead of replacing this
                        // fragment's content.
                        startActivity(CatalogDetailActivity.createIntent(requireContext(), event.key))
                    }
                    is CatalogDetailViewModel.Event.NavigateToCatalogSeries -> {
                        startActivity(
                            CatalogSeriesActivity.createIntent(
                                requireContext(),
                                event.seriesId,
                                event.isPrivateSeries,
                                event.seriesName,
                                event.isPaidSeries
                            )
                        )
                    }
                    is CatalogDetailViewModel.Event.NavigateToLogin -> {
                        startActivity(LoginActivity.createIntent(requireContext()))
                    }
                    is CatalogDetailViewModel.Event.OpenBrowserViewer -> {
                        ViewerUtil.navigateToBrowserViewer(
                            requireActivity(),
                            event.url,
                            event.item,
                            ScreenNameType.PRODUCT
                        )
                    }
                    is CatalogDetailViewModel.Event.OpenFreeViewer -> {
                        ViewerUtil.openFreeStreamingBook(
                            requireActivity(),
                            event.freeStreamingUrl,
                            ScreenNameType.PRODUCT
                        )
                    }
                    is CatalogDetailViewModel.Event.OpenPublusViewer -> {
                        ViewerUtil.openPublus(requireActivity(), event.params, ScreenNameType.PRODUCT)
                    }
                    is CatalogDetailViewModel.Event.OpenSeriesShelf -> {
                        startActivity(
                            SeriesShelfActivity.createIntent(
                                requireContext(),
                                event.item,
                                event.needDownload
                            )
                        )
                    }
                    is CatalogDetailViewModel.Event.OpenTachiyomiBook -> {
                        ViewerUtil.openWebViewSampleBookFromCatalog(
                            requireActivity(),
                            event.tachiyomiUrl,
                            event.key,
                            ScreenNameType.PRODUCT
                        )
                    }
                    is CatalogDetailViewModel.Event.OpenTrialNextBook -> {
                        ViewerUtil.openWebViewSampleBook(
                            requireActivity(),
                            event.item,
                            event.item.categoryId
                        )
                    }
                    is CatalogDetailViewModel.Event.ShowDownloadStorageSettingDialog -> {
                        showDownloadAlertDialog(event.fileSize)
                    }
                    is CatalogDetailViewModel.Event.ShowSyncSnackbar -> {
                        // Snackbar and alert requests are passed on only while at least STARTED.
                        // An event that arrives while stopped is dropped here, not queued.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            viewModel.showSnackbarMessage(event.message)
                        }
                    }
                    is CatalogDetailViewModel.Event.ShowSyncAlertDialog -> {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            viewModel.showAlertDialog(event.item)
                        }
                    }
                    is CatalogDetailViewModel.Event.ShowBrowserViewerWarningDialog -> {
                        showBrowserViewerWarningDialog()
                    }
                    is CatalogDetailViewModel.Event.ShowBrowsingTypeSelectDialog -> {
                        BrowsingTypeSelectDialog.show(
                            parentFragmentManager,
                            event.item.primaryKey,
                        )
                    }
                    is CatalogDetailViewModel.Event.ShowCopyFontDialog -> {
                        showCopyFontDialog()
                    }
                    is CatalogDetailViewModel.Event.OverviewDownloaded -> {
                        // The remaining data is fetched only after the overview download is
                        // reported, so that fetch follows the overview.
                        viewModel.fetchOtherData()
                    }
                }
            }
        }
    }

    private fun observeSyncBookmark() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the event collector, this one pauses while stopped and resubscribes on start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.syncingBookmark.collect { syncing ->
                    if (syncing) {
                        // True shows the shared dialog and false hides it. Repeated true values
                        // call show on the same instance again.
                        syncBookmarkProgress.show(parentFragmentManager)
                    } else {
                        syncBookmarkProgress.hide()
                    }
                }
            }
        }
    }

    private fun observeSyncDrmAuth() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.syncingDrmAuth.collect { syncing ->
                    try {
                        // The dialog is shown only for true. The finally block hides it only for
                        // false, so a true value never triggers hide, even when show throws.
                        if (syncing) {
                            syncDrmAuthProgress.show(parentFragmentManager)
                        }
                    } finally {
                        if (!syncing) {
                            syncDrmAuthProgress.hide()
                        }
                    }
                }
            }
        }
    }

    private fun showBrowserViewerWarningDialog() {
        // The title, message and button texts come from string resources, with an empty Bundle as
        // the extra argument. This class sets up no handling of the answer.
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

    private fun showCopyFontDialog() {
        // Same dialog type and argument layout as the browser-viewer warning, with font-copy texts
        // and OK/Cancel buttons.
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

    private fun showDownloadAlertDialog(fileSize: Float) {
        // The file size from the ShowDownloadStorageSettingDialog event is passed through
        // unchanged.
        DownloadAlertDialog.show(parentFragmentManager, fileSize)
    }

    private fun copyFonts(item: MyLibraryItem) {
        // FontUtils.copyFonts reports success as a Boolean. Only on success does the flow continue
        // to the Publus viewer for the same item, so that viewer opens after the fonts are in
        // place. On failure, an alert is built from error E_100407 and the font-copy failure
        // title, and the viewer is not opened.
        if (FontUtils.copyFonts(requireContext())) {
            viewModel.showSnackbarMessage(getString(AppResourceIds.string.fonts_copy_success_text))
            viewModel.openPublusViewer(item)
        } else {
            viewModel.showAlertDialog(
                AlertDialogItemConverter.from(
                    AppErrorEnum.E_100407,
                    AppResourceIds.string.app_error_title_font_copy_failure
                )
            )
        }
    }

    // ダウンロード保存先
    private fun initDownloadLocation() {
        // A new PreferenceHelper is made on each call, and the list of storage choices is read
        // from it.
        val preferenceHelper = PreferenceHelper(requireContext())
        val title = getString(AppResourceIds.string.dialog_storage_location_title)
        val choice = preferenceHelper.downloadStorageLocationChoiceList
        val negative = getString(AppResourceIds.string.dlg_button_cancel)
        // The null argument sits between the choices and the Cancel text. The tag names this
        // dialog in the parent fragment manager.
        SingleChoiceDialogFragment.getInstance(title, choice, null, negative)
            .show(parentFragmentManager, "tag_storage_location")
    }
}
