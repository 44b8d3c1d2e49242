/*
 * Hosts a SeriesShelfFragment for the series of the item passed in the intent and joins it to two
 * activity-scoped view models. SeriesDownloadViewModel drives downloads, viewer opening and
 * dialogs through one-shot events, and SeriesShelfViewModel handles buy-later. Events from the
 * view model are turned into viewers, dialogs and snackbars here, and the user's answers come back
 * through the listener callbacks and go straight back to the view model, so each dialog's request
 * code links its show call to its click handler. The toolbar items are rebuilt in code from the
 * latest MenuState, and shelf actions are passed on to the fragment found by its container id.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.dialog.DownloadAlertDialog
import com.galratix.app.dmmbooks.dialog.ErrorDialog
import com.galratix.app.dmmbooks.dialog.ProgressDialog
import com.galratix.app.dmmbooks.dialog.SeriesItemDetailDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.ProgressDialogModel
import com.galratix.app.dmmbooks.dialog.listener.DialogButtonClickListener
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.model.MenuState
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesDownloadViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel
import com.galratix.app.dmmbooks.util.FontUtils
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.ThreadManager
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.galratix.app.dmmbooks.widget.PurchasedFilterPopupWindow
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The volumes of one series: open, download all or stop, filter to the purchased volumes, edit.
 */
@AndroidEntryPoint
class SeriesShelfActivity :
    Hilt_SeriesShelfActivity(),
    BrowsingTypeSelectDialog.OnBrowsingTypeSelectListener,
    DialogButtonClickListener,
    ErrorDialog.Listener,
    SingleChoiceDialogFragment.OnSingleChoiceClickListener,
    SimpleMessageDialog.OnSimpleMessageDialogClickListener,
    SeriesItemDetailDialog.SeriesItemDetailDialogListener {

    private val seriesDownloadViewModel: SeriesDownloadViewModel by viewModels()
    private val seriesShelfViewModel: SeriesShelfViewModel by viewModels()

    /**
     * Last state from menuIconStateChanged. It stays null until the first event, and
     * applyMenuState draws nothing while it is null.
     */
    private var menuState: MenuState? = null

    /**
     * Looked up on each access rather than cached, so it follows the fragment restored after
     * recreation. It is null before the first transaction commits.
     */
    private val seriesShelfFragment: SeriesShelfFragment?
        get() = supportFragmentManager.findFragmentById(R.id.series_fragment) as? SeriesShelfFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.series_main)
        // The item extra is required, and a missing or mistyped one throws during creation.
        val item = requireNotNull(getSerializableExtra<MyLibraryItem>(EXTRA_ITEM))
        init(R.menu.basic_back, item.seriesName)
        setNavigationIcon(R.drawable.icon_left_arrow)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            val openTriggeredKey = if (intent.getBooleanExtra(EXTRA_NEED_DOWNLOAD, false)) item.primaryKey else null
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.series_fragment,
                    SeriesShelfFragment.createInstance(
                        BookshelfModel.ShelfType.SERIES.shelfId,
                        item.seriesName,
                        openTriggeredKey,
                        item.primaryKey,
                        item.seriesKey,
                    ),
                )
                .commit()
        }
        // Observers are registered on every creation, including recreation, because LiveData drops
        // the observers of a destroyed activity.
        observeSeriesDownloadViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, for example after a viewer activity closes.
        seriesDownloadViewModel.deleteCacheIfNeeded()
        seriesDownloadViewModel.loadCsamStatus()
    }

    private fun observeSeriesDownloadViewModel() {
        val viewModel = seriesDownloadViewModel
        // The state is stored so later redraws, such as the one after an editing-mode change, can
        // rebuild the menu without a new event.
        viewModel.menuIconStateChanged.observe(this) { state ->
            menuState = state
            applyMenuState()
        }
        // The browser viewer is opened in lifecycleScope, so the coroutine is cancelled if the
        // activity is destroyed.
        viewModel.openBrowserViewerEvent.observe(this) { model ->
            lifecycleScope.launch { openWebViewBook(model) }
        }
        // The analytics screen name is passed only when the open came from the shelf, and null
        // otherwise.
        viewModel.openPublusViewerEvent.observe(this) { (params, fromShelf) ->
            ViewerUtil.openPublus(this, params, if (fromShelf) FirebaseAnalyticsManager.ScreenNameType.SERIES else null)
        }
        viewModel.openSampleViewerEvent.observe(this) { (item, _) ->
            ViewerUtil.openWebViewSampleBook(this, item, item.categoryId)
        }
        // The PDF viewer is started with startActivity, not for a result. Its crash-report notes
        // and the last-reading date are therefore set at the moment it opens.
        viewModel.openPdfViewerEvent.observe(this) { (intent, params) ->
            startActivity(intent)
            CrashReporter.noticeViewerType(CrashReporter.ViewerType.Pdf)
            CrashReporter.noticeReadingContents(params.item)
            MyLibraryUtil.updateLastReadingDate(params.item)
        }
        viewModel.openPdfErrorEvent.observe(this) { appError ->
            showMessage(getString(R.string.app_error_title_open_book_failure), getString(appError.messageResId))
        }
        // Request code 0 brings the login result back to onActivityResult, where only resultCode
        // 100 is acted on.
        viewModel.openLoginEvent.observe(this) {
            startActivityForResult(LoginActivity.createIntent(this), 0)
        }
        viewModel.openSeriesShelfEvent.observe(this) { reload() }
        // Each progress dialog is made once per registration, and the same instance is shown and
        // hidden, so hide always acts on the dialog that was shown.
        val syncBookmarkDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncBookmark)
        viewModel.showSyncBookmarkDialogEvent.observe(this) { isShow ->
            if (isShow) syncBookmarkDialog.show(supportFragmentManager) else syncBookmarkDialog.hide()
        }
        val syncDrmDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncDrmAuth)
        viewModel.showSyncDrmProgressEvent.observe(this) { isShow ->
            if (isShow) syncDrmDialog.show(supportFragmentManager) else syncDrmDialog.hide()
        }
        // Request code 10004: a positive answer calls openBrowserViewerWithWarning(false) and a
        // negative one calls it with true.
        viewModel.showBrowserViewerWarningDialogEvent.observe(this) {
            SimpleYesNoDialog.show(
                10004,
                supportFragmentManager,
                getString(R.string.open_browser_viewer_warning_dlg_title),
                getString(R.string.open_browser_viewer_warning_dlg_message),
                getString(R.string.open_browser_viewer_warning_dlg_positive),
                getString(R.string.open_browser_viewer_warning_dlg_negative),
                Bundle(),
                true,
                false,
                true,
            )
        }
        viewModel.showBrowsingTypeSelectDialogEvent.observe(this) {
            BrowsingTypeSelectDialog.show(supportFragmentManager, viewModel.primaryKey)
        }
        // Request code 10002: only a positive answer acts, and it calls replaceContent.
        viewModel.showContentReplacementDialogEvent.observe(this) {
            SimpleYesNoDialog.show(
                10002,
                supportFragmentManager,
                getString(R.string.bookshelf_dlg_content_replacement_title),
                getString(R.string.bookshelf_dlg_content_replacement_message),
                getString(R.string.bookshelf_dlg_content_replacement_positive),
                getString(R.string.dlg_button_cancel),
                Bundle(),
                true,
                true,
                true,
            )
        }
        // The flag travels in the dialog's args under IS_OPEN_FIRST_PAGE and is read back under
        // the same key when request 10006 is confirmed.
        viewModel.showCopyFontDialogEvent.observe(this) { openFirstPage ->
            SimpleYesNoDialog.show(
                10006,
                supportFragmentManager,
                getString(R.string.fonts_copy_dlg_title),
                getString(R.string.fonts_copy_dlg_message),
                getString(R.string.dlg_button_ok),
                getString(R.string.dlg_button_cancel),
                bundleOf("IS_OPEN_FIRST_PAGE" to openFirstPage),
                true,
                false,
                true,
            )
        }
        // The tag TAG_STORAGE_LOCATION is what onChoice matches to route the chosen index back to
        // the view model.
        viewModel.showInitializeDownloadStorageDialogEvent.observe(this) {
            SingleChoiceDialogFragment.getInstance(
                getString(R.string.dialog_storage_location_title),
                preferenceStorageChoices(),
                null,
                getString(R.string.dlg_button_cancel),
            ).show(supportFragmentManager, SingleChoiceDialogFragment.TAG_STORAGE_LOCATION)
        }
        viewModel.showDownloadAlertDialogEvent.observe(this) { fileSize ->
            DownloadAlertDialog.show(supportFragmentManager, fileSize)
        }
        viewModel.showSdCardMountErrorDialogEvent.observe(this) { error ->
            showMessage(getString(R.string.app_error_title_download_book_failure), getString(error.messageResId, error.errorCode))
        }
        // Common errors are handled by a SeriesShelfObserver holding a SeriesShelfErrorDialogRef
        // to this activity, rather than by a lambda.
        viewModel.showCommonErrorDialogEvent.observe(this, SeriesShelfObserver(SeriesShelfErrorDialogRef(this)))
        viewModel.showErrorSnackbarEvent.observe(this) { resId ->
            SnackbarHelper.showSnackbar(mainView, getString(resId))
        }
        viewModel.showStorageErrorDialogEvent.observe(this) {
            showMessage(getString(R.string.app_error_title_storage_not_available), getString(R.string.app_error_message_storage_not_available))
        }
    }

    /**
     * A new PreferenceHelper is made on each call. The returned array is the list the storage
     * chooser's index refers to.
     */
    private fun preferenceStorageChoices(): Array<String> =
        com.galratix.app.dmmbooks.infra.preference.PreferenceHelper(this).downloadStorageLocationChoiceList

    private fun showMessage(title: String, message: String) {
        SimpleMessageDialog.show(supportFragmentManager, SimpleMessageDialogUiStateImpl(title = title, message = message))
    }

    /** Shows an error of the view model: an app error, a download API error or a licence error. */
    internal fun showErrorDialog(error: Triple<Any, String?, String?>) {
        // The triple is (error, title, message). An AppErrorEnum uses its own resources when both
        // strings are null and the given strings when both are set. With exactly one of them null,
        // no dialog is shown.
        val (content, title, message) = error
        when (content) {
            is AppErrorEnum -> {
                if (title == null && message == null) {
                    // The message resource is formatted with the error code. For example, an enum
                    // with code E_100407 fills that code into its message.
                    showErrorDialog(content.errorCode, getString(content.titleResId), getString(content.messageResId, content.errorCode))
                } else if (title != null && message != null) {
                    onError(AppError(this, content, arrayOf(title, message)))
                }
            }
            is DownloadApiErrorResult -> showErrorDialog(content.errorCode, content.errorTitle, content.errorMessage)
            is ErrorDialogModel -> ErrorDialog.createInstance(content, this).show(supportFragmentManager, ErrorDialog::class.java.name)
        }
    }

    // --- toolbar menu (built in code: download all, stop, purchased filter, edit)

    private fun applyMenuState() {
        // Nothing is drawn until a MenuState has arrived.
        val state = menuState ?: return
        val menu = getMenu()
        // The whole group is removed first, so this can run on every state or editing change
        // without adding the items twice.
        menu.removeGroup(MENU_GROUP_SERIES)
        menu.add(MENU_GROUP_SERIES, MENU_DOWNLOAD_ALL, 0, R.string.series_shelf_menu_download_all).apply {
            // The icon-state value is used both as the show-as-action flags and as the visibility:
            // 0 is SHOW_AS_ACTION_NEVER, and here it also hides the item.
            setShowAsAction(state.getDownloadAllStartIconState())
            setIcon(R.drawable.icon_download_all)
            isVisible = state.getDownloadAllStartIconState() != 0
            isEnabled = state.isEnableDownloadAllStartIcon()
        }
        menu.add(MENU_GROUP_SERIES, MENU_DOWNLOAD_STOP, 1, R.string.series_shelf_menu_download_stop).apply {
            setShowAsAction(state.getDownloadAllStopIconState())
            setIcon(R.drawable.icon_download_stop)
            isVisible = state.getDownloadAllStopIconState() != 0
            isEnabled = state.isEnableDownloadAllStopIcon()
        }
        menu.add(MENU_GROUP_SERIES, MENU_PURCHASED_FILTER, 2, R.string.series_shelf_menu_purchased_filter).apply {
            setShowAsAction(state.getPurchasedFilterIconState())
            setIcon(R.drawable.icon_purchased_filter)
            isVisible = state.getPurchasedFilterIconState() != 0
        }
        menu.add(MENU_GROUP_SERIES, MENU_EDIT, 3, R.string.bookshelf_edit_title).apply {
            setShowAsAction(state.getEditIconState())
            setIcon(R.drawable.icon_edit)
            // Edit also needs the fragment to report editable content. A missing fragment hides
            // the item.
            isVisible = state.getEditIconState() != 0 && seriesShelfFragment?.isEditable == true
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_DOWNLOAD_ALL -> {
                // Only a known logged-out state leads to login. A null menuState makes this test
                // false, so the download is started instead.
                if (menuState?.isLogin == false) {
                    startActivityForResult(LoginActivity.createIntent(this), 0)
                } else {
                    // The second argument is true on a connection that is not 3G, or on 3G when
                    // the user allows downloads on 3G.
                    seriesDownloadViewModel.startDownloadAll(
                        NetworkUtil.isOnline(this),
                        !NetworkUtil.is3g(this) || com.galratix.app.dmmbooks.infra.preference.PreferenceHelper(this).allowDownloadOn3g(),
                    )
                }
            }
            MENU_DOWNLOAD_STOP -> seriesDownloadViewModel.stopDownloadAll()
            MENU_PURCHASED_FILTER -> showPurchasedFilter()
            MENU_EDIT -> onEditingModeRequested(Editable.EditingMode.DELETE, Editable.EntryPoint.BUTTON)
            // Cancel item of the basic_back menu loaded in init, handled like the back button.
            R.id.menu_item_cancel -> onBackPressedDispatcher.onBackPressed()
            else -> return false
        }
        return true
    }

    private fun showPurchasedFilter() {
        seriesDownloadViewModel.sendEventSeriesFilterPurchaseStatusTap()
        val current = if (seriesDownloadViewModel.getPurchasedFilter()) {
            PurchasedFilterPopupWindow.FilterType.ALL
        } else {
            PurchasedFilterPopupWindow.FilterType.PURCHASED
        }
        // Falls back to the toolbar as anchor when no view carries the filter item's id, for
        // example when the item sits in the overflow menu.
        val anchor: View = findViewById<View>(MENU_PURCHASED_FILTER) ?: findViewById<View>(R.id.toolbar)
        PurchasedFilterPopupWindow(this, current) { filterType ->
            seriesDownloadViewModel.putPurchasedFilter(filterType)
            seriesDownloadViewModel.sendEventSeriesFilterPurchaseStatus(filterType)
            seriesShelfFragment?.changePurchasedFilter()
        }.showAsDropDown(anchor)
    }

    override fun newNavigationClickListener(): View.OnClickListener =
        View.OnClickListener { onBackPressedDispatcher.onBackPressed() }

    // --- OnShelfEventListener

    override fun onEditingModeRequested(mode: Editable.EditingMode, entryPoint: Editable.EntryPoint) {
        // The menu is redrawn after the mode change because the edit item's visibility reads the
        // fragment's isEditable.
        seriesShelfFragment?.setEditingMode(mode)
        applyMenuState()
    }

    override fun onBlankShelfPromotionButtonClicked() {
        // The blank-shelf promotion button closes this screen and returns to the previous one.
        finish()
    }

    override fun reload() {
        seriesShelfFragment?.reload()
    }

    override fun reload(position: Int) {
        // The position is ignored, and the whole series is reloaded.
        reload()
    }

    override fun refresh() {
        seriesShelfFragment?.refresh()
    }

    override fun refresh(key: PrimaryKey) {
        seriesShelfFragment?.refresh(key)
    }

    override fun setSyncStatus(isSyncing: Boolean) {
        seriesShelfFragment?.setSyncStatus(isSyncing)
    }

    override fun onSyncMyLibrary() {
        startSync(128)
    }

    override fun onMenuIconStateChanged() {
        applyMenuState()
    }

    // --- results and dialogs

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The switch uses the main code from BaseShelfActivity.getMainRequestCode, not the raw
        // request code.
        when (BaseShelfActivity.getMainRequestCode(requestCode)) {
            4352 -> {
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
                // The returned key is read with the typed getter on API 33 and above and with the
                // untyped getter below. A missing or mistyped extra gives null, which skips
                // closedViewer but still reloads.
                val primaryKey = data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("INTENT_KEY_PRIMARY_KEY", PrimaryKey::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.extras?.getSerializable("INTENT_KEY_PRIMARY_KEY") as? PrimaryKey
                    }
                }
                primaryKey?.let { seriesDownloadViewModel.closedViewer(resultCode, it, this) }
                reload()
            }
            4608 -> {
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
                reload()
            }
            // Only resultCode 100 from the login screen is acted on; any other result falls
            // through to super.
            0 -> if (resultCode == 100) {
                // Another user logged in: the shelves of the previous user are left.
                setResult(10)
                finish()
            }
        }
        // super runs for every code, so the base class still sees results handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        when (requestCode) {
            // Request code 10002, the content-replacement dialog.
            10002 -> seriesDownloadViewModel.replaceContent(this)
            10004 -> seriesDownloadViewModel.openBrowserViewerWithWarning(false)
            10006 -> {
                // Fonts are copied on the calling thread. On success the viewer opens with the
                // flag saved in the dialog's args; on failure E_100407 is shown with its code.
                if (FontUtils.copyFonts(this)) {
                    SnackbarHelper.showSnackbar(mainView, getString(R.string.fonts_copy_success_text))
                    seriesDownloadViewModel.openPublusViewerAfterCopyFont(args.getBoolean("IS_OPEN_FIRST_PAGE"))
                } else {
                    showMessage(
                        getString(R.string.app_error_title_font_copy_failure),
                        getString(AppErrorEnum.E_100407.messageResId, AppErrorEnum.E_100407.errorCode),
                    )
                }
            }
            // Request code 100 deletes the fragment's checked contents. The progress dialog is
            // shown first, then the task runs on the delete executor with the fragment's shelf id
            // and items, the fragment and this activity, and traverseSeries set to false. A
            // missing fragment does nothing.
            100 -> seriesShelfFragment?.let { fragment ->
                DmmApplication.showSyncDialog(R.string.bookshelf_delete_progress)
                ThreadManager.executeOnDeleteContentsExecutor(
                    DeleteDownloadedContentsTask(this, fragment.shelfId, fragment.deletableContents, fragment, this, traverseSeries = false),
                )
            }
            else -> super.onYesNoPositiveClick(requestCode, args)
        }
    }

    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {
        when (requestCode) {
            10004 -> seriesDownloadViewModel.openBrowserViewerWithWarning(true)
            // These dialogs need no action on cancel, but matching them keeps super from handling
            // their codes.
            100, 10002, 10006 -> Unit
            else -> super.onYesNoNegativeClick(requestCode, args)
        }
    }

    override fun onBrowsingTypeBrowserClick(primaryKey: PrimaryKey, fromShelf: Boolean) {
        seriesDownloadViewModel.onBrowsingTypeBrowserClick(primaryKey, fromShelf)
    }

    override fun onBrowsingTypeDownloadClick(primaryKey: PrimaryKey, fromShelf: Boolean) {
        seriesDownloadViewModel.onBrowsingTypeDownloadClick(primaryKey, fromShelf)
    }

    override fun onDialogNegativeListener(isChecked: Boolean) {
        seriesDownloadViewModel.onDialogNegativeListener(isChecked)
    }

    override fun onDialogPositiveListener() {
        seriesDownloadViewModel.onDialogPositiveListener()
    }

    override fun onPositiveButtonClick(model: ErrorDialogModel) {
        seriesDownloadViewModel.onPositiveButtonClick(model)
    }

    override fun onNegativeButtonClick(model: ErrorDialogModel) {
        seriesDownloadViewModel.onNegativeButtonClick()
    }

    override fun onChoice(dialog: DialogFragment, which: Int) {
        // Only the storage-location chooser is handled. `which` is the index into
        // preferenceStorageChoices, and the dialog is dismissed after the choice is passed on.
        if (dialog.tag == SingleChoiceDialogFragment.TAG_STORAGE_LOCATION) {
            seriesDownloadViewModel.startDownloadAfterInitDownloadStorage(which)
            (dialog as? BaseDialogFragment)?.safeDismiss()
        }
    }

    // --- SeriesItemDetailDialogListener

    override fun onItemIdNotFoundError() {
        reload()
    }

    override fun onClickAddBuyLater(itemId: String, shopName: String) {
        seriesShelfViewModel.addBuyLater(itemId, shopName)
    }

    override fun onClickTachiyomi(item: MyLibraryItem) {
        seriesDownloadViewModel.onClickTachiyomi(item)
    }

    override fun onClickConfirm() {
        // Confirm opens the store page only when no PDF viewer is installed, and otherwise does
        // nothing.
        if (seriesDownloadViewModel.isNotInstallPdfViewer()) {
            ViewerUtil.openGooglePlayPdfReaderPage(this)
        }
    }

    /**
     * Uses the typed getSerializableExtra on API 33 and above. Below that it casts, which gives
     * null for a missing or mistyped extra.
     */
    @Suppress("DEPRECATION")
    private inline fun <reified T : java.io.Serializable> getSerializableExtra(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, T::class.java)
        } else {
            intent.getSerializableExtra(key) as? T
        }

    companion object {
        private const val EXTRA_ITEM = "EXTRA_ITEM"
        private const val EXTRA_NEED_DOWNLOAD = "EXTRA_NEED_DOWNLOAD"

        /**
         * Group id that applyMenuState removes and refills as a whole.
         */
        private const val MENU_GROUP_SERIES = 1
        /**
         * The menu ids come from View.generateViewId when the class loads, so they never clash
         * with resource ids but may differ between process runs.
         */
        private val MENU_DOWNLOAD_ALL = View.generateViewId()
        private val MENU_DOWNLOAD_STOP = View.generateViewId()
        private val MENU_PURCHASED_FILTER = View.generateViewId()
        private val MENU_EDIT = View.generateViewId()

        /**
         * The series of [item]; with [needDownload] the item itself is opened (downloaded first if
         * needed) once the shelf is shown.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, item: MyLibraryItem, needDownload: Boolean = false): Intent =
            Intent(context, SeriesShelfActivity::class.java).apply {
                putExtra(EXTRA_ITEM, item)
                putExtra(EXTRA_NEED_DOWNLOAD, needDownload)
                // The activity-scoped view models read these from the intent.
                putExtra("SERIES_KEY", item.seriesKey)
                putExtra("BOOKSHELF_ID", BookshelfModel.ShelfType.SERIES.shelfId)
                putExtra("BOOKSHELF_TYPE", "SERIES")
            }
    }
}
