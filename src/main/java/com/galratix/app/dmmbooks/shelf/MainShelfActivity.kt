/*
 * Runs the main bookshelf screen. A bottom navigation bar switches the pages of a ViewPager2 that
 * cannot be swiped, and the app bar and toolbar follow the selected tab and the editing state.
 * Most logic lives in MainShelfViewModel. onCreate subscribes to its LiveData events and turns
 * each one into a dialog, snackbar, viewer launch or passcode step, while the many listener
 * callbacks here send the user's choices back to the view model. Launch extras drive the flow: a
 * walkthrough login or registration choice, a flag for an auto-login user change, and URL-scheme
 * query params that are handled once per intent on resume and dropped through
 * clearUrlSchemeParams. Results of started activities arrive in onActivityResult, keyed by a main
 * request code, and lead to login, shelf resets, reloads or sync.
 */
package com.galratix.app.dmmbooks.shelf

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.galratix.app.books.common.android.notification.CampaignNotificationChannel
import com.galratix.app.books.common.libs.firebase.inappmessaging.InAppMessagingDisplayComponent
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.screens.campaign.CampaignDialogFragment
import com.galratix.app.books.ui.screens.campaign.model.CampaignItem
import com.galratix.app.books.ui.screens.campaign.model.CardCampaignItem
import com.galratix.app.books.ui.screens.walkthrough.WalkthroughActivity
import com.galratix.app.books.utils.review.ReviewManagerHelper
import com.galratix.app.dmmbooks.Config
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.delegate.PasscodeDelegate
import com.galratix.app.dmmbooks.activity.model.QueryParams
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.dialog.DownloadAlertDialog
import com.galratix.app.dmmbooks.dialog.ErrorDialog
import com.galratix.app.dmmbooks.dialog.ProgressDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.ProgressDialogModel
import com.galratix.app.dmmbooks.dialog.listener.DialogButtonClickListener
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.loginsdk.RegisterActivity
import com.galratix.app.dmmbooks.navigation.BottomNavigationPagerAdapter
import com.galratix.app.dmmbooks.receiver.SdCardMountReceiver
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryLoaderUtil
import com.galratix.app.dmmbooks.shelf.sync.SyncEventUserNotifier
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.galratix.app.dmmbooks.util.AppUtil
import com.galratix.app.dmmbooks.util.FontUtils
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.UpdateUtil
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as the callback target for several dialogs, the update checker, the sync notifier and the
 * in-app messaging component; nearly every callback is forwarded into mainShelfViewModel.
 */
@AndroidEntryPoint
class MainShelfActivity :
    Hilt_MainShelfActivity(),
    SimpleYesNoDialog.OnYesNoClickListener,
    UpdateUtil.OnUpdateCheckedListener,
    DialogButtonClickListener,
    ErrorDialog.Listener,
    BrowsingTypeSelectDialog.OnBrowsingTypeSelectListener,
    SyncEventUserNotifier,
    SingleChoiceDialogFragment.OnSingleChoiceClickListener,
    InAppMessagingDisplayComponent.InAppMessagingEventListener,
    SimpleMessageDialog.OnSimpleMessageDialogClickListener {

    companion object {
        /**
         * Intent extra whose value is a WalkthroughActivity.FirstProcessType; onCreate reads it
         * only for a logged-out user of an app reported as updated.
         */
        @VisibleForTesting
        const val EXTRA_IS_LOGIN_PROCESS = "is_login_process"
        /**
         * Boolean extra; when true, onCreate and onNewIntent cancel downloads and rebuild the
         * shelves through resetLoginUser. A missing extra reads as false.
         */
        const val EXTRA_AUTOLOGIN_USER_CHANGED = "autologin_userchanged"
        /**
         * Extra that holds serialized QueryParams from a URL-scheme link; its presence alone makes
         * isUrlScheme true until queryParamsProcessed is set, and clearUrlSchemeParams removes it.
         */
        const val EXTRA_QUERY_PARAMS = "queryparams"

        // 戻るキーを push したのち終了するまでの時間の指定(msec)
        private const val BACK_KEY_APP_FINISH_TIME = 4000

        /**
         * Puts only the first-process extra on the intent, so the auto-login flag is absent and
         * reads as false.
         */
        fun createIntent(context: Context, isLoginProcess: WalkthroughActivity.FirstProcessType): Intent {
            val intent = Intent(context, MainShelfActivity::class.java)
            intent.putExtra(EXTRA_IS_LOGIN_PROCESS, isLoginProcess)
            return intent
        }

        /**
         * Puts only the auto-login flag on the intent, so onCreate sees a null first-process type
         * and skips the walkthrough login branch.
         */
        fun createIntent(context: Context, autoLoginUserChanged: Boolean): Intent {
            val intent = Intent(context, MainShelfActivity::class.java)
            intent.putExtra(EXTRA_AUTOLOGIN_USER_CHANGED, autoLoginUserChanged)
            return intent
        }
    }

    /**
     * Handles passcode setup, app lock and shelf unlock; it is assigned in onCreate before any
     * observer that calls it can fire, and its callbacks report results back into the view model.
     */
    private lateinit var delegate: PasscodeDelegate

    /** アプリ内メッセージの表示コンポーネント */
    private val inAppMessagingDisplayComponent = InAppMessagingDisplayComponent()
    /** 戻るキーが一度でも押されたかを保持するフラグ */
    private var backKeyAppFinishFlag = false
    /** 戻るキー押下後、一定時間でフラグを戻すためのタイマー */
    private lateinit var backKeyTimer: CountDownTimer

    /** アクティビティ再生成時は true */
    private var activityRecreated: Boolean = false
    /**
     * Set once the current intent's params have been passed to processQueryParams, so later
     * resumes of the same intent do not repeat the work; onNewIntent clears it.
     */
    private var queryParamsProcessed: Boolean = false
    /**
     * True while a walkthrough login or registration is pending. It defers URL-scheme handling and
     * the push-notification sheet on resume, and it is cleared by the login result (main request
     * code 0) or by launchFromUrlSchemeWithFirstLogin.
     */
    private var isFirstLogin: Boolean = false

    /**
     * Handler on the main looper. Posting through it defers view-model notifications until the
     * current callback has returned, and it keeps LiveData writes on the main thread, as setValue
     * requires.
     */
    private lateinit var handler: Handler
    private lateinit var reviewManagerHelper: ReviewManagerHelper

    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Resolved from the activity's ViewModelStore on first access, so the same instance outlives
     * configuration changes; it also holds the SD-card receiver and the URL-scheme params across
     * recreation.
     */
    internal val mainShelfViewModel: MainShelfViewModel by ViewModelLazy(
        MainShelfViewModel::class, viewModelStoreProducer, defaultFactoryProducer, creationExtrasProducer(null),
    )
    /**
     * Registered in onCreate because registerForActivityResult must be called before the activity
     * is started; it is launched only from the push-permission event on API 33 and above.
     */
    private lateinit var activityResultForPushNotificationPermission: ActivityResultLauncher<String>

    /**
     * Creates the receiver in the view model when none is held, then registers it for the SD-card
     * filter. On API 33 and above it passes RECEIVER_NOT_EXPORTED so other apps cannot deliver
     * broadcasts to it. onResume calls it, and onPause pairs it with the unregister.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerSdCardMountReceiver() {
        if (mainShelfViewModel.sdCardMountReceiver == null) {
            mainShelfViewModel.setSdCardMountInstance()
        }

        val filter = SdCardMountReceiver.createIntentFilter()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mainShelfViewModel.sdCardMountReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mainShelfViewModel.sdCardMountReceiver, filter)
        }
    }

    /**
     * Unregisters and drops the receiver so the next onResume registers a fresh one; the null
     * check stops a second call from unregistering twice, which the platform rejects with
     * IllegalArgumentException.
     */
    private fun unregisterSdCardMountReceiver() {
        if (mainShelfViewModel.sdCardMountReceiver != null) {
            unregisterReceiver(mainShelfViewModel.sdCardMountReceiver)
            mainShelfViewModel.sdCardMountReceiver = null
        }
    }

    private var debugNotificationServiceIntent: Intent? = null

    /**
     * LiveData observers registered here deliver values only from STARTED onward, so the ones that
     * touch bottomNavigationView run after setupBottomNavigation has assigned it, even though they
     * are added before that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // enableEdgeToEdge is called after super.onCreate, which applies the night mode (an earlier call
        // makes the window's background from the day theme), and before the content view is set.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // True after a rotation or a process recreation; onResume then treats the intent's link as
        // already handled and skips URL-scheme work.
        activityRecreated = savedInstanceState != null

        setContentView(R.layout.bookmain)
        init(R.menu.main_shelf_menu, null)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // Pads the root on the left, top and right by the combined system-bar and display-cutout
        // insets; the bottom keeps whatever padding it already has.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.constraint_layout)) { view: View, insets: WindowInsetsCompat ->
            val systemBarsAndCutoutInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout(),
            )
            view.setPadding(
                systemBarsAndCutoutInsets.left,
                systemBarsAndCutoutInsets.top,
                systemBarsAndCutoutInsets.right,
                view.paddingBottom,
            )
            insets
        }

        // The typed getSerializableExtra exists only from API 33, so older versions use the
        // untyped call with a cast. The result is null when the intent was built by the auto-login
        // createIntent.
        val isLoginProcess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                EXTRA_IS_LOGIN_PROCESS,
                WalkthroughActivity.FirstProcessType::class.java,
            )
        } else {
            intent.extras?.getSerializable(EXTRA_IS_LOGIN_PROCESS) as WalkthroughActivity.FirstProcessType?
        }

        reviewManagerHelper = ReviewManagerHelper(this)

        handler = Handler(Looper.getMainLooper())

        // A login change closes shelf dialogs and wipes the user's data; cancel, setup, unlock and
        // locked-shelf results go to the view model.
        delegate = PasscodeDelegate(
            this,
            object : PasscodeDelegate.PasscodeDelegateCallback {
                override fun onLoginStateChange() {
                    mainShelfViewModel.requestDismissShelfDialogIfNeeded()
                    resetLoginUser()
                }

                override fun onPasscodeCancel(requestCode: Int) {
                    mainShelfViewModel.notifyPasscodeCancel(requestCode)
                }

                override fun onPasscodeSetupComplete(requestCode: Int) {
                    mainShelfViewModel.notifyPasscodeSetupComplete(requestCode)
                }

                override fun onReloadShelvesRequested(shouldShowError: Boolean) {
                    resetBookshelves()
                }

                override fun onShowLockedShelvesPermit() {
                    mainShelfViewModel.requestShowAllShelvesIncludingLocked()
                }

                override fun onUnlockShelfPermit() {
                    mainShelfViewModel.notifyUnlockShelf()
                }
            },
        )

        // The tick interval equals the total time, so only onFinish matters: it clears
        // backKeyAppFinishFlag 4000 ms after the first back press. A second press at 2 s exits,
        // but a press at 5 s counts as a new first press.
        backKeyTimer = object : CountDownTimer(BACK_KEY_APP_FINISH_TIME.toLong(), BACK_KEY_APP_FINISH_TIME.toLong()) {
            override fun onTick(millisUntilFinished: Long) { /* ない */
            }

            override fun onFinish() {
                backKeyAppFinishFlag = false
            }
        }

        // A linked item was found. The params are cleared first so a resume does not reopen it.
        // Selecting the library tab also runs the item-selected listener, and the tab is saved so
        // the next launch restores it.
        mainShelfViewModel.focusUrlSchemeItemEvent.observe(this) { item: MyLibraryItem ->
            clearUrlSchemeParams()
            bottomNavigationView.selectedItemId = R.id.tab_library
            mainShelfViewModel.notifyPurchasedItemOpen(item)
            PreferenceHelper(this).putRecentTab(R.id.tab_library)
        }
        // The params are dropped whether or not an error is supplied; a null error shows no
        // dialog.
        mainShelfViewModel.urlSchemeFailureEvent.observe(this) { appError: AppErrorEnum? ->
            clearUrlSchemeParams()
            if (appError != null) {
                SimpleMessageDialog.show(
                    supportFragmentManager,
                    SimpleMessageDialogUiStateImpl(
                        title = getString(appError.titleResId),
                        message = getString(appError.messageResId, appError.errorCode),
                        cancelable = false,
                    ),
                )
            }
        }
        mainShelfViewModel.requireUnlockShelfEvent.observe(this) {
            delegate.unlockShelf()
        }

        // A change in SD-card mount state starts a library sync through the same path as
        // SyncEventUserNotifier.onSyncMyLibrary.
        mainShelfViewModel.sdCardStateChanged.observe(this) {
            onSyncMyLibrary()
        }
        mainShelfViewModel.showDownloadAlertDialogEvent.observe(this) { data ->
            DownloadAlertDialog.show(supportFragmentManager, data)
        }
        mainShelfViewModel.startInAppReviewEvent.observe(this) { reviewInfo ->
            reviewManagerHelper.launchReviewFlow(this, reviewInfo)
        }
        // Every change refreshes the toolbar icons, and when remedies are off the view model is
        // asked to drop the catalog badge if it is shown.
        mainShelfViewModel.isCSAMRemedies.observe(this) { isCSAMRemedies ->
            onMenuIconStateChanged()
            if (!isCSAMRemedies) {
                mainShelfViewModel.removeCatalogTabBadgeIfNeeded()
            }
        }
        // Uses request code 0, the same as moveToLogin, so onActivityResult handles the result in
        // its login branch.
        mainShelfViewModel.openLoginEvent.observe(this) {
            startActivityForResult(
                LoginActivity.createIntent(this@MainShelfActivity),
                0,
            )
        }
        mainShelfViewModel.openSampleViewerEvent.observe(this) { item ->
            ViewerUtil.openWebViewSampleBook(this, item, item.categoryId)
        }
        // openBrowserBook suspends, so it runs in lifecycleScope. The viewer-open event below is
        // sent without waiting for it, and only when showAnnotation is true.
        mainShelfViewModel.openBrowserViewerEvent.observe(this) { (item, openAtFirstPage, showAnnotation) ->
            this.lifecycleScope.launch {
                this@MainShelfActivity.openBrowserBook(item, openAtFirstPage)
            }
            if (showAnnotation) {
                mainShelfViewModel.notifySendViewerOpenEvent(DefaultBrowsingType.BROWSER, item)
            }
        }
        // The viewer-open event is sent only when the book opens at its head.
        mainShelfViewModel.openPublusViewerEvent.observe(this) { (params, openAtHead) ->
            ViewerUtil.openPublus(this, params)
            if (openAtHead) {
                mainShelfViewModel.notifySendViewerOpenEvent(DefaultBrowsingType.DOWNLOAD, params.item)
            }
        }
        // Records the PDF viewer and the item for crash reports, and updates the item's last
        // reading date right after the external viewer is started.
        mainShelfViewModel.openPdfViewerEvent.observe(this) { (intent, params) ->
            startActivity(intent)
            CrashReporter.noticeViewerType(CrashReporter.ViewerType.Pdf)
            CrashReporter.noticeReadingContents(params.item)
            MyLibraryUtil.updateLastReadingDate(params.item)
        }
        mainShelfViewModel.openPdfErrorEvent.observe(this) { appError ->
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    title = getString(R.string.app_error_title_open_book_failure),
                    message = getString(appError.messageResId),
                    cancelable = false,
                ),
            )
        }
        // onChoice matches the tag "tag_storage_location" to send the picked index back to the
        // view model.
        mainShelfViewModel.showInitializeDownloadStorageDialogEvent.observe(this) {
            SingleChoiceDialogFragment.getInstance(
                getString(R.string.dialog_storage_location_title),
                mainShelfViewModel.downloadStorageLocationChoiceList,
                null,
                getString(R.string.dlg_button_cancel),
            ).show(supportFragmentManager, "tag_storage_location")
        }
        // Request code 10002 sends the positive answer to replaceContent; the negative answer does
        // nothing.
        mainShelfViewModel.showContentReplacementDialogEvent.observe(this) {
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
        mainShelfViewModel.showBrowsingTypeSelectDialogEvent.observe(this) {
            BrowsingTypeSelectDialog.show(
                supportFragmentManager,
                mainShelfViewModel.primaryKey,
            )
        }
        // Request code 10004: a positive answer calls openBrowserViewerWithWarning(false), a
        // negative one calls it with true.
        mainShelfViewModel.showBrowserViewerWarningDialogEvent.observe(this) {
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
        // The first-page flag travels in the dialog's args under IS_OPEN_FIRST_PAGE and is read
        // back in onYesNoPositiveClick for code 10006 after the fonts are copied.
        mainShelfViewModel.showCopyFontDialogEvent.observe(this) { openFirstPage: Boolean ->
            val bundle = Bundle().apply {
                this.putBoolean("IS_OPEN_FIRST_PAGE", openFirstPage)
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
                true,
            )
        }
        mainShelfViewModel.showSdCardMountErrorDialogEvent.observe(this) { errorCode ->
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    title = getString(R.string.app_error_title_download_book_failure),
                    message = getString(errorCode.messageResId, errorCode.errorCode),
                    cancelable = false,
                ),
            )
        }
        // The snackbar is anchored to the bottom navigation so it appears above it.
        mainShelfViewModel.showErrorSnackbarEvent.observe(this) { resId ->
            SnackbarHelper.showSnackbar(
                findViewById(R.id.constraint_layout),
                getString(resId),
                0,
                null,
                null,
                bottomNavigationView,
            )
        }
        mainShelfViewModel.showStorageErrorDialogEvent.observe(this) {
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    title = getString(R.string.app_error_title_storage_not_available),
                    message = getString(R.string.app_error_message_storage_not_available),
                    cancelable = false,
                ),
            )
        }
        // The first element picks the kind of dialog in showErrorDialog; the two strings are extra
        // message arguments for AppErrorEnum errors.
        mainShelfViewModel.showCommonErrorDialogEvent.observe(this) { triple: Triple<Any, String?, String?> ->
            showErrorDialog(triple)
        }

        // Each progress dialog is created once per onCreate and reused for every show and hide
        // signal of its event.
        val syncBookmarkDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncBookmark)
        mainShelfViewModel.showSyncBookmarkDialogEvent.observe(this) { isShow ->
            if (isShow) {
                syncBookmarkDialog.show(supportFragmentManager)
            } else {
                syncBookmarkDialog.hide()
            }
        }

        val syncDrmDialog = ProgressDialog.createInstance(ProgressDialogModel.SyncDrmAuth)
        mainShelfViewModel.showSyncDrmDialogEvent.observe(this) { isShow ->
            if (isShow) {
                syncDrmDialog.show(supportFragmentManager)
            } else {
                syncDrmDialog.hide()
            }
        }

        // getOrCreateBadge attaches a badge to the catalog tab on first use; later values only
        // toggle its visibility.
        mainShelfViewModel.showsCatalogTabBadge.observe(this) { shows ->
            bottomNavigationView.getOrCreateBadge(R.id.tab_catalog).isVisible = shows
        }

        mainShelfViewModel.onChangeToolbarNavigationIcon.observe(
            this,
            toolbarNavigationIconObserver(this),
        )
        mainShelfViewModel.onChangeToolbarTitle.observe(this) { title ->
            setToolbarTitle(title)
        }
        mainShelfViewModel.onUnlockShelfPermit.observe(this) {
            delegate.unlockShelfPermit()
        }
        mainShelfViewModel.onShowAllShelvesIncludingLockedPermit.observe(
            this,
        ) {
            delegate.authenticateShowingLockedShelves()
        }
        mainShelfViewModel.onSetupPasscode.observe(this) { requestCode ->
            delegate.setupPasscode(requestCode)
        }
        mainShelfViewModel.onAppLockChanged.observe(this) { isEnabled ->
            delegate.changeAppLock(isEnabled)
        }
        // While editing, the app bar stops scrolling and the bottom navigation is removed from the
        // layout; both come back when editing ends.
        mainShelfViewModel.isLibraryEditing.observe(this) { isEditing ->
            updateScrollFlags(scrollable = !isEditing)
            bottomNavigationView.visibility = when {
                isEditing -> View.GONE
                else -> View.VISIBLE
            }
        }
        mainShelfViewModel.loginUserChanged.observe(this) {
            userChanged()
        }
        // Carries the choice made in the push-notification sheet: request the OS permission (API
        // 33 and above only; on older versions nothing happens) or open the app's notification
        // settings.
        mainShelfViewModel.pushPermissionActionEvent.observe(this) { mode ->
            when (mode) {
                TipsBottomSheetOfPushNotification.Mode.REQUEST_OS_PERMISSION -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activityResultForPushNotificationPermission.launch(
                            Manifest.permission.POST_NOTIFICATIONS,
                        )
                    }
                }

                TipsBottomSheetOfPushNotification.Mode.MOVE_TO_SETTINGS -> {
                    openNotificationSettings()
                }

                else -> Unit
            }
        }

        // observeResumedState starts each time the activity reaches RESUMED and is cancelled when
        // it drops below, then restarts on the next resume.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeResumedState(
                    activity = this@MainShelfActivity,
                )
            }
        }

        // Must come before the login block below, which may select the catalog tab through
        // bottomNavigationView.
        setupBottomNavigation()
        // While the catalog search bar is expanded, the back callback is disabled so back presses
        // skip the press-twice-to-exit logic, and the bottom navigation is hidden.
        mainShelfViewModel.onChangeCatalogSearchBarExpanded.observe(this) { isExpanded: Boolean ->
            onBackPressedCallback.isEnabled = !isExpanded
            bottomNavigationView.visibility = if (isExpanded) View.GONE else View.VISIBLE
        }

        // Only a grant shows the snackbar and sends the all-notice permission event; a denial or a
        // null result does nothing.
        activityResultForPushNotificationPermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean? ->
            if (isGranted == true) {
                SnackbarHelper.showSnackbar(
                    view = findViewById(R.id.constraint_layout),
                    message = getString(
                        R.string.tips_bottom_sheet_of_push_notification_granted_snack_bar_text,
                    ),
                    anchorView = bottomNavigationView,
                )
                mainShelfViewModel.sendDeviceAllNoticePermissionEvent()
            }
        }

        if (isAutoLoginUserChanged()) {
            resetLoginUser() // アカウント切り替え時はリセットする
        }

        // Launches that are offline or carry a URL-scheme link skip the update check and only mark
        // the guide done, without triggering campaigns. Other launches either start the update
        // check, whose callbacks later complete it and trigger campaigns, or do both at once when
        // no check is due. Example: online, no link, check not due → onUserGuideCompleted, then
        // triggerCampaignDisplay.
        if (!(NetworkUtil.isOnline(this) && !isUrlScheme())) {
            mainShelfViewModel.onUserGuideCompleted()
        } else if (UpdateUtil.needsUpdateCheck()) {
            lifecycleScope.launch {
                UpdateUtil.checkUpdateIfNeeded(applicationContext, this@MainShelfActivity)
            }
        } else {
            mainShelfViewModel.onUserGuideCompleted()
            triggerCampaignDisplay()
        }

        // The walkthrough choice is used only for a logged-out user, an app reported as updated,
        // and an intent that carries the first-process type. Login logs out and opens
        // LoginActivity; Registration logs out and opens RegisterActivity; any other type lands on
        // the catalog tab. Both login paths leave isFirstLogin true until the result arrives.
        if (!mainShelfViewModel.isUserLogin) {
            var needsLogin = false
            if (AppUtil.isApplicationUpdated(applicationContext) &&
                isLoginProcess != null
            ) {
                when (isLoginProcess) {
                    WalkthroughActivity.FirstProcessType.Login -> {
                        isFirstLogin = true
                        needsLogin = true
                    }

                    WalkthroughActivity.FirstProcessType.Registration -> {
                        isFirstLogin = true
                        needsLogin = false
                    }

                    else -> {
                        bottomNavigationView.selectedItemId = R.id.tab_catalog
                        needsLogin = false
                    }
                }
            }

            if (needsLogin) {
                mainShelfViewModel.logout()
                moveToLogin()
                mainShelfViewModel.sendLoginTapEvent(FirebaseAnalyticsManager.LoginTapScreenName.WALKTHROUGH)
            } else if (isFirstLogin) {
                mainShelfViewModel.logout()
                moveToRegistration()
            }
        }

        // The ban remedies are loaded on every create and again on every new intent.
        mainShelfViewModel.loadCSAMBanRemedies()
        // アプリバージョンアップ時はバージョンコードを更新する
        AppUtil.updateSavedVersionCodeIfNeeded(applicationContext)

        // The callback is added with this activity as lifecycle owner, so it is removed on
        // destroy; the display component then forwards the messages it should show to onShow.
        setBackPressedCallback()
        inAppMessagingDisplayComponent.registerListener(this)
    }

    /**
     * Runs only for configuration changes the activity handles itself; the condition accepts every
     * orientation value except ORIENTATION_SQUARE.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
            newConfig.orientation == Configuration.ORIENTATION_UNDEFINED
        ) {
            // Handler 経由で後から実行する
            handler.post {
                mainShelfViewModel.notifyOrientationChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FirebaseInAppMessaging.getInstance().clearDisplayListener()
    }

    /**
     * Answers from DialogButtonClickListener dialogs go straight to the view model.
     */
    override fun onDialogNegativeListener(isReplacePrimaryFile: Boolean) {
        mainShelfViewModel.onDialogNegativeListener(isReplacePrimaryFile)
    }

    override fun onDialogPositiveListener() {
        mainShelfViewModel.onDialogPositiveListener()
    }

    override fun onEditingModeRequested(
        mode: Editable.EditingMode,
        entryPoint: Editable.EntryPoint,
    ) {
        mainShelfViewModel.notifyEditingModeRequested(mode, Editable.EntryPoint.NONE)
    }

    /**
     * メニューアイコン状態変更通知(toolbar 反映)
     */
    override fun onMenuIconStateChanged() {
        // runOnUiThread lets background callers use this method; on the main thread the
        // notification runs at once.
        runOnUiThread {
            mainShelfViewModel.notifyMenuIconStateChanged()
        }
    }

    /**
     * Sends the click, refreshes the icon state, and returns true to mark the item as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        mainShelfViewModel.notifyMenuItemClick(item.itemId)
        onMenuIconStateChanged()
        return true
    }

    /**
     * Marks the incoming intent before it is stored: download links as URL-scheme starts and push
     * launches as push starts. Both flags are then reset so the onResume that follows treats the
     * new link as unprocessed, and setIntent lets isUrlScheme and getUrlSchemeParams see the new
     * extras.
     */
    override fun onNewIntent(intent: Intent) {
        if (isDownloadQueryParam(intent)) {
            intent.putExtra("urlSchemeAppStart", true)
        }

        if (DmmApplication.isAppLaunchedFromPushNotification()) {
            intent.putExtra("pushNotificationAppStart", true)
        }

        super.onNewIntent(intent)
        activityRecreated = false
        queryParamsProcessed = false
        setIntent(intent)

        if (isAutoLoginUserChanged()) {
            resetLoginUser() // アカウント切り替え時はリセットする
        }

        mainShelfViewModel.loadCSAMBanRemedies()

        val isUrlSchemeAppStart = isUrlScheme()
        val isAppLaunchedFromPushNotification = DmmApplication.isAppLaunchedFromPushNotification()

        // Campaigns fire here only for a push launch without a URL-scheme link;
        // triggerCampaignDisplay then clears the push flag.
        if (!isUrlSchemeAppStart and isAppLaunchedFromPushNotification) {
            triggerCampaignDisplay()
        }
    }

    /**
     * Toolbar option items reach the view model the same way as menu clicks, but without the icon
     * refresh that onMenuItemClick performs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mainShelfViewModel.notifyMenuItemClick(item.itemId)
        return true
    }

    /**
     * Unregistering before super mirrors the registration in onResume, so the receiver is active
     * only while the activity is resumed.
     */
    override fun onPause() {
        unregisterSdCardMountReceiver()
        super.onPause()
    }

    override fun onPositiveButtonClick(model: ErrorDialogModel) {
        mainShelfViewModel.onPositiveButtonClick(model)
    }

    override fun onNegativeButtonClick(model: ErrorDialogModel) {
        // NOP
    }

    /**
     * Reacts to login changes made elsewhere, handles a pending URL-scheme link once per intent,
     * registers the SD-card receiver, and reports the shelf opening along with whether a link is
     * still pending.
     */
    override fun onResume() {
        super.onResume()

        if (mainShelfViewModel.needsLoginStateRefresh()) {
            refreshLoginState()
        }

        // 端末回転時以外
        if (!activityRecreated) {
            // A pending first login defers the link. onActivityResult runs before onResume, so
            // once the login result clears isFirstLogin, the resume right after it picks up the
            // link.
            if (isUrlScheme() && !isFirstLogin) {
                if (PasscodeUtil.isAppLocked(this) &&
                    getUrlSchemeParams() == null
                ) {
                    // set params
                    mainShelfViewModel.updateSchemeUrlParams(getUrlSchemeParams())
                } else {
                    // Setting the flag first makes isUrlScheme false for the onOpenShelf call
                    // below and for later resumes. Example: an intent with params is processed on
                    // the first resume, and the second resume sees false.
                    queryParamsProcessed = true
                    processQueryParams()
                }
            }
        }

        registerSdCardMountReceiver()

        mainShelfViewModel.onOpenShelf(isUrlScheme())

        // The toolbar shadow shows on every tab except the library.
        setToolbarShadowVisible(bottomNavigationView.selectedItemId != R.id.tab_library)

        // Set on each resume so in-app messages are shown through inAppMessagingDisplayComponent,
        // whose listener is this activity.
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(inAppMessagingDisplayComponent)

        mainShelfViewModel.showCatalogTabBadgeIfNeeded()
        // ファーストログイン時は非表示
        if (!isFirstLogin) {
            // タブ Catalog / Settings以外のときにシートを表示。
            showPushNotificationBottomSheetIfNeeded(bottomNavigationView.selectedItemId)
        }
    }

    /**
     * Same steps as a successful login result, with sub-action 0, which startLoginSuccessSubAction
     * turns into a sync.
     */
    private fun refreshLoginState() {
        mainShelfViewModel.login()
        resetBookshelves()
        mainShelfViewModel.loadCSAMBanStatus()
        startLoginSuccessSubAction(0)
    }

    /**
     * Only card campaigns are shown, and the impression is reported after the dialog is requested;
     * any other campaign type is neither shown nor counted.
     */
    override fun onShow(
        item: CampaignItem,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
        primaryActionAnalytics: Action?,
        secondaryActionAnalytics: Action?,
    ) {
        when (item) {
            is CardCampaignItem -> {
                showCardCampaignDialog(item, callbacks, primaryActionAnalytics, secondaryActionAnalytics)
                callbacks.impressionDetected()
            }
            else -> {
                // NOP
            }
        }
    }

    /**
     * Cache deletion is requested before the framework's onStart runs.
     */
    override fun onStart() {
        mainShelfViewModel.deleteCacheIfNeeded()
        super.onStart()
    }

    /**
     * Every sync request from SyncEventUserNotifier goes through startSync with code 128.
     */
    override fun onSyncMyLibrary() {
        startSync(128)
    }

    override fun notifySyncSuccess(messageResId: Int) {
        SnackbarHelper.showSnackbar(
            findViewById(R.id.constraint_layout),
            getString(messageResId),
            0,
            null,
            null,
            bottomNavigationView,
        )
    }

    /**
     * Opens the configured book-finding URL in whatever app handles it; if no app can, the failure
     * is only logged.
     */
    override fun onBlankShelfPromotionButtonClicked() {
        openUrlViaImplicitIntent(Config.findBookButtonDmmBookUrl)
    }

    /**
     * UpdateUtil.OnUpdateCheckedListener メソッド
     */
    override fun onUpdateCheckError(error: AppError) {
        // After logging, the flow continues as if no update were found: the check completes and
        // campaigns are triggered.
        error.outputErrorLog()
        mainShelfViewModel.onUpdateCheckCompleted()
        triggerCampaignDisplay()
    }

    /**
     * UpdateUtil.OnUpdateCheckedListener メソッド
     */
    override fun onUpdateFound(
        force: Boolean,
        message: String,
        url: String,
        versionCode: Int,
    ) {
        // すでに表示したバージョンの場合はダイアログを表示しない
        if (PreferenceHelper(applicationContext).updateShowCurrentVersionCode == versionCode) {
            // A version code equal to the stored one takes the same completion path as
            // onUpdateNotFound.
            mainShelfViewModel.onUpdateCheckCompleted()
            triggerCampaignDisplay()
            return
        }

        // The BooleanRef is created outside the repeat block, so every restart of the block after
        // a pause and resume shares it; showUpdateNotice gets the same flag each time.
        lifecycleScope.launch {
            val isDialogShown = Ref.BooleanRef()
            this@MainShelfActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 更新ダイアログは一度だけ表示する
                showUpdateNotice(isDialogShown, message, force, versionCode, url)
            }
        }
    }

    override fun onUpdateNotFound() {
        mainShelfViewModel.onUpdateCheckCompleted()
        triggerCampaignDisplay()
    }

    /**
     * Posted so the refresh LiveData is set on the main thread after the caller returns; this
     * overload stores null, while refresh(key) stores a PrimaryKey.
     */
    override fun refresh() {
        handler.post {
            mainShelfViewModel.refresh.value = null
        }
    }

    override fun reload() {
        handler.post {
            mainShelfViewModel.notifyReload()
        }
    }

    override fun setSyncStatus(isSyncing: Boolean) {
        mainShelfViewModel.notifySyncStatusChanged(isSyncing)
    }

    override fun refresh(key: PrimaryKey) {
        handler.post {
            mainShelfViewModel.refresh.value = key
        }
    }

    override fun reload(shelfId: Int) {
        handler.post {
            mainShelfViewModel.notifyReloadByShelfId(shelfId)
        }
    }

    /**
     * Private overload that reloads a single item; it is used after a viewer closes.
     */
    private fun reload(primaryKey: PrimaryKey) {
        handler.post {
            mainShelfViewModel.notifyReloadItem(primaryKey)
        }
    }

    /**
     * Request code 0 sends the result to the login branch of onActivityResult.
     */
    private fun moveToLogin() {
        startActivityForResult(
            LoginActivity.createIntent(this@MainShelfActivity),
            0,
        )
    }

    /**
     * Registration shares code 0 with login, so its result is handled the same way.
     */
    private fun moveToRegistration() {
        startActivityForResult(
            RegisterActivity.createIntent(this@MainShelfActivity),
            0,
        )
    }

    /**
     * The sheet is recorded as shown and the modal event is sent as soon as it appears, so it is
     * not offered again whatever the user picks.
     */
    private fun showPermissionBottomSheet(mode: TipsBottomSheetOfPushNotification.Mode) {
        TipsBottomSheetOfPushNotification.newInstance(mode)
            .show(
                supportFragmentManager,
                "PushNotificationBottomSheet",
            )
        mainShelfViewModel.putTipsBottomSheetOfPushNotificationDisplayed()
        mainShelfViewModel.sendNoticeInfoModalEvent()
    }

    /**
     * From Android O there is a per-app notification settings screen; older versions open the
     * app's details screen. resolveActivity skips the start when no activity matches, and
     * runCatching logs anything else that is thrown.
     */
    private fun openNotificationSettings() {
        val intent = Intent().apply {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }

                else -> {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:$packageName")
                }
            }
        }
        runCatching {
            if (intent.resolveActivity(packageManager) != null) startActivity(intent)
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Dispatches on the main code from BaseShelfActivity.getMainRequestCode; the sub code from
     * getSubRequestCode picks the follow-up in the login sub-action handlers. Main codes not
     * listed go to the passcode delegate. Every path ends with a menu-icon refresh before super.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        Timber.v("reqCode=%d, retCode=%d", requestCode, resultCode)
        val mainRequestCode = BaseShelfActivity.getMainRequestCode(requestCode)

        when (mainRequestCode) {
            0 -> {
                when (resultCode) {
                    -854889, 0 -> {
                        // RESULT_CANCELED is 0. Both listed codes run the failure sub-action, and
                        // a first login that fails falls back to the catalog tab and ends
                        // first-login mode.
                        startLoginFailureSubAction(BaseShelfActivity.getSubRequestCode(requestCode))

                        if (isFirstLogin) {
                            bottomNavigationView.selectedItemId = R.id.tab_catalog
                            isFirstLogin = false
                        }
                    }

                    // Result 100 is handled as a user change: login, full reset and, when a
                    // download link is pending, link processing.
                    100 -> {
                        userChanged(requestCode)
                    }

                    // ログイン成功
                    RESULT_OK -> {
                        // After a successful login, a pending download link is processed directly
                        // unless this was the walkthrough's first login; otherwise the sub-action
                        // runs. First-login mode ends either way.
                        mainShelfViewModel.login()
                        resetBookshelves()
                        mainShelfViewModel.loadCSAMBanStatus()
                        if (isDownloadQueryParam(intent) && !isFirstLogin) {
                            processQueryParams()
                        } else {
                            startLoginSuccessSubAction(BaseShelfActivity.getSubRequestCode(requestCode))
                        }
                        isFirstLogin = false
                    }

                    else -> {
                        // NOP
                    }
                }
            }

            // Result 10 wipes the user's data through resetLoginUser; any other result only
            // reloads.
            256 -> {
                if (resultCode == 10) {
                    resetLoginUser()
                } else {
                    reload()
                }
            }

            // Result 10 resets the login user; 20 resets the shelves without the posted reload;
            // anything else reloads.
            512 -> {
                when (resultCode) {
                    10 -> {
                        resetLoginUser()
                    }
                    20 -> {
                        mainShelfViewModel.notifyResetBookshelves()
                    }

                    else -> reload()
                }
            }

            // RESULT_OK runs the sub-action; 100 resets the user first and then runs it. Other
            // results do nothing here.
            1536 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        startLoginSuccessSubAction(BaseShelfActivity.getSubRequestCode(requestCode))
                    }

                    100 -> {
                        resetLoginUser()
                        startLoginSuccessSubAction(BaseShelfActivity.getSubRequestCode(requestCode))
                    }
                }
            }

            // On success the user is logged out and sent to login again.
            2048 -> {
                if (resultCode == RESULT_OK) {
                    mainShelfViewModel.logout()
                    moveToLogin()
                }
            }

            // Only result 10 clears the loader state and resets the shelves.
            2304 -> {
                if (resultCode == 10) {
                    MyLibraryLoaderUtil.resetAll()
                    resetBookshelves()
                }
            }

            // A viewer has closed, so its crash-report details are cleared. When the result
            // carries a PrimaryKey, the view model is told and only that item is reloaded; with no
            // data or no key nothing else happens.
            4352 -> {
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()

                val primaryKey = data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("INTENT_KEY_PRIMARY_KEY", PrimaryKey::class.java)
                    } else {
                        it.extras?.getSerializable("INTENT_KEY_PRIMARY_KEY") as? PrimaryKey
                    }
                }
                if (primaryKey != null) {
                    mainShelfViewModel.closedViewer(resultCode, primaryKey, this)
                    reload(primaryKey)
                }
            }

            4608 -> {
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
            }

            else -> {
                // The delegate handles the result first; the checks below then read its verdicts
                // on authentication, login change and passcode re-login.
                delegate.onActivityResult(requestCode, resultCode)

                val isAppLoginStateChanged = delegate.isAuthenticated(resultCode) || delegate.isLoginChanged(resultCode)
                val isLoginWithPasscodeChange = isAppLoginStateChanged && delegate.isPasscodeReLogin(data)
                // For 1281 with a passcode re-login that changed the login state, the full 1281 is
                // passed on, and the override below hands it to the base class.
                if (requestCode == 1281 && isLoginWithPasscodeChange) {
                    startLoginSuccessSubAction(requestCode)
                }

                // After a passcode login started for a pending URL-scheme link, success locks the
                // shelf again (the delegate turned the lock off) and reloads it. The link is opened
                // only when the login user stayed the same. Cancelling drops the link, so it is not
                // retried on the next resume.
                if (requestCode == 1283 &&
                    intent.hasExtra(EXTRA_QUERY_PARAMS)
                ) {
                    if (delegate.isAuthenticated(resultCode)) {
                        PasscodeUtil.setShelfLocked(applicationContext, true)
                        resetBookshelves()
                        if (!delegate.isLoginChanged(resultCode)) {
                            // ログイン状態が変わっていない場合
                            launchFromUrlScheme(fromPasscode = true)
                        }
                    } else {
                        // PasscodeLoginをキャンセルした場合
                        clearUrlSchemeParams()
                    }
                }
            }
        }
        onMenuIconStateChanged()
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * ログイン成功後の処理を実行
     *
     * @param requestCode サブリクエストコード
     */
    override fun startLoginSuccessSubAction(requestCode: Int) {
        // Codes 0, 129 and 132 start a sync with the same code; 131 does nothing; other codes go
        // to the base class.
        when (requestCode) {
            0, 129, 132 -> {
                startSync(requestCode)
            }

            131 -> {
                // NOP
            }

            else -> {
                super.startLoginSuccessSubAction(requestCode)
            }
        }
    }

    /**
     * Code 129 drops the pending URL-scheme link so a failed login does not retry it; 0, 131 and
     * 132 do nothing; others go to the base class.
     */
    override fun startLoginFailureSubAction(requestCode: Int) {
        when (requestCode) {
            0 -> {
                // NOP
            }
            129 -> {
                clearUrlSchemeParams()
            }
            131, 132 -> {
                // NOP
            }
            else -> {
                super.startLoginFailureSubAction(requestCode)
            }
        }
    }

    override fun onBrowsingTypeDownloadClick(key: PrimaryKey, isChecked: Boolean) {
        mainShelfViewModel.onBrowsingTypeDownloadClick(key, isChecked)
    }

    override fun onBrowsingTypeBrowserClick(key: PrimaryKey, isChecked: Boolean) {
        mainShelfViewModel.onBrowsingTypeBrowserClick(key, isChecked)
    }

    /**
     * A link that arrives while the library is being edited is dropped with error E_100010;
     * otherwise a sync starts with code 129, the same code the login sub-actions use.
     */
    private fun processQueryParams() {
        Timber.i("processQueryParams")
        if (mainShelfViewModel.isLibraryEditing.value == true) {
            clearUrlSchemeParams()
            SimpleMessageDialog.show(
                supportFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    title = getString(R.string.app_error_title_open_book_failure),
                    message = getString(
                        AppErrorEnum.E_100010.messageResId,
                        AppErrorEnum.E_100010.errorCode,
                    ),
                    cancelable = false,
                ),
            )
        } else {
            startSync(129)
        }
    }

    /**
     * The view-model copy takes precedence over the intent extra, so the params survive a
     * recreation; the result is null when neither holds them or the extra is not a QueryParams.
     */
    private fun getUrlSchemeParams(): QueryParams? {
        return when {
            mainShelfViewModel.schemeUrlParams != null -> {
                mainShelfViewModel.schemeUrlParams
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getSerializableExtra(EXTRA_QUERY_PARAMS, QueryParams::class.java)
            }
            else -> {
                intent.extras?.getSerializable(EXTRA_QUERY_PARAMS) as? QueryParams
            }
        }
    }

    /**
     * Clears both copies, so getUrlSchemeParams returns null and isUrlScheme turns false for the
     * current intent.
     */
    fun clearUrlSchemeParams() {
        this.intent.removeExtra(EXTRA_QUERY_PARAMS)
        mainShelfViewModel.removeSchemeUrlParams()
    }

    /**
     * Runs as a posted task. Missing params are only logged; a PrimaryKey that cannot be built for
     * the current user drops the link. Items that need a status check are verified first, and the
     * status decides between loading the item and showing an error.
     */
    fun launchFromUrlScheme(fromPasscode: Boolean) {
        handler.post {
            val params = getUrlSchemeParams()
            if (params == null) {
                Timber.e("Failed to get Url Scheme Params")
                return@post
            }

            val primaryKey = params.getPrimaryKey(mainShelfViewModel.getUserId())
            if (primaryKey == null) {
                clearUrlSchemeParams()
                Timber.e("Failed to generate the PrimaryKey")
                return@post
            }

            if (params.isCheckItemStatus) {
                mainShelfViewModel.checkItemDownload(primaryKey)
                // Removing earlier observers first stops repeated launches from stacking handlers
                // on the same LiveData.
                mainShelfViewModel.checkSchemeItemStatus.removeObservers(this)
                mainShelfViewModel.checkSchemeItemStatus.observe(this) { itemStatus: Int? ->
                    when (itemStatus) {
                        // Status 0 loads the item; 1 and 3 drop the link and show E_100011 and
                        // E_100010; 2 shows the E_100011 dialog but keeps the link; any other
                        // value, null included, drops it silently.
                        0 -> {
                            mainShelfViewModel.loadUrlSchemeItem(fromPasscode, primaryKey)
                        }
                        1 -> {
                            clearUrlSchemeParams()
                            SimpleMessageDialog.show(
                                supportFragmentManager,
                                SimpleMessageDialogUiStateImpl(
                                    title = getString(AppErrorEnum.E_100011.titleResId),
                                    message = getString(
                                        AppErrorEnum.E_100011.messageResId,
                                        AppErrorEnum.E_100011.errorCode,
                                    ),
                                    cancelable = false,
                                ),
                            )
                        }
                        2 -> {
                            SimpleMessageDialog.show(
                                supportFragmentManager,
                                SimpleMessageDialogUiStateImpl(
                                    title = getString(AppErrorEnum.E_100011.titleResId),
                                    message = getString(
                                        AppErrorEnum.E_100011.messageResId,
                                        AppErrorEnum.E_100011.errorCode,
                                    ),
                                    cancelable = false,
                                ),
                            )
                        }
                        3 -> {
                            clearUrlSchemeParams()
                            SimpleMessageDialog.show(
                                supportFragmentManager,
                                SimpleMessageDialogUiStateImpl(
                                    title = getString(AppErrorEnum.E_100010.titleResId),
                                    message = getString(
                                        AppErrorEnum.E_100010.messageResId,
                                        AppErrorEnum.E_100010.errorCode,
                                    ),
                                    cancelable = false,
                                ),
                            )
                        }
                        else -> {
                            clearUrlSchemeParams()
                        }
                    }
                }
            } else {
                mainShelfViewModel.loadUrlSchemeItem(fromPasscode, primaryKey)
            }
        }
    }

    /**
     * Handles download links only. Unlike launchFromUrlScheme it runs no status check, loads the
     * item as not coming from a passcode, and ends first-login mode once the load is requested.
     */
    fun launchFromUrlSchemeWithFirstLogin() {
        if (isDownloadQueryParam(intent)) {
            handler.post {
                val params = getUrlSchemeParams()
                if (params == null) {
                    Timber.e("Failed to get Url Scheme Params")
                    return@post
                }

                val primaryKey = params.getPrimaryKey(mainShelfViewModel.getUserId())
                if (primaryKey == null) {
                    clearUrlSchemeParams()
                    Timber.e("Failed to generate the PrimaryKey")
                    return@post
                }
                mainShelfViewModel.loadUrlSchemeItem(false, primaryKey)
                isFirstLogin = false
            }
        }
    }

    /**
     * True from the moment an intent carries params until processQueryParams marks them handled or
     * clearUrlSchemeParams removes them.
     */
    private fun isUrlScheme(): Boolean {
        return intent.hasExtra(EXTRA_QUERY_PARAMS) && !queryParamsProcessed
    }
    /**
     * Takes the intent as an argument so onNewIntent can test the incoming one before setIntent;
     * returns false when the extra is missing, is not a QueryParams, or is not a download action.
     */
    private fun isDownloadQueryParam(intent: Intent): Boolean {
        if (!intent.hasExtra(EXTRA_QUERY_PARAMS)) {
            return false
        }
        val queryParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_QUERY_PARAMS, QueryParams::class.java)
        } else {
            intent.extras?.getSerializable(EXTRA_QUERY_PARAMS) as? QueryParams
        }
        return queryParams?.isActionDownload ?: false
    }

    /**
     * The toolbar navigation icon goes through the dispatcher, so it behaves exactly like the back
     * key, including the two-press exit.
     */
    override fun newNavigationClickListener(): View.OnClickListener {
        return View.OnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Uses request code 0 by default when a view-model event calls it; onActivityResult passes its
     * own code for result 100.
     */
    private fun userChanged(requestCode: Int = 0) {
        mainShelfViewModel.login()
        resetLoginUser()
        mainShelfViewModel.loadCSAMBanStatus()

        if (isDownloadQueryParam(intent) && !isFirstLogin) {
            processQueryParams()
        } else {
            startLoginSuccessSubAction(BaseShelfActivity.getSubRequestCode(requestCode))
        }
    }

    /**
     * A link that no app can open is only logged.
     */
    private fun openUrlViaImplicitIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    /**
     * Handles the positive button of the SimpleYesNoDialog codes this activity shows; unknown
     * codes go to the base class.
     */
    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        when (requestCode) {
            10006 -> {
                // A successful copy reopens the viewer with the first-page flag stored when the
                // dialog was shown; a failure shows E_100407 and no viewer opens.
                val isCopySuccess = FontUtils.copyFonts(this)
                if (isCopySuccess) {
                    SnackbarHelper.showSnackbar(
                        findViewById(R.id.constraint_layout),
                        getString(R.string.fonts_copy_success_text),
                        0,
                        null,
                        null,
                        bottomNavigationView,
                    )
                    mainShelfViewModel.openPublusViewerAfterCopyFont(
                        isShowFirstPage = args.getBoolean("IS_OPEN_FIRST_PAGE"),
                    )
                } else {
                    SimpleMessageDialog.show(
                        supportFragmentManager,
                        SimpleMessageDialogUiStateImpl(
                            title = getString(R.string.app_error_title_font_copy_failure),
                            message = getString(AppErrorEnum.E_100407.messageResId),
                            cancelable = false,
                        ),
                    )
                }
            }

            10012 -> {
                // The activity finishes after the URL is opened, and also when the args hold no
                // URL.
                val url = args.getString("BUNDLE_KEY_FORCE_UPDATE_URL")
                if (url != null) {
                    openUrlViaImplicitIntent(url)
                }
                FirebaseAnalyticsManager.sendOpenUrlEvent(
                    this,
                    FirebaseAnalyticsManager.UrlType.UPDATE_DIALOG,
                )
                finish()
            }

            10002 -> {
                mainShelfViewModel.replaceContent(this)
            }

            10004 -> {
                mainShelfViewModel.openBrowserViewerWithWarning(false)
            }

            // After opening the page, the guide completes and campaigns are triggered, the same
            // ending as the negative answer.
            10009 -> {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(Config.firstLoginDmmBookUrl)
                }
                startActivity(intent)
                FirebaseAnalyticsManager.sendOpenUrlEvent(
                    this,
                    FirebaseAnalyticsManager.UrlType.FIRST_LAUNCH,
                    FirebaseAnalyticsManager.UrlParams.FIRST_LOGIN_TOP,
                )
                mainShelfViewModel.onUserGuideCompleted()
                triggerCampaignDisplay()
            }

            else -> super.onYesNoPositiveClick(requestCode, args)
        }
    }

    /**
     * Code 10012 marks the update check complete in UpdateUtil and in the view model, then
     * triggers campaigns.
     */
    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {
        when (requestCode) {
            10012 -> {
                UpdateUtil.completeUpdateCheck()
                mainShelfViewModel.onUpdateCheckCompleted()
                triggerCampaignDisplay()
            }

            10009 -> {
                mainShelfViewModel.onUserGuideCompleted()
                triggerCampaignDisplay()
            }

            10006 -> {
                // NOP
            }

            10002 -> {
                // NOP
            }

            10004 -> {
                mainShelfViewModel.openBrowserViewerWithWarning(true)
            }

            else -> super.onYesNoNegativeClick(requestCode, args)
        }
    }

    /**
     * Only the storage-location dialog is handled: the chosen index starts the pending download,
     * and the dialog is dismissed when it is a BaseDialogFragment.
     */
    override fun onChoice(dialog: DialogFragment, choice: Int) {
        if (dialog.tag == "tag_storage_location") {
            mainShelfViewModel.startDownloadAfterInitDownloadStorage(choice)
            (dialog as? BaseDialogFragment)?.safeDismiss()
        }
    }

    /**
     * Confirm on a simple message dialog. A missing PDF viewer opens its store page. When a
     * URL-scheme file is not found, the series of the linked item is checked if a key can be
     * built, and the link is dropped in that branch either way.
     */
    override fun onClickConfirm() {
        if (mainShelfViewModel.isNotInstallPdfViewer) {
            ViewerUtil.openGooglePlayPdfReaderPage(this)
        } else if (mainShelfViewModel.isSchemeFileNotFound) {
            getUrlSchemeParams()?.getPrimaryKey(mainShelfViewModel.getUserId())?.let {
                mainShelfViewModel.checkOpenSeriesItem(it)
            }
            clearUrlSchemeParams()
        }
    }

    /**
     * Swiping is disabled, so pages change only through the bottom navigation. Only a saved
     * library or catalog tab is restored; any other saved value keeps the default selection and
     * the HOME screen name. The restore runs before the selection listener is attached, so
     * selectTab moves the pager itself.
     */
    private fun setupBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_view)

        val pager = findViewById<ViewPager2>(R.id.view_pager2)
        val adapter = BottomNavigationPagerAdapter(this)
        pager.adapter = adapter
        pager.isUserInputEnabled = false
        pager.offscreenPageLimit = BottomNavigationPagerAdapter.OFFSCREEN_PAGE_LIMIT_NUMBER

        val recentTab = PreferenceHelper(this).recentTab
        val selectTab = { tabId: Int ->
            bottomNavigationView.selectedItemId = tabId
            pager.setCurrentItem(adapter.getAdapterPosition(tabId), false)
            mainShelfViewModel.updateSelectedBottomItemId(recentTab)
        }

        var type: FirebaseAnalyticsManager.ScreenNameType = FirebaseAnalyticsManager.ScreenNameType.HOME
        if (recentTab == R.id.tab_library) {
            selectTab(recentTab)
            type = FirebaseAnalyticsManager.ScreenNameType.PURCHASED
        } else if (recentTab == R.id.tab_catalog) {
            selectTab(recentTab)
            type = FirebaseAnalyticsManager.ScreenNameType.CATALOG
            expandAppBar(expanded = false, animate = false)
        }
        mainShelfViewModel.sendActionEventOpenScreenView(type)

        bottomNavigationView.setOnItemSelectedListener { item ->
            pager.setCurrentItem(
                adapter.getAdapterPosition(item.itemId),
                false,
            )
            // On every tab except the catalog the app bar expands with animation; the catalog
            // collapses it without animation.
            val isCatalog = item.itemId == R.id.tab_catalog
            expandAppBar(!isCatalog, !isCatalog)
            mainShelfViewModel.updateSelectedBottomItemId(item.itemId)
            mainShelfViewModel.requestSendBottomItemTapEvent(item.itemId)
            PreferenceHelper(applicationContext).putRecentTab(item.itemId)
            setToolbarShadowVisible(mainShelfViewModel.isBottomItemSelectedNotLibrary)
            showPushNotificationBottomSheetIfNeeded(item.itemId)
            // Returning true shows the item as selected.
            true
        }
        // Reselecting the current tab notifies the view model and sends the same tap analytics as
        // a selection.
        bottomNavigationView.setOnItemReselectedListener { item ->
            mainShelfViewModel.notifyBottomItemReselected(item.itemId)
            mainShelfViewModel.requestSendBottomItemTapEvent(item.itemId)
        }
    }

    /**
     * Exposes the toolbar menu from getMenu, which may be null.
     */
    fun requireToolbarMenu(): Menu? {
        return getMenu()
    }

    /**
     * Skipped on the catalog and settings tabs and once the sheet has been shown. If notifications
     * are already allowed, the sheet is marked as shown without appearing. Otherwise, API 33 and
     * above with no rationale pending gets REQUEST_OS_PERMISSION, and every other case gets
     * MOVE_TO_SETTINGS. Example: API 31 with notifications off shows the settings variant.
     */
    private fun showPushNotificationBottomSheetIfNeeded(bottomNavigationItemId: Int) {
        if (bottomNavigationItemId == R.id.tab_catalog || bottomNavigationItemId == R.id.tab_settings) return

        if (mainShelfViewModel.getTipsBottomSheetOfPushNotificationDisplayed()) return

        if (isAppNotificationEnabled()) {
            mainShelfViewModel.putTipsBottomSheetOfPushNotificationDisplayed()
        } else {
            // Android 13 以上の場合
            val isPushNotificationPermissionRequestable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            val mode = if (isPushNotificationPermissionRequestable) {
                TipsBottomSheetOfPushNotification.Mode.REQUEST_OS_PERMISSION
            } else {
                TipsBottomSheetOfPushNotification.Mode.MOVE_TO_SETTINGS
            }
            showPermissionBottomSheet(mode = mode)
        }
    }

    /**
     * API 33 and above check the POST_NOTIFICATIONS grant; earlier versions ask
     * NotificationManagerCompat whether the app's notifications are enabled.
     */
    private fun isAppNotificationEnabled(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 or higher
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

    fun expandAppBar(expanded: Boolean = true, animate: Boolean = true) {
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)

        appBarLayout.setExpanded(expanded, animate)
    }

    /**
     * Nothing changes when the content's layout params are not AppBarLayout.LayoutParams. When
     * scrollable, the app bar scrolls away and comes back on any upward scroll; otherwise it stays
     * fixed.
     */
    private fun updateScrollFlags(scrollable: Boolean) {
        val layoutParams = findViewById<FrameLayout>(R.id.mainFrameLayout).layoutParams as? AppBarLayout.LayoutParams
        layoutParams?.scrollFlags = if (scrollable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    /**
     * The primary button reports the click when an analytics action exists, copies the URL and
     * shows the copy snackbar; the secondary button only reports its click.
     */
    private fun showCardCampaignDialog(
        item: CardCampaignItem,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
        primaryActionAnalytics: Action?,
        secondaryActionAnalytics: Action?,
    ) {
        CampaignDialogFragment.Builder(context = null, this)
            .setCampaignItem(item)
            .setPrimaryButtonListener {
                primaryActionAnalytics?.let { callbacks.messageClicked(it) }
                copyCampaignUrl(item.primaryButtonActionUrl)
                showSnackbarForCopyCampaignUrlAction()
            }
            .setSecondaryButtonListener {
                secondaryActionAnalytics?.let { callbacks.messageClicked(it) }
            }
            .create()
            .show(supportFragmentManager, "")
    }

    /**
     * When campaign notifications are disabled, the push-launch flag is cleared and nothing fires.
     * A push launch fires the notification-specific event once and clears the flag, so later calls
     * fire the plain launch event.
     */
    private fun triggerCampaignDisplay() {
        if (!CampaignNotificationChannel.isEnabled(context = this)) {
            DmmApplication.setAppLaunchedFromPushNotification(isAppLaunchedFromPushNotification = false)
            return
        }

        if (DmmApplication.isAppLaunchedFromPushNotification()) {
            FirebaseInAppMessaging.getInstance().triggerEvent("on_app_first_from_notification")
            DmmApplication.setAppLaunchedFromPushNotification(isAppLaunchedFromPushNotification = false)
        } else {
            FirebaseInAppMessaging.getInstance().triggerEvent("on_app_first")
        }
    }

    /**
     * A null URL copies nothing, yet the caller still shows the copy snackbar.
     */
    private fun copyCampaignUrl(url: String?) {
        url?.let { actionUrl ->
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("", actionUrl))
        }
    }

    private fun showSnackbarForCopyCampaignUrlAction() {
        SnackbarHelper.showSnackbar(
            findViewById(R.id.constraint_layout),
            getString(R.string.snackbar_message_copy_campaign_url),
            0,
            null,
            null,
            bottomNavigationView,
        )
    }

    /**
     * An AppErrorEnum with no extra strings shows its title and message with the error code. With
     * strings, both must be non-null, since requireNotNull throws otherwise, and they become
     * AppError arguments for onError. A DownloadApiErrorResult is destructured as code, title and
     * message. An ErrorDialogModel opens ErrorDialog. Any other type shows nothing.
     */
    private fun showErrorDialog(error: Triple<Any, String?, String?>) {
        val obj = error.first
        val first = error.second
        val second = error.third

        when {
            // アプリエラー
            obj is AppErrorEnum -> {
                if (first == null && second == null) {
                    showErrorDialog(
                        errorCode = obj.errorCode,
                        title = getString(obj.titleResId),
                        message = getString(obj.messageResId, obj.errorCode),
                    )
                } else {
                    val appError = AppError(this, obj, arrayOf(requireNotNull(first), requireNotNull(second)))
                    onError(appError)
                }
            }
            // ダウンロード失敗
            obj is DownloadApiErrorResult -> {
                val (errorCode, title, message) = obj
                showErrorDialog(errorCode = errorCode, title = title, message = message)
            }
            // シンプルエラー
            obj is ErrorDialogModel -> {
                ErrorDialog.createInstance(obj, this).show(supportFragmentManager, ErrorDialog::class.java.name)
            }
        }
    }

    private fun setBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Enabled from the start; the catalog search-bar observer toggles it. The first press shows
     * the exit snackbar and starts the timer; a press while the flag is set finishes the activity.
     * Menu icons refresh either way.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(
        enabled = true,
    ) {
        override fun handleOnBackPressed() {
            when {
                backKeyAppFinishFlag -> {
                    // 2回目(アプリを終了)
                    finish()
                }

                else -> {
                    // 1回目(一定時間内にもう一度押すとアプリを終了)
                    backKeyAppFinishFlag = true
                    SnackbarHelper.showSnackbar(
                        findViewById(R.id.constraint_layout),
                        getString(R.string.bookshelf_back_key_app_finish_message),
                        0,
                        null,
                        null,
                        bottomNavigationView,
                    )
                    backKeyTimer.start()
                }
            }
            onMenuIconStateChanged()
        }
    }

    /**
     * A missing extra reads as false.
     */
    private fun isAutoLoginUserChanged(): Boolean {
        return this.intent.getBooleanExtra(EXTRA_AUTOLOGIN_USER_CHANGED, false)
    }

    private fun showUserGuideDialog() {
        SimpleYesNoDialog.show(
            10009,
            supportFragmentManager,
            getString(R.string.introduction_page5_title),
            getString(R.string.introduction_page5_body_message),
            getString(R.string.introduction_page_button_yes),
            getString(R.string.dlg_button_no),
            Bundle(),
            false,
            false,
            false,
        )
    }

    /** ブックシェルフをリセット */
    private fun resetBookshelves() {
        // The reset is sent at once while reload posts its notification, so the view model always
        // sees the reset first.
        mainShelfViewModel.notifyResetBookshelves()
        reload()
    }

    /**
     * Order: downloads are cancelled, loader state is cleared, then the shelves are reset and
     * reloaded.
     */
    private fun resetLoginUser() {
        mainShelfViewModel.onCancelAllDownloads()
        MyLibraryLoaderUtil.resetAll()
        resetBookshelves()
    }
}
