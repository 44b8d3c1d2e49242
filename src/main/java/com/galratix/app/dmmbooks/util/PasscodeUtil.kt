/*
 * Stores and reads passcode-related settings through PreferenceUtil, each under its own
 * resource-id key. These cover the return-to-login flag after a passcode error, the passcode
 * itself, the app and shelf lock flags, and the biometric choice. Lock queries go through
 * isLocked, which reports a lock only when a passcode is also stored. isShelfLocked drives the
 * privacy filter in MyLibraryUtil.createActiveItemList.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import com.galratix.app.dmmbooks.AppResourceIds
import kotlin.jvm.JvmStatic
import timber.log.Timber

object PasscodeUtil {

    /**
     * パスコード終了時にログイン画面に戻す条件をセット
     */
    fun setMoveToLoginFlag(context: Context) {
        PreferenceUtil.putBoolean(
            context,
            AppResourceIds.string.pref_key_is_move_to_login_after_passcode_error,
            true
        )
    }

    /**
     * パスコード終了時にログイン画面に戻す条件を削除
     */
    fun removeMoveToLoginFlag(context: Context) {
        PreferenceUtil.removeData(
            context,
            AppResourceIds.string.pref_key_is_move_to_login_after_passcode_error,
        )
    }

    /**
     * パスコード終了時にログイン画面に戻す条件をリターン
     */
    @JvmStatic
    fun isMoveToLoginAfterPasscodeError(context: Context): Boolean {
        // Reads false when the flag was never set or has been removed.
        return PreferenceUtil.getBoolean(
            context,
            AppResourceIds.string.pref_key_is_move_to_login_after_passcode_error,
            false
        )
    }

    /**
     * 起動画面パスコードをセット
     */
    fun setPasscode(context: Context, passcode: String?) {
        PreferenceUtil.putString(context, AppResourceIds.string.pref_key_passcode, passcode)
    }

    /**
     * 起動画面パスコードを取得
     */
    fun getPasscode(context: Context): String? {
        return PreferenceUtil.getString(context, AppResourceIds.string.pref_key_passcode)
    }

    /**
     * パスコード情報 があるか
     */
    @JvmStatic
    fun isPasscodeReady(context: Context): Boolean {
        // Uses StringUtil.isEmpty, whereas isLocked only checks the passcode for null.
        return !StringUtil.isEmpty(getPasscode(context))
    }

    /**
     * アプリパスコードロックをセット
     */
    fun setAppLocked(context: Context, isLock: Boolean) {
        PreferenceUtil.putBoolean(context, AppResourceIds.string.pref_key_privacy_app_lock, isLock)
    }

    /**
     * アプリロック（起動画面）中か
     */
    fun isAppLocked(context: Context): Boolean {
        return isLocked(context, AppResourceIds.string.pref_key_privacy_app_lock)
    }

    /**
     * 本棚ロックをセット
     */
    @JvmStatic
    fun setShelfLocked(context: Context, isLock: Boolean) {
        PreferenceUtil.putBoolean(context, AppResourceIds.string.pref_key_privacy_shelf_lock, isLock)
    }

    /**
     * 本棚ロック中か
     */
    @JvmStatic
    fun isShelfLocked(context: Context): Boolean {
        return isLocked(context, AppResourceIds.string.pref_key_privacy_shelf_lock)
    }

    private fun isLocked(context: Context, prefKey: Int): Boolean {
        val locked = PreferenceUtil.getBoolean(context, prefKey)
        if (locked) {
            // A lock flag set without a stored passcode is logged and treated as unlocked, so a
            // lock cannot take effect until a passcode exists.
            return if (getPasscode(context) != null) {
                true
            } else {
                Timber.e("Locked, but no passcode is set.")
                false
            }
        }
        return false
    }

    fun setUseBiometricAuth(context: Context, useBiometricAuth:Boolean) {
        PreferenceUtil.putBoolean(context, AppResourceIds.string.pref_key_use_biometric_auth, useBiometricAuth)
    }
    fun getUseBiometricAuth(context: Context): Boolean {
        // Reads false when the user never chose.
        return  PreferenceUtil.getBoolean(context, AppResourceIds.string.pref_key_use_biometric_auth, false)
    }
}
