/*
 * Hosts the shelf search screen. It places a SearchShelfFragment in the layout and turns each
 * SearchShelfViewModel event into a dialog, snackbar, toast, viewer launch or activity start.
 * Dialog callbacks (yes/no, browsing type, storage choice, destination shelf, error) come back to
 * this activity and are mostly forwarded to the view model, which decides the next step and emits
 * further events. Creating a shelf while moving books runs in a fixed order: name validation in
 * the view model, then passcodeCheck, then passcode setup through PasscodeDelegate when a locked
 * shelf needs one, then createNewShelf. Results from started activities are routed by their main
 * request code in onActivityResult, and codes that match no branch go to PasscodeDelegate.
 */
package com.galratix.app.dmmbooks.shelf

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.delegate.PasscodeDelegate
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.dialog.CreateOrEditShelfDialog
import com.galratix.app.dmmbooks.dialog.DownloadAlertDialog
import com.galratix.app.dmmbooks.dialog.ErrorDialog
import com.galratix.app.dmmbooks.dialog.ProgressDialog
import com.galratix.app.dmmbooks.dialog.SelectDestinationShelfDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.ProgressDialogModel
import com.galratix.app.dmmbooks.dialog.listener.DialogButtonClickListener
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.viewmodel.SearchShelfViewModel
import com.galratix.app.dmmbooks.util.FontUtils
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.ToastUtils
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 検索画面Activity
 */
@AndroidEntryPoint
class SearchShelfActivity :
    Hilt_SearchShelfActivity(),
        SimpleYesNoDialog.OnYesNoClickListener,
        BrowsingTypeSelectDialog.OnBrowsingTypeSelectListener,
        DialogButtonClickListener,
        ErrorDialog.Listener,
        SelectDestinationShelfDialog.OnDestinationShelfSelectListener,
        ContentsMover,
        CreateOrEditShelfDialog.OnCreateOrEditBookshelfListener,
        SingleChoiceDialogFragment.OnSingleChoiceClickListener,
        SimpleMessageDialog.OnSimpleMessageDialogClickListener {

    /**
     * Created lazily on first access through the viewModels delegate and scoped to this activity,
     * so every observer and callback here talks to the same instance across configuration changes.
     */
    private val searchShelfViewModel by viewModels<SearchShelfViewModel>()

    /**
     * Assigned inside the fragment transaction in onCreate, before commit. The back callback and
     * the reload and refresh methods read it, so none of them may run before onCreate has reached
     * that point.
     */
    private lateinit var searchShelfFragment: SearchShelfFragment

    private lateinit var passcodeDelegate:PasscodeDelegate

    /**
     * Main-thread handler used by reload and refresh to queue fragment updates instead of running
     * them inside the caller.
     */
    private lateinit var handler:Handler

    override fun onCreate(savedInstanceState:Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars from the start;
        // the insets listener below then pads the content back into the visible area.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_main)

        initToolbar(getString(R.string.search_shelf_title))
        setNavigationIcon(R.drawable.icon_left_arrow)
        setNavigationOnClickListener()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the system may draw a contrast scrim behind a transparent navigation
            // bar; turning it off keeps the edge-to-edge look.
            window.isNavigationBarContrastEnforced = false
        }

        // Padding combines system bar, display cutout and IME insets, so the content, including
        // the search field, stays clear of the bars, cutouts and an open keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainFrameLayout)) { view:View, windowInsets:WindowInsetsCompat ->
            val insets =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }

        handler = Handler(Looper.getMainLooper())

        passcodeDelegate = PasscodeDelegate(this, object : PasscodeDelegate.PasscodeDelegateCallback {
            // Cancelling passcode setup resets the lock switch in the open create-shelf dialog; if
            // that dialog is not present, the safe call does nothing.
            override fun onPasscodeCancel(setupPasscodeRequestCode: Int) {
                // パスコードの設定をキャンセルした
                val editShelfDialog = supportFragmentManager.findFragmentByTag("create_or_edit_shelf") as? CreateOrEditShelfDialog
                editShelfDialog?.resetLockSwitchChecked()
            }

            // After setup completes, name validation is re-run with the lock flag forced to true,
            // so creating a locked shelf continues from where it stopped. Without the dialog there
            // is no title to use, and the callback returns early.
            override fun onPasscodeSetupComplete(setupPasscodeRequestCode: Int) {
                // パスコードの設定が完了した
                val editShelfDialog = supportFragmentManager.findFragmentByTag("create_or_edit_shelf") as? CreateOrEditShelfDialog ?: return
                // 本棚名の入力値のバリデーションをロックありで呼び出す
                searchShelfViewModel.validateShelfName(editShelfDialog.inputtedTitle, true)
            }

            override fun onReloadShelvesRequested(isPasscodeUnlockError: Boolean) {
                // なにもしない
            }

            override fun onUnlockShelfPermit() {
                // なにもしない
            }

            // Called once the user may see locked shelves. The item list is reloaded only when the
            // passcode-error-then-login flag is set, while the destination dialog, if open, is
            // always switched to list locked shelves as well.
            override fun onShowLockedShelvesPermit() {
                val context = applicationContext
                if (PasscodeUtil.isMoveToLoginAfterPasscodeError(context)) {
                    // パスコードエラー後にログインへ移動する場合は一覧を再読み込みする
                    searchShelfViewModel.loadSearchItemList()
                }
                // 本棚移動ダイアログにロック中の本棚も表示
                val moveToShelfDialog = supportFragmentManager.findFragmentByTag("select_destination_shelf") as? SelectDestinationShelfDialog
                moveToShelfDialog?.showAllShelvesIncludingLocked()
            }

            // A login state change restarts at the main shelf screen with FLAG_ACTIVITY_CLEAR_TASK
            // and closes this screen, so that the previous task's screens are cleared.
            override fun onLoginStateChange() {
                val intent = MainShelfActivity.createIntent(this@SearchShelfActivity, true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }

        })
        // The viewer opens inside a lifecycleScope coroutine, which is cancelled if the activity
        // is destroyed. Because launch returns at once, the analytics event below is sent without
        // waiting for the viewer to open, and only when the request came from a shelf.
        searchShelfViewModel.openBrowserViewerEvent.observe(this) { openWebViewBookModel ->
            lifecycleScope.launch {
                ViewerUtil.openWebViewBook(
                    this@SearchShelfActivity,
                    this@SearchShelfActivity,
                    openWebViewBookModel.item,
                    openWebViewBookModel.isOpenFirstPage
                )
            }
            if (openWebViewBookModel.fromShelf) {
                searchShelfViewModel.sendActionEventViewerOpen(FirebaseAnalyticsManager.ScreenNameType.SEARCH, DefaultBrowsingType.BROWSER, openWebViewBookModel.item)
            }
        }
        // The event carries a pair: first is the viewer model handed to the viewer, and second
        // says whether the open came from a shelf and so whether the download-type analytics event
        // is sent.
        searchShelfViewModel.openPublusViewerEvent.observe(this) {
            ViewerUtil.openPublus(this@SearchShelfActivity, it.first)
            if (it.second) {
                searchShelfViewModel.sendActionEventViewerOpen(FirebaseAnalyticsManager.ScreenNameType.SEARCH, DefaultBrowsingType.DOWNLOAD, it.first.item)
            }
        }
        // Starts the prepared PDF intent, records the viewer type and book for crash reports, and
        // stamps the book's last reading date. The crash keys are cleared again when a viewer
        // result returns in onActivityResult.
        searchShelfViewModel.openPdfViewerEvent.observe(this) {
            startActivity(it.first)
            CrashReporter.noticeViewerType(CrashReporter.ViewerType.Pdf)
            CrashReporter.noticeReadingContents(it.second.item)
            MyLibraryUtil.updateLastReadingDate(it.second.item)
        }
        searchShelfViewModel.openPdfErrorEvent.observe(this) {
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    getString(R.string.app_error_title_open_book_failure),
                    getString(it.messageResId)
                )
            )
        }
        searchShelfViewModel.openLoginEvent.observe(this) {
            // The result comes back through onActivityResult, where the request code is first
            // reduced by getMainRequestCode before branching.
            startActivityForResult(LoginActivity.createIntent(this), 0)
        }
        // One dialog instance is created per onCreate and reused, so every true or false value of
        // the event shows or hides that same dialog.
        val syncBookmarkDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncBookmark)
        searchShelfViewModel.showSyncBookmarkDialogEvent.observe(this) {
            if (it) {
                syncBookmarkDialog.show(supportFragmentManager)
            } else {
                syncBookmarkDialog.hide()
            }
        }
        val syncDrmDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncDrmAuth)
        searchShelfViewModel.showSyncDrmDialogEvent.observe(this) {
            if (it) {
                syncDrmDialog.show(supportFragmentManager)
            } else {
                syncDrmDialog.hide()
            }
        }
        searchShelfViewModel.showBrowserViewerWarningDialogEvent.observe(this) {
            // Request code 10004 identifies this dialog when the click returns to
            // onYesNoPositiveClick or onYesNoNegativeClick, where the view model branches on it.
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
                true
            )
        }
        searchShelfViewModel.showBrowsingTypeSelectDialogEvent.observe(this) {
            BrowsingTypeSelectDialog.show(supportFragmentManager, searchShelfViewModel.primaryKey)
        }
        searchShelfViewModel.showContentReplacementDialogEvent.observe(this) {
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
                true
            )
        }
        searchShelfViewModel.showCopyFontDialogEvent.observe(this) {
            // The first-page flag travels in the dialog arguments. The copyFontEvent observer
            // later receives a bundle and reads IS_OPEN_FIRST_PAGE from it, so the key string must
            // match in both places.
            val bundle = Bundle().apply {
                putBoolean("IS_OPEN_FIRST_PAGE", it)
            }
            SimpleYesNoDialog.show(
                10006,
                supportFragmentManager,
                getString(R.string.fonts_copy_dlg_title),
                getString(R.string.fonts_copy_dlg_message),
                getString(R.string.dlg_button_ok),
                getString(R.string.dlg_button_cancel),
                bundle,
                true,
                false,
                true
            )
        }
        searchShelfViewModel.copyFontEvent.observe(this) {
            // On success a snackbar confirms the copy and the view model is asked to open the
            // viewer with the saved first-page flag. On failure the E_100407 message is shown and
            // no viewer opens.
            if (FontUtils.copyFonts(this)) {
                SnackbarHelper.showSnackbar(findViewById<View>(R.id.mainFrameLayout), getString(R.string.fonts_copy_success_text))
                searchShelfViewModel.openPublusViewerAfterCopyFont(it.getBoolean("IS_OPEN_FIRST_PAGE"))
            } else {
                SimpleMessageDialog.show(
                    supportFragmentManager,
                    SimpleMessageDialogUiStateImpl(
                        getString(R.string.app_error_title_font_copy_failure),
                        getString(AppErrorEnum.E_100407.messageResId)
                    )
                )
            }
        }
        searchShelfViewModel.showInitializeDownloadStorageDialogEvent.observe(this) {
            // The choices come from the view model. The dialog tag must match the tag checked in
            // onChoice, or the picked index is never handled.
            val singleChoiceDialogFragment = SingleChoiceDialogFragment.getInstance(
                getString(R.string.dialog_storage_location_title),
                searchShelfViewModel.getDownloadStorageLocationChoiceList(),
                null,
                getString(R.string.dlg_button_cancel)
            )
            singleChoiceDialogFragment.show(supportFragmentManager, "tag_storage_location")
        }
        searchShelfViewModel.showDownloadAlertDialogEvent.observe(this) {
            DownloadAlertDialog.show(supportFragmentManager, it)
        }
        // The message resource is formatted with the error code, so the code appears inside the
        // text the user sees.
        searchShelfViewModel.showSdCardMountErrorDialogEvent.observe(this) {
            // エラーダイアログを表示
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    getString(R.string.app_error_title_download_book_failure),
                    getString(it.messageResId, it.errorCode)
                )
            )
        }
        searchShelfViewModel.showCommonErrorDialogEvent.observe(this) {
            showErrorDialog(it)
        }
        searchShelfViewModel.showErrorSnackbarEvent.observe(this) {
            // The event value is a string resource id, resolved here into the snackbar text.
            SnackbarHelper.showSnackbar(findViewById<View>(R.id.mainFrameLayout), getString(it))
        }
        searchShelfViewModel.showSelectDestinationShelfDialogEvent.observe(this) {
            SelectDestinationShelfDialog.show(it, supportFragmentManager, true)
        }
        searchShelfViewModel.showDeleteDialogEvent.observe(this) {
            // This call omits the three boolean options passed to the other yes/no dialogs, so
            // their default values apply.
            SimpleYesNoDialog.show(
                10013,
                supportFragmentManager,
                getString(R.string.dialog_title_delete_download_file),
                getString(R.string.dialog_message_delete_download_file),
                getString(R.string.dlg_button_delete),
                getString(R.string.dlg_button_cancel),
                Bundle()
            )
        }
        searchShelfViewModel.showSyncDialogEvent.observe(this) {
            // This progress dialog is shown through application-level methods rather than
            // supportFragmentManager; hideSyncDialogEvent below closes it the same way.
            DmmApplication.showSyncDialog(R.string.bookshelf_delete_progress)
        }
        searchShelfViewModel.hideSyncDialogEvent.observe(this) {
            DmmApplication.hideSyncDialog()
        }
        searchShelfViewModel.deleteDownloadFileSuccess.observe(this) {
            showDeleteDownloadFileFinishedSnackBar()
        }
        searchShelfViewModel.moveHiddenBooksSuccess.observe(this) {
            showMoveHiddenBooksFinishedSnackBar()
        }
        searchShelfViewModel.moveHiddenBooksFailure.observe(this) {
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    getString(R.string.app_error_title_delete_book_failure),
                    getString(R.string.app_error_message_book_delete_failure)
                )
            )
        }
        searchShelfViewModel.showShelfNameEmptyToast.observe(this) {
            ToastUtils.show(R.string.bookshelf_shelf_name_empty)
        }
        searchShelfViewModel.showShelfNameOverlapToast.observe(this) {
            ToastUtils.show(R.string.bookshelf_shelf_name_overlap)
        }
        // The event carries the validated title and lock flag, which passcodeCheck uses to choose
        // between passcode setup and creating the shelf.
        searchShelfViewModel.afterValidateShelfNameEvent.observe(this) {
            passcodeCheck(it.first, it.second)
        }
        searchShelfViewModel.showStorageErrorDialogEvent.observe(this) {
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    getString(R.string.app_error_title_storage_not_available),
                    getString(R.string.app_error_message_storage_not_available)
                )
            )
        }

        // Fragmentの呼び出し
        supportFragmentManager.beginTransaction()
            .replace(R.id.search_fragment, SearchShelfFragment().apply {
                // The fragment reference is stored before commit so the field is already set when
                // onCreate returns, even though the fragment is attached later.
                searchShelfFragment = this
                // The extras the activity was started with become the fragment arguments, so the
                // fragment reads the same launch data.
                arguments = intent?.extras
            }).commit()

        // 戻るボタン押下時の処理
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // Back first clears the search field focus; only a back press with no focus closes the
            // screen.
            override fun handleOnBackPressed() {
                if (searchShelfFragment.isFocusedSearchView) {
                    searchShelfFragment.clearSearchViewFocus()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onStart() {
        // Runs on every start, including returns from other screens, not only on first creation.
        super.onStart()
        // 必要に応じてキャッシュを削除
        searchShelfViewModel.deleteCacheIfNeeded()
    }

    /**
     * Request codes are reduced by BaseShelfActivity.getMainRequestCode before matching, so
     * several raw codes can share one branch. super is called after every branch.
     */
    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        // メインのリクエストコードで分岐
        when (BaseShelfActivity.getMainRequestCode(requestCode)) {
            0 -> {
                // Only result code 100 leads to finishByActiveUserChange here, which passes result
                // 10 back to the caller.
                if (resultCode != RESULT_OK && resultCode == 100) {
                    finishByActiveUserChange()
                }
            }
            256 -> {
                if (resultCode == 10) {
                    finishByActiveUserChange()
                }
            }
            1536 -> {
                if (resultCode == 100) {
                    finishByActiveUserChange()
                }
            }
            4352 -> {
                // ビューアから戻った
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
                // API 33 provides the typed getSerializableExtra. Older versions use the untyped
                // lookup with a safe cast, so a missing or wrongly typed extra yields null.
                val primaryKey = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getSerializableExtra("INTENT_KEY_PRIMARY_KEY", PrimaryKey::class.java)
                } else {
                    data?.extras?.getSerializable("INTENT_KEY_PRIMARY_KEY") as? PrimaryKey
                }
                // closedViewer runs only when the viewer returned a primary key, but the list
                // reloads in both cases.
                primaryKey?.let { searchShelfViewModel.closedViewer(it, this) }
                searchShelfViewModel.loadSearchItemList()
            }
            4608 -> {
                // 一覧を再読み込みする
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
                searchShelfViewModel.loadSearchItemList()
            }
            else -> {
                // それ以外のリクエストコードはパスコード処理に委譲
                passcodeDelegate.onActivityResult(requestCode, resultCode)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * このアプリでは到達しない
     */
    override fun onBlankShelfPromotionButtonClicked() {
        // Calling this throws IllegalStateException with the message NOTREACHED.
        error("NOTREACHED")
    }

    /**
     * The toolbar back button closes the screen directly, without the search-focus step that the
     * system back callback applies.
     */
    override fun newNavigationClickListener():View.OnClickListener {
        // ToolBarの戻るボタンで画面を閉じる
        return View.OnClickListener { finish() }
    }

    /**
     * 編集モードへ遷移する。
     * このアプリでは到達しない
     */
    override fun onEditingModeRequested(mode:Editable.EditingMode, entryPoint:Editable.EntryPoint) {
        // Like onBlankShelfPromotionButtonClicked, a call throws IllegalStateException.
        error("NOTREACHED")
    }

    /**
     * Empty body, so a move to the purchased shelf has no effect on this screen.
     */
    override fun moveCheckedContentsToPurchased(shelfName:String) {
        // このアプリでは何もしない
    }

    /**
     * Forwards the target shelf id together with the fragment to the view model.
     */
    override fun moveCheckedContentsToShelf(shelfId:Int) {
        searchShelfViewModel.moveCheckedContentsToShelf(shelfId, searchShelfFragment)
    }

    override fun refresh() {
        // Posting defers the fragment reload to a later main-thread message, so it runs after the
        // current callback has returned.
        handler.post { searchShelfFragment.reload() }
    }

    /**
     * 本棚名の入力値変更のリクエストがあった場合
     * このアプリでは、入力値が空文字ではなくかつ別棚と重複しない場合に本棚名のチェックを行う
     * それ以外の場合はOKボタンを非活性にする
     */
    override fun onShelfNameTextChanged(dialog:AlertDialog?, currentInputText:String?, initialInputText:String?) {
        // Example: with initial text "Manga", a current text of "Manga" skips the duplicate lookup
        // and leaves OK enabled. "Comics" matching another shelf shows the overlap error and
        // disables OK. An empty string disables OK with no error text.
        if (dialog == null) return
        val textInputLayout = dialog.findViewById<TextInputLayout>(R.id.dialog_text_input_layout)
        // The error is cleared first so a message from an earlier keystroke does not remain once
        // the name becomes valid.
        textInputLayout.error = null
        val defaultButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // TextInputEditTextのテキストがnullか空文字だとOKボタンを非活性にする
        defaultButton.isEnabled = !currentInputText.isNullOrEmpty()
        // 本棚名が同じテキストではないかつ別棚と重複している場合
        if (currentInputText != initialInputText && searchShelfViewModel.existsSameBookshelf(currentInputText)) {
            // エラーメッセージを表示してOKボタンを非活性に変更
            textInputLayout.error = getString(R.string.bookshelf_shelf_name_overlap)
            defaultButton.isEnabled = false
        }
    }

    /**
     * Validates only when asked and returns false in every case. The shelf is not created here;
     * createNewShelf is reached from the afterValidateShelfNameEvent observer through
     * passcodeCheck.
     */
    override fun onCreateNewBookshelfRequested(inputtedTitle:String, isLocked:Boolean, shouldValidate:Boolean, modeType:CreateOrEditShelfDialog.Mode?):Boolean {
        if (shouldValidate) {
            // このアプリでは、不正な入力値があるかがチェックするリクエストが来た場合にパスコードを考慮せずに本棚名の入力値チェックのみを行う
            searchShelfViewModel.validateShelfName(inputtedTitle, isLocked)
        }
        return false
    }

    /**
     * 本棚編集するリクエストがあった場合
     * このアプリでは未使用の実装
     */
    override fun onEditBookshelfRequested(shelfId:Int, inputtedTitle:String, isLocked:Boolean):Boolean {
        // このアプリでは未使用の実装
        return true
    }

    override fun onCreateShelfRequest() {
        // Opens the create dialog in its moving form, passing false through. Its request returns
        // through onCreateNewBookshelfRequested.
        CreateOrEditShelfDialog.showCreateShelfDialogForMoving(supportFragmentManager, false)
    }

    /**
     * Once authentication succeeds, the delegate calls onShowLockedShelvesPermit, which widens the
     * destination dialog.
     */
    override fun onUnlockShelfRequest() {
        // ロック中の本棚を表示するための認証を行う
        passcodeDelegate.authenticateShowingLockedShelves()
    }

    /**
     * このアプリでは未使用の実装
     */
    override fun setSyncStatus(isFirst:Boolean) {
        // このアプリでは未使用の実装
    }

    /**
     * このアプリでは未使用の実装
     */
    override fun onSyncMyLibrary() {
        // このアプリでは未使用の実装
    }

    /**
     * Empty, because menu icon changes need no action on this screen.
     */
    override fun onMenuIconStateChanged() {}

    // region:SimpleYesNoDialog.OnYesNoClickListener

    override fun onYesNoPositiveClick(requestCode:Int, args:Bundle) {
        // The view model gets the first chance at the click; only when it returns false does the
        // base class handle it.
        if (!searchShelfViewModel.onYesNoPositiveClick(requestCode, args, this)) {
            super.onYesNoPositiveClick(requestCode, args)
        }
    }

    override fun onYesNoNegativeClick(requestCode:Int, args:Bundle) {
        // Here the base class runs only when the view model returns true.
        if (searchShelfViewModel.onYesNoNegativeClick(requestCode)) {
            super.onYesNoNegativeClick(requestCode, args)
        }
    }

    // endregion

    override fun onBrowsingTypeBrowserClick(primaryKey:PrimaryKey, fromShelf:Boolean) {
        searchShelfViewModel.onBrowsingTypeBrowserClick(primaryKey, fromShelf)
    }

    override fun onBrowsingTypeDownloadClick(primaryKey:PrimaryKey, fromShelf:Boolean) {
        searchShelfViewModel.onBrowsingTypeDownloadClick(primaryKey, fromShelf)
    }

    override fun onClickConfirm() {
        // Only when no PDF viewer is installed does confirm send the user to the Google Play page
        // for a PDF reader; otherwise it does nothing.
        if (searchShelfViewModel.isNotInstallPdfViewer()) {
            ViewerUtil.openGooglePlayPdfReaderPage(this)
        }
    }

    // region:SingleChoiceDialogFragment.OnSingleChoiceClickListener

    override fun onChoice(dialog:DialogFragment, which:Int) {
        // Only the storage-location dialog is handled; clicks from dialogs with other tags are
        // ignored.
        when (dialog.tag) {
            "tag_storage_location" -> {
                // which is the index into the list from getDownloadStorageLocationChoiceList, and
                // the dialog is dismissed after the download is started.
                searchShelfViewModel.startDownloadAfterInitDownloadStorage(which)
                (dialog as BaseDialogFragment).safeDismiss()
            }
        }
    }

    // endregion

    private fun closeCreateAndEditShelfDialog() {
        // Looked up by tag; if the dialog is absent or of another type, the method returns without
        // doing anything.
        val dialog = supportFragmentManager.findFragmentByTag("create_or_edit_shelf") as? CreateOrEditShelfDialog ?: return
        dialog.safeDismiss()
    }

    private fun closeSelectDestinationDialog() {
        val dialog = supportFragmentManager.findFragmentByTag("select_destination_shelf") as? SelectDestinationShelfDialog ?: return
        dialog.safeDismiss()
    }

    private fun createNewShelf(title:String?, isLocked:Boolean) {
        // A null title or a null creation result stops here, so nothing is moved, no result is set
        // and both dialogs stay open.
        val result = searchShelfViewModel.createBookShelf(title ?: return, isLocked) ?: return
        // 新規本棚に選択中のコンテンツを移動
        moveCheckedContentsToShelf(result.shelfId)

        // ロック解除中、または非ロック本棚作成の場合
        if (!PasscodeUtil.isShelfLocked(applicationContext) || !isLocked) {
            // 本棚を作成したことを呼び出し元に返す
            setResult(RESULT_CREATED_SHELF_IN_SEARCH)
        }

        // Before this, RESULT_CREATED_SHELF_IN_SEARCH is set unless the new shelf is locked while
        // PasscodeUtil reports the shelf lock on. For example, a locked shelf created while
        // shelves are unlocked still sets the result.
        if (isLocked) {
            // ロック本棚作成時は、必要に応じて作成完了ダイアログを表示する
            showLockedBookshelfCreatedDialogIfNeeded()
        }

        // 本棚を作成したので、本棚へコンテンツの移動ダイアログと本棚作成ダイアログを閉じる
        closeSelectDestinationDialog()
        // Both dialogs are closed only after the move has been requested.
        closeCreateAndEditShelfDialog()

        // 本棚作成のイベントを送信
        searchShelfViewModel.sendActionEventCreateUserShelf(isLocked)
    }

    private fun finishByActiveUserChange() {
        // Result 10 is set before finish so that the calling screen learns the active user
        // changed.
        setResult(10)
        finish()
    }

    private fun showDeleteDownloadFileFinishedSnackBar() {
        // The count argument is fixed at 1, so the message always reports a single item.
        val message = getString(R.string.bookshelf_delete_complete, 1)
        SnackbarHelper.showSnackbar(mainView, message)
    }

    /**
     * The triple holds the error source, an optional title and an optional message; the source's
     * type selects which dialog style is used.
     */
    private fun showErrorDialog(error:Triple<Any, String?, String?>) {
        val errorContent = error.first
        val title = error.second
        val message = error.third
        when (errorContent) {
            // 本アプリのエラー
            is AppErrorEnum -> {
                // With neither title nor message, the enum's own resources are used, with the
                // message formatted with its code. With both given, they are wrapped in an
                // AppError and passed to onError.
                if (title == null && message == null) {
                    showErrorDialog(errorContent.errorCode, getString(errorContent.titleResId), getString(errorContent.messageResId, errorContent.errorCode))
                } else if (title != null && message != null) {
                    onError(AppError(this, errorContent, arrayOf(title, message)))
                }
            }
            // 任意の文字列のエラーを表示する場合
            is DownloadApiErrorResult -> {
                // Download API errors carry their own code, title and text, which are shown as
                // they are.
                showErrorDialog(errorContent.errorCode, errorContent.errorTitle, errorContent.errorMessage)
            }
            // 新形式のエラーダイアログ
            is ErrorDialogModel -> {
                // The dialog is tagged with the ErrorDialog class name.
                ErrorDialog.createInstance(errorContent, this).show(supportFragmentManager, ErrorDialog::class.java.name)
            }
        }
    }

    /**
     * Example: isLocked true with no passcode ready calls setupPasscode(1287), and on completion
     * the delegate callback re-validates with lock true. An unlocked shelf, or a locked one with a
     * passcode ready, goes straight to createNewShelf.
     */
    private fun passcodeCheck(title:String?, isLocked:Boolean) {
        if (isLocked && !PasscodeUtil.isPasscodeReady(this)) {
            // ロック本棚作成時にパスコードの準備ができていなければパスコードを設定する
            passcodeDelegate.setupPasscode(1287)
        } else {
            // 通常処理
            createNewShelf(title, isLocked)
        }
    }

    private fun showLockedBookshelfCreatedDialogIfNeeded() {
        // The dialog is skipped once the don't-show preference under this key is true. The same
        // key is handed to the dialog so that its button can set it.
        if (!PreferenceUtil.getBoolean(applicationContext, R.string.pref_key_dont_show_locked_bookshelf_created_information)) {
            // Fully qualified because the imported SimpleMessageDialog from the common UI package
            // is a different class.
            com.galratix.app.dmmbooks.dialog.SimpleMessageDialog.showWithDontShowButton(
                this,
                R.string.pref_key_dont_show_locked_bookshelf_created_information,
                supportFragmentManager,
                getString(R.string.bookshelf_done_create_locked_shelf_title),
                getString(R.string.bookshelf_done_create_locked_shelf_text)
            )
        }
    }

    private fun showMoveHiddenBooksFinishedSnackBar() {
        // As with the delete snackbar, the count is fixed at 1.
        val message = getString(R.string.bookshelf_move_deleted_complete, 1)
        SnackbarHelper.showSnackbar(mainView, message)
    }

    override fun reload() {
        // The same deferred fragment reload as refresh().
        handler.post { searchShelfFragment.reload() }
    }

    override fun reload(id:Int) {
        // The id is ignored, and the whole list reloads.
        reload()
    }

    override fun refresh(primaryKey:PrimaryKey) {
        // Refreshes one item by primary key, deferred to the main thread through the handler.
        handler.post { searchShelfFragment.refresh(primaryKey) }
    }

    override fun onDialogNegativeListener(isChecked:Boolean) {
        // The checkbox state from the dialog is passed through to the view model unchanged.
        searchShelfViewModel.onDialogNegativeListener(isChecked)
    }

    override fun onDialogPositiveListener() {
        searchShelfViewModel.onDialogPositiveListener()
    }

    override fun onPositiveButtonClick(errorDialogModel:ErrorDialogModel) {
        searchShelfViewModel.onPositiveButtonClick(errorDialogModel)
    }

    /**
     * The negative button of new-style error dialogs does nothing on this screen.
     */
    override fun onNegativeButtonClick(errorDialogModel:ErrorDialogModel) {
        // NOP
    }

    override fun onSelectDestinationShelf(shelfId:Int) {
        // The destination dialog closes before the move starts.
        closeSelectDestinationDialog()
        moveCheckedContentsToShelf(shelfId)
    }

    /**
     * RESULT_CREATED_SHELF_IN_SEARCH is the result code createNewShelf sets for the calling screen
     * when it has created a shelf.
     */
    companion object {
        /** 本棚内検索画面のリクエストコード */
        const val REQUEST_CODE_SEARCH = 512

        /** 検索画面で本棚を作成したときの結果コード */
        const val RESULT_CREATED_SHELF_IN_SEARCH = 20
    }
}
