/*
 * Each public action opens PasscodeActivity in a given mode under its own request code, passing
 * the stored passcode along. onActivityResult later dispatches on that code to change lock
 * settings through PasscodeUtil and to notify the callback. Turning a lock on when no passcode
 * exists becomes a two-step flow: a pending flag or request code is set before the setup screen
 * opens and is cleared when its result comes back. hasFlag reads the result code as a set of bit
 * flags: authenticated, passcode changed and login changed.
 */
package com.galratix.app.dmmbooks.activity.delegate

import android.app.Activity
import android.content.Intent
import com.galratix.app.books.ui.screens.passcode.PasscodeActivity
import com.galratix.app.books.ui.screens.passcode.PasscodeConstants
import com.galratix.app.dmmbooks.util.PasscodeUtil

/**
 * Runs the passcode screen for a host activity (app lock, shelf lock, locked shelves) and reports
 * the outcome through [PasscodeDelegateCallback]. The host forwards its activity results to
 * [onActivityResult].
 */
class PasscodeDelegate(
    private val activity: Activity,
    private val callback: PasscodeDelegateCallback,
) {

    /**
     * onLoginStateChange has an empty default, so a host overrides it only if needed. It fires for
     * any result carrying the login-changed flag, before the request-specific handling.
     */
    interface PasscodeDelegateCallback {
        fun onLoginStateChange() {}

        fun onPasscodeCancel(requestCode: Int)

        fun onPasscodeSetupComplete(requestCode: Int)

        fun onReloadShelvesRequested(shouldShowError: Boolean)

        fun onShowLockedShelvesPermit()

        fun onUnlockShelfPermit()
    }

    /** Request code of a passcode setup started by [setupPasscode], until its result arrives. */
    private var pendingSetupRequestCode: Int? = null

    /** What to switch on once the passcode set up for it is ready. */
    private var pendingAppLock = false
    /**
     * These flags live only in memory. A delegate created after the activity is recreated starts
     * with both false, so a setup result arriving then does not switch a lock on.
     */
    private var pendingShelfLock = false

    /**
     * Sets up a passcode first if none exists; reports [requestCode] back when one is ready.
     */
    fun setupPasscode(requestCode: Int) {
        // With a passcode already present, the callback fires at once and no screen opens.
        if (PasscodeUtil.isPasscodeReady(activity)) {
            callback.onPasscodeSetupComplete(requestCode)
            return
        }
        // Remembered so onActivityResult can match the result even when requestCode is not one of
        // the fixed codes below.
        pendingSetupRequestCode = requestCode
        startPasscode(PasscodeConstants.ModeEnum.MODE_SETUP_PASSCODE, requestCode)
    }

    /** Asks for the passcode, then turns the shelf lock off (a host may read the result too). */
    fun unlockShelf() {
        startPasscode(PasscodeConstants.ModeEnum.MODE_DISABLE_PASSCODE_FILTER, REQUEST_CODE_UNLOCK_SHELF)
    }

    /** Asks for the passcode before a locked shelf is unlocked. */
    fun unlockShelfPermit() {
        startPasscode(PasscodeConstants.ModeEnum.MODE_CHECK_PASSCODE, REQUEST_CODE_UNLOCK_SHELF_PERMIT)
    }

    /** Asks for the passcode before locked shelves are shown. */
    fun authenticateShowingLockedShelves() {
        // Uses the same mode as unlockShelf; only the request code makes onActivityResult show
        // locked shelves instead of turning the shelf lock off.
        startPasscode(PasscodeConstants.ModeEnum.MODE_DISABLE_PASSCODE_FILTER, REQUEST_CODE_SHOW_LOCKED_SHELVES)
    }

    /** Turns the app lock on (setting up a passcode if needed) or off (after the passcode). */
    fun changeAppLock(isEnabled: Boolean) {
        if (isEnabled) {
            // Enabling with an existing passcode takes effect at once with no screen, while
            // disabling always goes through a passcode check.
            if (PasscodeUtil.isPasscodeReady(activity)) {
                PasscodeUtil.setAppLocked(activity, true)
            } else {
                pendingAppLock = true
                startPasscode(PasscodeConstants.ModeEnum.MODE_SETUP_PASSCODE, REQUEST_CODE_APP_LOCK)
            }
        } else {
            startPasscode(PasscodeConstants.ModeEnum.MODE_CHECK_PASSCODE, REQUEST_CODE_APP_UNLOCK)
        }
    }

    fun changeBiometricAuthCheck(isEnabled: Boolean) {
        PasscodeUtil.setUseBiometricAuth(activity, isEnabled)
    }

    /** Turns the shelf lock on, setting up a passcode first if none exists. */
    fun lockShelf() {
        if (PasscodeUtil.isPasscodeReady(activity)) {
            PasscodeUtil.setShelfLocked(activity, true)
            callback.onReloadShelvesRequested(false)
        } else {
            pendingShelfLock = true
            startPasscode(PasscodeConstants.ModeEnum.MODE_SETUP_PASSCODE, REQUEST_CODE_SHELF_LOCK)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Checked before the request-code dispatch, so the login-change callback fires for every
        // result, including unknown request codes.
        if (isLoginChanged(resultCode)) {
            callback.onLoginStateChange()
        }
        when (requestCode) {
            // A pending setup code is matched first, so a setup started with a code equal to a
            // fixed one below is handled here instead. With nothing pending, this branch compares
            // against null and never matches.
            pendingSetupRequestCode -> {
                pendingSetupRequestCode = null
                // Success needs both the passcode-changed flag and a passcode now stored. Anything
                // else, such as leaving the screen, is reported as a cancel.
                if (isPasscodeChanged(resultCode) && PasscodeUtil.isPasscodeReady(activity)) {
                    callback.onPasscodeSetupComplete(requestCode)
                } else {
                    callback.onPasscodeCancel(requestCode)
                }
            }
            REQUEST_CODE_UNLOCK_SHELF_PERMIT -> {
                if (isAuthenticated(resultCode)) callback.onUnlockShelfPermit()
            }
            REQUEST_CODE_SHOW_LOCKED_SHELVES -> {
                if (isAuthenticated(resultCode)) {
                    callback.onShowLockedShelvesPermit()
                } else if (isLoginChanged(resultCode)) {
                    callback.onReloadShelvesRequested(true)
                }
            }
            REQUEST_CODE_APP_LOCK -> {
                if (pendingAppLock && isPasscodeChanged(resultCode)) PasscodeUtil.setAppLocked(activity, true)
                // Cleared whatever the result, so the pending state cannot carry over to the next
                // lock request.
                pendingAppLock = false
            }
            REQUEST_CODE_APP_UNLOCK -> {
                if (isAuthenticated(resultCode)) PasscodeUtil.setAppLocked(activity, false)
            }
            REQUEST_CODE_UNLOCK_SHELF -> {
                if (isAuthenticated(resultCode)) {
                    PasscodeUtil.setShelfLocked(activity, false)
                    callback.onReloadShelvesRequested(false)
                }
            }
            REQUEST_CODE_SHELF_LOCK -> {
                if (pendingShelfLock && isPasscodeChanged(resultCode)) {
                    PasscodeUtil.setShelfLocked(activity, true)
                    callback.onReloadShelvesRequested(false)
                }
                pendingShelfLock = false
            }
        }
    }

    fun isAuthenticated(resultCode: Int): Boolean =
        hasFlag(resultCode, PasscodeConstants.ResultFlagEnum.RESULT_FLAG_AUTHENTICATED)

    fun isLoginChanged(resultCode: Int): Boolean =
        hasFlag(resultCode, PasscodeConstants.ResultFlagEnum.RESULT_FLAG_LOGIN_CHANGED)

    /**
     * A null result Intent or a missing extra counts as false.
     */
    fun isPasscodeReLogin(data: Intent?): Boolean =
        data?.getBooleanExtra(PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_RE_LOGIN_FLG.key, false) ?: false

    private fun isPasscodeChanged(resultCode: Int): Boolean =
        hasFlag(resultCode, PasscodeConstants.ResultFlagEnum.RESULT_FLAG_PASSCODE_CHANGED)

    /**
     * RESULT_OK is -1, with every bit set, and RESULT_CANCELED is 0, so both are excluded and only
     * other codes are read as flag sets. For example, for a flag worth 4, code 6 carries it and
     * code 2 does not.
     */
    private fun hasFlag(resultCode: Int, flag: PasscodeConstants.ResultFlagEnum): Boolean =
        resultCode != Activity.RESULT_CANCELED && resultCode != Activity.RESULT_OK && resultCode and flag.value != 0

    @Suppress("DEPRECATION")
    private fun startPasscode(mode: PasscodeConstants.ModeEnum, requestCode: Int) {
        val intent = PasscodeActivity.createIntent(activity, mode)
            .putExtra(PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_PASSCODE.key, PasscodeUtil.getPasscode(activity))
        // The result returns through the host's onActivityResult, which must pass it on to this
        // class's onActivityResult with the same request code.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Each flow needs a distinct code, because onActivityResult tells flows apart only by it.
     */
    private companion object {
        const val REQUEST_CODE_APP_LOCK = 1280
        const val REQUEST_CODE_SHOW_LOCKED_SHELVES = 1281
        const val REQUEST_CODE_UNLOCK_SHELF_PERMIT = 1282
        const val REQUEST_CODE_UNLOCK_SHELF = 1283
        const val REQUEST_CODE_APP_UNLOCK = 1288
        const val REQUEST_CODE_SHELF_LOCK = 1289
    }
}
