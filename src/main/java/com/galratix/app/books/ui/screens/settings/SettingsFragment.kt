/*
 * Hosts the settings tab as a Compose screen and turns the settings view model's one-shot events
 * into Android actions: starting activities, opening system or browser screens, toggling
 * keep-screen-on and showing dialogs. Control runs from the SettingsScreen composable into
 * SettingsViewModel, whose event flow is collected here; results come back through dialog listener
 * callbacks and two activity result launchers. State is shared with the host activity through
 * MainShelfViewModel, which this fragment both observes (tab selection, login and sync state) and
 * drives (login, logout, shelf reset and reload). Observers start in onViewCreated, after the
 * Compose view exists, while the launchers are registered when the fragment is constructed.
 */
package com.galratix.app.books.ui.screens.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.screens.datamigration.DataMigrationActivity
import com.galratix.app.books.ui.screens.downloadsettings.DownloadSettingsActivity
import com.galratix.app.books.ui.screens.license.LicenseActivity
import com.galratix.app.books.ui.screens.loginrefresh.LoginRefreshActivity
import com.galratix.app.books.ui.screens.notification.NotificationActivity
import com.galratix.app.books.ui.screens.privacy.PrivacyActivity
import com.galratix.app.books.ui.screens.settings.SettingsViewModel.Event
import com.galratix.app.books.ui.screens.terms.TermsListActivity
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.DebugMenuActivity
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.WebViewActivity
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.SelectAppThemeDialog
import com.galratix.app.dmmbooks.dialog.SelectBrowsingTypeDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.loginsdk.RegisterActivity
import com.galratix.app.dmmbooks.navigation.BottomNavigationBehavior
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.HiddenBooksActivity
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryLoaderUtil
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.ResourceUtil
import com.galratix.app.dmmbooks.util.UpdateUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The listener interfaces let the browsing-type, theme and yes/no dialogs report choices back
 * through onChoice, onChoiceAppTheme and the onYesNo callbacks below.
 */
@Suppress("LargeClass")
@AndroidEntryPoint
internal class SettingsFragment :
    Hilt_SettingsFragment(),
    BottomNavigationBehavior,
    SelectBrowsingTypeDialog.OnSelectBrowsingTypeListener,
    SelectAppThemeDialog.OnSelectAppThemeListener,
    SimpleYesNoDialog.OnYesNoClickListener {

    /**
     * Empty, so this screen names no toolbar menu item ids for BottomNavigationBehavior.
     */
    override val visibleMenuIdList: List<Int> = listOf()

    /**
     * Scoped to this fragment, so settings state is recreated with it, whereas mainShelfViewModel
     * below is the activity-scoped instance shared with the shelf screens.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    private val mainShelfViewModel: MainShelfViewModel by activityViewModels()

    /**
     * The whole UI is a single ComposeView; the fragment itself only reacts to view model events
     * and results.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Lets the composable's scrolling take part in the host's View-based nested
                // scrolling, which is how the app bar can collapse as the list scrolls.
                val nestedScrollInteropConnection = rememberNestedScrollInteropConnection()
                BooksTheme {
                    Surface {
                        SettingsScreen(
                            viewModel = settingsViewModel,
                            modifier = Modifier
                                .fillMaxSize()
                                .nestedScroll(nestedScrollInteropConnection)
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSettingsViewModel()
        observeMainShelfViewModel()
        // Runs on every view creation; a found update only passes its URL to the view model, and
        // the other update details are not used here.
        checkAppUpdate()
    }

    /**
     * Order matters: the logout is recorded first, then the shelves are told to reset, then the
     * menu icons refresh to the logged-out state.
     */
    private fun changeUserStateToLogout() {
        mainShelfViewModel.logout()
        mainShelfViewModel.notifyResetBookshelves()
        mainShelfViewModel.notifyMenuIconStateChanged()
    }

    /**
     * Launched in the fragment's lifecycleScope rather than the view's, so the check is not
     * cancelled when only the view is destroyed.
     */
    private fun checkAppUpdate() {
        lifecycleScope.launch {
            UpdateUtil.checkUpdateIfNeeded(
                requireContext(),
                object : UpdateUtil.OnUpdateCheckedListener {
                    // No update means nothing to show, so the view model is left unchanged.
                    override fun onUpdateNotFound() {}

                    override fun onUpdateFound(
                        isForcedUpdate: Boolean,
                        message: String,
                        url: String,
                        versionCode: Int
                    ) {
                        settingsViewModel.updateAppUpdateUrl(url)
                    }

                    override fun onUpdateCheckError(error: AppError) {
                        // Errors are only logged; the settings screen shows nothing for a failed
                        // check.
                        error.outputErrorLog()
                    }
                }
            )
        }
    }

    private fun observeSettingsViewModel() {
        // Collecting on the view lifecycle stops event handling once the view is destroyed, so
        // requireView and requireActivity calls below run only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            settingsViewModel.event.collect { event ->
                when (event) {
                    Event.ShowAllSyncDialog -> showAllSyncDialog()

                    Event.NavigateToNotification -> {
                        openNotificationSetting()
                    }

                    Event.NavigateToPrivacy -> {
                        Intent(requireContext(), PrivacyActivity::class.java)
                            .let(activityResultForPrivacy::launch)
                    }

                    Event.NavigateToDataMigration -> {
                        // Started through the activity with request code 2304, so the result
                        // arrives in the activity's onActivityResult rather than in this fragment.
                        requireActivity().startActivityForResult(
                            DataMigrationActivity.createIntent(requireContext()),
                            2304
                        )
                    }

                    Event.ShowBrowsingTypeDialog -> {
                        showDefaultBrowsingTypeDialog()
                    }

                    Event.NavigateToDownload -> {
                        Intent(requireContext(), DownloadSettingsActivity::class.java)
                            .let(::startActivity)
                    }

                    is Event.SetOsSleepDisable -> {
                        // The flag is set on the activity's window, so it affects every screen
                        // shown in that window until SetOsSleepDisable arrives again with
                        // isEnabled false.
                        if (event.isEnabled) {
                            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } else {
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    }

                    Event.NavigateToHiddenBooks -> {
                        activityResultForHiddenBooks.launch(
                            Intent(requireContext(), HiddenBooksActivity::class.java)
                        )
                    }

                    is Event.NavigateToStore -> {
                        // The store URL is opened with a plain ACTION_VIEW intent, and the
                        // analytics event is sent afterwards without URL parameters.
                        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(event.url)
                        }
                        requireActivity().startActivity(browserIntent)
                        FirebaseAnalyticsManager.sendOpenUrlEvent(
                            requireContext(),
                            FirebaseAnalyticsManager.UrlType.SETTINGS_ITEM
                        )
                    }

                    is Event.NavigateToWebView -> {
                        // Auth info is always requested here, while whether authentication is
                        // required comes from the event.
                        WebViewActivity.startActivity(
                            activity = requireActivity(),
                            url = event.url,
                            title = getString(event.titleRes),
                            isNeedAuthInfo = true,
                            isNeedAuth = event.isNeedAuth
                        )
                    }

                    Event.NavigateToTerms -> {
                        requireActivity().startActivity(Intent(requireContext(), TermsListActivity::class.java))
                    }

                    is Event.NavigateToBrowser -> {
                        openUrlViaImplicitIntent(event.url)
                        FirebaseAnalyticsManager.sendOpenUrlEvent(
                            requireContext(),
                            FirebaseAnalyticsManager.UrlType.SETTINGS_ITEM,
                            event.urlParams
                        )
                    }

                    Event.NavigateToLicense -> {
                        requireActivity().startActivity(Intent(requireContext(), LicenseActivity::class.java))
                    }

                    Event.NavigateToLoginRefresh -> {
                        // As with data migration, the request codes here (2048, and 0 for register
                        // and login below) go to the activity's onActivityResult.
                        requireActivity().startActivityForResult(
                            LoginRefreshActivity.createIntent(requireContext()),
                            2048
                        )
                    }

                    Event.NavigateToRegisterAccount -> {
                        requireActivity().startActivityForResult(
                            RegisterActivity.createIntent(requireContext()),
                            0
                        )
                    }

                    Event.NavigateToLogin -> {
                        requireActivity().startActivityForResult(
                            LoginActivity.createIntent(requireContext()),
                            0
                        )
                    }

                    Event.ShowLogoutDialog -> {
                        // Uses the same id that onYesNoPositiveClick matches as 10007; cancelling
                        // does nothing because onYesNoNegativeClick is empty.
                        SimpleYesNoDialog.show(
                            id = 10007,
                            manager = childFragmentManager,
                            title = getString(R.string.logout_dialog_title),
                            message = null,
                            positive_text = getString(R.string.logout_dialog_positive),
                            negative_text = getString(R.string.dlg_button_cancel),
                            bundle = Bundle(),
                        )
                    }

                    Event.NavigateToDebug -> {
                        requireActivity().startActivity(
                            Intent(requireContext(), DebugMenuActivity::class.java)
                        )
                    }

                    is Event.ShowAccountDeleteErrorDialog -> {
                        // Being offline takes priority over the server error. When offline, the
                        // generic offline title and message are shown; when online, the error code
                        // is formatted into the message, so errorCode 403 puts the text "403" into
                        // it. The dialog is not cancelable.
                        val (title, message) = if (!NetworkUtil.isOnline(requireContext())) {
                            getString(R.string.app_error_title_offline) to
                                getString(R.string.app_error_message_web_page_offline)
                        } else {
                            getString(R.string.account_delete_error_dialog_title) to
                                getString(R.string.account_delete_error_dialog_message, event.errorCode.toString())
                        }

                        SimpleMessageDialog.show(
                            manager = childFragmentManager,
                            uiState = SimpleMessageDialogUiStateImpl(
                                title = title,
                                message = message,
                                cancelable = false
                            )
                        )
                    }

                    Event.ShowAccountDeleteSuccess -> {
                        // A deleted account goes through the same local logout path as the logout
                        // dialog, then shows its own message.
                        changeUserStateToLogout()
                        SnackbarHelper.showSnackbar(
                            view = requireView(),
                            message = getString(R.string.account_delete_success_message)
                        )
                    }

                    is Event.ShowAppThemeDialog -> {
                        showAppThemeDialog(event.selectedThemePosition)
                    }
                }
            }
        }
    }

    private fun observeMainShelfViewModel() {
        mainShelfViewModel.selectedBottomItemId.observe(viewLifecycleOwner) { id ->
            val toolbarMenu = getToolbarMenu() ?: return@observe
            // A null tab id is ignored; only the settings tab id triggers work.
            when (id ?: return@observe) {
                R.id.tab_settings -> {
                    setVisibleMenuItems(toolbarMenu)
                    applyMenuItemStatus(toolbarMenu)
                    // Sent each time the settings tab becomes selected, which includes
                    // re-observation after the view is recreated.
                    settingsViewModel.sendScreenEvent()
                }
                else -> {}
            }
        }

        mainShelfViewModel.onReselectedBottomItem.observe(viewLifecycleOwner) { id ->
            when (id ?: return@observe) {
                R.id.tab_settings -> {
                    (requireActivity() as? MainShelfActivity)?.expandAppBar()
                    settingsViewModel.shouldScrollTop()
                }
                else -> {}
            }
        }

        mainShelfViewModel.onBottomItemEventRequested.observe(viewLifecycleOwner) { id ->
            when (id ?: return@observe) {
                R.id.tab_settings -> {
                    // The current orientation is passed along with the nav-tap action event.
                    settingsViewModel.sendActionEventNavTap(resources.configuration.orientation)
                }
                else -> {}
            }
        }

        // The emitted value is ignored; the view model is only told to refresh its login state.
        mainShelfViewModel.isLoggedIn().observe(viewLifecycleOwner) {
            settingsViewModel.updateLoginState()
        }

        mainShelfViewModel.onSyncStatusChanged.observe(viewLifecycleOwner) { isEnabled ->
            settingsViewModel.updateSyncState(isEnabled)
        }
    }

    /**
     * Leaves every toolbar menu item unchanged for this tab.
     */
    override fun applyMenuItemStatus(toolbarMenu: Menu) {
        return
    }

    private fun getToolbarMenu(): Menu? = (requireActivity() as? MainShelfActivity)?.requireToolbarMenu()

    private fun openNotificationSetting() {
        // When app notifications are off, the in-app NotificationActivity is opened; when they are
        // on, the system notification settings for this app are opened instead.
        val usesPush = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val intent = when {
            !usesPush -> Intent(requireActivity(), NotificationActivity::class.java)

            // API 26 and later have a per-app notification settings screen keyed by package name;
            // older versions fall back to the app details screen addressed by a package: URI.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }

            else -> Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.parse("package:" + requireContext().packageName)
            }
        }

        // A device without a matching settings screen only logs the error instead of crashing.
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    /**
     * Used for NavigateToBrowser; if no app handles the URL, the exception is logged and nothing
     * opens.
     */
    private fun openUrlViaImplicitIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    private fun showAllSyncDialog() {
        // Shown on the activity's fragment manager rather than childFragmentManager, and its id
        // 10005 has no branch in this fragment's onYesNoPositiveClick, which handles only 10007.
        SimpleYesNoDialog.show(
            id = 10005,
            manager = requireActivity().supportFragmentManager,
            title = getString(R.string.lib_all_sync_description_dlg_title),
            message = getString(R.string.lib_all_sync_description_dlg_message),
            positive_text = getString(R.string.lib_all_sync_description_dlg_positive),
            negative_text = getString(R.string.dlg_button_cancel),
            bundle = bundleOf("INT_1" to 132),
        )
    }

    private fun showAppThemeDialog(selectedThemePosition: Int) {
        SelectAppThemeDialog.getInstance(
            themePosition = selectedThemePosition
        ).show(childFragmentManager, SelectAppThemeDialog::class.java.simpleName)
    }

    private fun showDefaultBrowsingTypeDialog() {
        // The entries array is shown as the choices, and the stored preference picks which one
        // starts selected.
        val entries = ResourceUtil.getResourcesStringArray(
            context = requireContext(),
            resId = R.array.pref_entrys_default_browsing_type
        )
        // The default is applied twice, once as defValue and again through the Elvis operator,
        // because getString's result is nullable.
        val defaultBrowsingType = PreferenceUtil.getString(
            context = requireContext(),
            resId = R.string.pref_key_default_browsing_type,
            defValue = getString(R.string.pref_default_default_browsing_type)
        ) ?: getString(R.string.pref_default_default_browsing_type)
        // The stored string must be one that DefaultBrowsingType.valueOf accepts; onChoice stores
        // type.toString(), so a value written there reads back here.
        val selectedPosition = DefaultBrowsingType.valueOf(defaultBrowsingType).order
        SelectBrowsingTypeDialog.getInstance(entries, selectedPosition)
            .show(childFragmentManager, SelectBrowsingTypeDialog::class.java.simpleName)
    }

    /**
     * The view model applies the theme; the dialog is dismissed only after that call.
     */
    override fun onChoiceAppTheme(dialog: BaseDialogFragment, themePosition: Int) {
        settingsViewModel.setAppTheme(themePosition)
        dialog.safeDismiss()
    }

    override fun onChoice(dialog: BaseDialogFragment, order: Int) {
        // The chosen order is mapped back to a DefaultBrowsingType, and its string form is what
        // showDefaultBrowsingTypeDialog later parses.
        val type = DefaultBrowsingType.valueOf(order)
        PreferenceUtil.putString(
            context = requireContext(),
            resId = R.string.pref_key_default_browsing_type,
            value = type.toString()
        )
        dialog.safeDismiss()
    }

    /**
     * Only the logout dialog's request code is handled; any other code falls through with no
     * effect.
     */
    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        when (requestCode) {
            10007 -> {
                changeUserStateToLogout()
                SnackbarHelper.showSnackbar(view = requireView(), message = getString(R.string.snackbar_message_logout))
            }
        }
    }

    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {}

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the activity result API requires.
     */
    private val activityResultForPrivacy =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                // Only a RESULT_OK return is handled. The two extras are checked independently, so
                // one result can both re-apply the login state and refresh the shelves. The
                // login-check branch re-applies whichever state isUserLogin currently reports.
                if (result.data?.getBooleanExtra("is_request_check_login", false) == true) {
                    if (mainShelfViewModel.isUserLogin) {
                        mainShelfViewModel.login()
                    } else {
                        mainShelfViewModel.logout()
                    }
                }
                // Resetting before reloading makes the shelves rebuild from a cleared state
                // instead of redrawing stale content.
                if (result.data?.getBooleanExtra("is_request_update_shelf", false) == true) {
                    mainShelfViewModel.notifyResetBookshelves()
                    mainShelfViewModel.notifyReload()
                }
            }
        }

    /**
     * Also registered at construction; unlike the privacy launcher, it checks a custom result code
     * rather than RESULT_OK.
     */
    private val activityResultForHiddenBooks =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // 非表示関係の更新が行われたあとの処理
            if (it.resultCode == 10) {
                // On result code 10, login state is re-applied, all downloads are cancelled and
                // the library loader is reset before the shelves are told to reset, so the reload
                // that follows starts from cleared data.
                mainShelfViewModel.login()
                mainShelfViewModel.onCancelAllDownloads()
                MyLibraryLoaderUtil.resetAll()
                mainShelfViewModel.notifyResetBookshelves()
            }
            // 非表示画面から戻ってきた時、もしくは更新処理が実行されたのでアクティビティ再描画
            mainShelfViewModel.notifyReload()
        }
}
