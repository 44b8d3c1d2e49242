/*
 * Bridges a BaseShelfViewModel's LiveData events to the shelf UI: dialogs, login launches,
 * sync-status updates and handling of sync results. Sync success and failure arrive as pairs keyed
 * by the request code passed to startSync, and are routed by that code; URL-scheme codes require
 * the activity to be a MainShelfActivity. Errors whose codes mean an expired token get a yes/no
 * dialog whose positive answer starts login, while other errors get a plain message dialog.
 * Library-sync observation runs only between onStart and onStop.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.annotation.StringRes
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.sync.SyncEventUserNotifier
import com.galratix.app.dmmbooks.shelf.viewmodel.BaseShelfViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseShelfActivity : Hilt_BaseShelfActivity(), OnShelfEventListener,
    SimpleYesNoDialog.OnYesNoClickListener, OnMyLibraryItemListener {
    companion object {
        const val BUNDLE_KEY_INT_1 = "INT_1"
        const val BUNDLE_KEY_IS_OPEN_FIRST_PAGE = "IS_OPEN_FIRST_PAGE"

        /**
         * Main request codes keep their bits above the low byte, so a sub code can be ORed in and
         * split off again by getMainRequestCode and getSubRequestCode.
         */
        const val REQUEST_CODE_SERIES = 0x0100
        const val REQUEST_CODE_PASSCODE_DELEGATE = 0x0500
        const val REQUEST_CODE_LOGIN_REFRESH = 0x0800
        const val REQUEST_CODE_PBR = 0x1100
        const val REQUEST_CODE_BROWSER_VIEWER = 0x1200
        const val SE_ERROR_CODE_501 = "E_DS501"
        const val SE_ERROR_CODE_301 = "E_DS301"
        const val YES_NO_DLG_ID_TOKEN_HAS_EXPIRED = 10003
        const val YES_NO_DLG_ID_ALL_SYNC_DESCRIPTION = 10005
        const val EXTRA_URL_SCHEME_APP_START = "urlSchemeAppStart"
        const val EXTRA_PUSH_NOTIFICATION_APP_START = "pushNotificationAppStart"
        const val RESULT_USER_CHANGED_IN_BOOKSHELF = 10

        /**
         * These three codes, plus SE_ERROR_CODE_301 and SE_ERROR_CODE_501, are the exact strings
         * that hasTokenExpired treats as an expired token.
         */
        val DMM_CONNECT_ERROR_CODE_E21009 = "E_E210009"
        val DMM_CONNECT_ERROR_CODE_E21012 = "E_E210012"
        val DMM_CONNECT_ERROR_CODE_E21013 = "E_E210013"

        /**
         * Clears the low byte, e.g. 0x0581 gives 0x0500 (REQUEST_CODE_PASSCODE_DELEGATE).
         */
        @JvmStatic
        protected fun getMainRequestCode(requestCode: Int): Int =
            requestCode.and(0xFFFFFF00.toInt())

        /**
         * Keeps only the low byte, e.g. 0x0581 gives 0x81, which is
         * LOGIN_SUB_CODE_SYNC_ID_URL_SCHEME.
         */
        @JvmStatic
        protected fun getSubRequestCode(requestCode: Int): Int = requestCode.and(0x000000FF)

        /**
         * Sub codes sit in the low byte and also serve as sync request codes; they come back
         * unchanged in the sync success and failure events.
         */
        const val LOGIN_SUB_CODE_SYNC_ID_SWIPE = 0x00000080
        const val LOGIN_SUB_CODE_SYNC_ID_URL_SCHEME = 0x00000081
        const val LOGIN_SUB_CODE_SYNC_ID_AUTO_SYNC_FOR_VERSION_UP = 0x00000083
        const val LOGIN_SUB_CODE_SYNC_ID_SETTING_MENU = 0x00000084
        const val LOGIN_SUB_CODE_SYNC_ID_RECOVERY = 0x00000085
    }

    /**
     * Assigned in onCreate; onSyncSuccess reads it to check authorization, so it must not be used
     * before onCreate runs.
     */
    private lateinit var authSDK: DMMAuthSDK
    private val baseShelfViewModel: BaseShelfViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSDK = DMMAuthSDK(getApplicationContext())

        baseShelfViewModel.requireReloadEvent.observe(this) {
            reload()
        }
        baseShelfViewModel.requireSetSyncStatusEvent.observe(this) {
            setSyncStatus(it)
        }
        baseShelfViewModel.showSyncDialogEvent.observe(this) {
            DmmApplication.showSyncDialog(AppResourceIds.string.scheme_synchronized_message)
        }
        baseShelfViewModel.hideSyncDialogEvent.observe(this) {
            DmmApplication.hideSyncDialog()
        }
        baseShelfViewModel.showRecentSyncDescriptionDialogEvent.observe(this) {
            showRecentSyncDescriptionDialog()
        }
        baseShelfViewModel.requireLoginEvent.observe(this) {
            // Request code 0 is one of the codes that the sync and login sub-action handlers
            // accept.
            var intent = LoginActivity.createIntent(this)
            startActivityForResult(intent, 0)
        }
        baseShelfViewModel.offlineErrorEvent.observe(this) {
            val uiStateImpl = SimpleMessageDialogUiStateImpl(
                title = getString(AppResourceIds.string.app_error_title_offline),
                message = getString(
                    AppErrorEnum.E_100305.messageResId,
                    AppErrorEnum.E_100305.errorCode
                )
            )
            SimpleMessageDialog.show(supportFragmentManager, uiStateImpl)
        }
        // Each event carries the request code first and an optional message string resource
        // second.
        baseShelfViewModel.syncSuccessEvent.observe(this) {
            onSyncSuccess(it.first, it.second)
        }
        baseShelfViewModel.syncFailureEvent.observe(this) {
            // A failure event without an error shows nothing.
            if (it.second != null) {
                onSyncFailure(it.first, it.second!!)
            }
        }
    }

    protected abstract fun setSyncStatus(isSyncing: Boolean)

    /**
     * Any request code not matched below throws IllegalArgumentException. For example, 1281 equals
     * REQUEST_CODE_PASSCODE_DELEGATE (0x0500) plus sub code 1.
     */
    private fun onSyncFailure(requestCode: Int, error: AppError) {
        when (requestCode) {
            0 -> {
                onError(error)
            }
            1281,
            1536 -> {
                onError(error)
            }

            LOGIN_SUB_CODE_SYNC_ID_SWIPE -> {
                onError(error)
            }

            LOGIN_SUB_CODE_SYNC_ID_URL_SCHEME -> {
                // The cast throws outside MainShelfActivity; pending URL-scheme parameters are
                // cleared before the error is shown.
                val activity = this as? MainShelfActivity ?: throw IllegalArgumentException()
                activity.clearUrlSchemeParams()
                onError(error)
            }

            LOGIN_SUB_CODE_SYNC_ID_AUTO_SYNC_FOR_VERSION_UP -> {
                // During the version-up auto sync, the offline error E_100305 is swapped for
                // E_100306 before it is shown.
                if (AppErrorEnum.E_100305.errorCode == error.errorCode) {
                    onError(AppError(applicationContext, AppErrorEnum.E_100306))
                } else {
                    onError(error)
                }
            }

            LOGIN_SUB_CODE_SYNC_ID_SETTING_MENU,
            LOGIN_SUB_CODE_SYNC_ID_RECOVERY -> {
                onError(error)
            }

            else -> throw IllegalArgumentException()
        }
    }

    private fun onSyncSuccess(requestCode: Int, @StringRes message: Int?) {
        // The notification happens before routing, so it is sent even when an unmatched code later
        // throws.
        if (message != null && this is SyncEventUserNotifier) {
            notifySyncSuccess(message)
        }

        when (requestCode) {
            0,
            1281,
            1536 -> {
                // Other subclasses just return. MainShelfActivity continues the first-login
                // URL-scheme launch only while the user is authorized.
                val activity = this as? MainShelfActivity ?: return
                if (authSDK.isAuthorized()) {
                    activity.launchFromUrlSchemeWithFirstLogin()
                }
            }

            LOGIN_SUB_CODE_SYNC_ID_SWIPE -> {
            }

            LOGIN_SUB_CODE_SYNC_ID_URL_SCHEME -> {
                val activity = this as? MainShelfActivity ?: throw IllegalArgumentException()
                if (authSDK.isAuthorized()) {
                    activity.launchFromUrlScheme(fromPasscode = false)
                }
            }
            LOGIN_SUB_CODE_SYNC_ID_SETTING_MENU,
            LOGIN_SUB_CODE_SYNC_ID_AUTO_SYNC_FOR_VERSION_UP,
            LOGIN_SUB_CODE_SYNC_ID_RECOVERY -> {
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onError(error: AppError) {
        val title = error.errorTitle
        val message = error.errorMessage
        // The user's answer comes back through onYesNoPositiveClick or onYesNoNegativeClick with
        // YES_NO_DLG_ID_TOKEN_HAS_EXPIRED; only a "yes" starts login.
        if (error.hasTokenExpired()) {
            error.outputErrorLog()
            SimpleYesNoDialog.show(
                YES_NO_DLG_ID_TOKEN_HAS_EXPIRED,
                supportFragmentManager,
                title,
                message,
                getString(AppResourceIds.string.dlg_button_yes),
                getString(AppResourceIds.string.dlg_button_no),
                Bundle(),
                cancelable = true,
                canceled_on_touch_outside = true
            )
        } else {
            val uiStateImpl = SimpleMessageDialogUiStateImpl(
                title = title,
                message = message,
            )
            SimpleMessageDialog.show(supportFragmentManager, uiStateImpl)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A launch counts as URL-scheme driven if either the "queryparams" extra or
        // EXTRA_URL_SCHEME_APP_START is present.
        val hasQueryParams = intent.hasExtra("queryparams")
        val hasUrlSchemeAppStart = intent.hasExtra(EXTRA_URL_SCHEME_APP_START)
        val isUrlScheme = hasQueryParams || hasUrlSchemeAppStart
        val hasPushNotificationAppStart = intent.hasExtra(EXTRA_PUSH_NOTIFICATION_APP_START)
        val isLoginStarting = isUrlScheme || hasPushNotificationAppStart

        // URLスキーム及びプッシュ通知以外による起動は、初回同期がまだの場合のみ同期
        if (!isLoginStarting && !baseShelfViewModel.isInitialSyncCompleted) {
            // This recovery sync reports back under LOGIN_SUB_CODE_SYNC_ID_RECOVERY, which shows
            // errors but takes no action on success.
            startSync(LOGIN_SUB_CODE_SYNC_ID_RECOVERY)
        }
    }

    override fun onStart() {
        super.onStart()
        onMenuIconStateChanged()
        // Paired with stopObservingLibrarySync in onStop, so sync events are observed only while
        // the activity is visible.
        baseShelfViewModel.startObservingLibrarySync()
    }

    override fun onStop() {
        super.onStop()
        baseShelfViewModel.stopObservingLibrarySync()
    }

    /**
     * Both known dialogs need no action on "no"; an unknown dialog id throws.
     */
    override fun onYesNoNegativeClick(dialogId: Int, bundle: Bundle) {
        when (dialogId) {
            YES_NO_DLG_ID_TOKEN_HAS_EXPIRED -> {
            }

            YES_NO_DLG_ID_ALL_SYNC_DESCRIPTION -> {
                // no op
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onYesNoPositiveClick(dialogId: Int, bundle: Bundle) {
        when (dialogId) {
            YES_NO_DLG_ID_TOKEN_HAS_EXPIRED -> {
                var intent = LoginActivity.createIntent(this)
                // Request code 1536 is among the codes that onSyncSuccess, onSyncFailure and the
                // login sub-action handlers accept.
                startActivityForResult(intent, 1536)
            }

            YES_NO_DLG_ID_ALL_SYNC_DESCRIPTION -> {
                baseShelfViewModel.refreshFreeBook()
                // The sync sub code is read from the dialog's bundle. Bundle.getInt returns 0 when
                // the key is missing, and 0 is itself an accepted request code.
                startSync(bundle.getInt(BUNDLE_KEY_INT_1))
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Works like onError but takes a raw code string. The plain dialog also receives errorCode,
     * while the expired-token path drops it.
     */
    fun showErrorDialog(errorCode: String, title: String, message: String) {
        if (hasTokenExpired(errorCode)) {
            SimpleYesNoDialog.show(
                YES_NO_DLG_ID_TOKEN_HAS_EXPIRED,
                supportFragmentManager,
                title,
                message,
                getString(AppResourceIds.string.dlg_button_yes),
                getString(AppResourceIds.string.dlg_button_no),
                Bundle(),
                cancelable = true,
                canceled_on_touch_outside = true
            )
        } else {
            val uiStateImpl = SimpleMessageDialogUiStateImpl(
                title = title,
                message = message,
                errorCode = errorCode
            )
            SimpleMessageDialog.show(supportFragmentManager, uiStateImpl)
        }
    }

    /**
     * Exact string equality against five codes, with no prefix or case matching.
     */
    private fun hasTokenExpired(errorCode: String): Boolean {
        return (errorCode == DMM_CONNECT_ERROR_CODE_E21009) ||
                (errorCode == DMM_CONNECT_ERROR_CODE_E21012) ||
                (errorCode == DMM_CONNECT_ERROR_CODE_E21013) ||
                (errorCode == SE_ERROR_CODE_301) ||
                (errorCode == SE_ERROR_CODE_501)
    }

    /**
     * Returning false reports that the menu item was not handled here.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return false
    }

    protected fun startSync(subCode: Int) {
        // 同期処理
        baseShelfViewModel.startLibrarySync(subCode)
    }

    /**
     * Uses the dialog package's SimpleMessageDialog rather than the common UI one; the preference
     * key lets the user suppress this dialog from then on.
     */
    private fun showRecentSyncDescriptionDialog() {
        val dontShowPrefKey = AppResourceIds.string.pref_key_dont_show_recent_sync_description
        // The "don't show" choice is stored under dontShowPrefKey, so this dialog may not appear
        // on later sync events.
        com.galratix.app.dmmbooks.dialog.SimpleMessageDialog.showWithDontShowButton(
            getApplicationContext(),
            dontShowPrefKey,
            supportFragmentManager,
            getString(AppResourceIds.string.lib_recent_sync_description_dlg_title),
            getString(AppResourceIds.string.lib_recent_sync_description_dlg_message)
        )
    }

    /**
     * Accepts only 0, 1281, 1536 and the swipe code, and throws for anything else before any sync
     * starts. The same code then goes to startSync, so the resulting success or failure event is
     * routed by it.
     */
    protected open fun startLoginSuccessSubAction(requestCode: Int) {
        when (requestCode) {
            0,
            1281,
            1536 -> {
            }

            LOGIN_SUB_CODE_SYNC_ID_SWIPE -> {
            }

            else -> throw IllegalArgumentException()
        }

        // 分岐後の同期
        startSync(requestCode)
    }

    /**
     * Checks the code against the same set as the success path, but starts no sync afterwards.
     */
    protected open fun startLoginFailureSubAction(requestCode: Int) {
        when (requestCode) {
            0,
            1281,
            1536 -> {
            }

            LOGIN_SUB_CODE_SYNC_ID_SWIPE -> {
            }

            else -> throw IllegalArgumentException()
        }
    }
}
