/*
 * Groups passcode-screen constants: result bit flags, intent extra keys, and the screen's
 * operating modes.
 */
package com.galratix.app.books.ui.screens.passcode

object PasscodeConstants {

    /**
     * Values are powers of two, so flags combine by OR: LOGIN_CHANGED (1) with AUTHENTICATED (2)
     * gives 3.
     */
    enum class ResultFlagEnum(val value: Int = 0) {
        // ログイン状態が変わった場合
        RESULT_FLAG_LOGIN_CHANGED(1 shl 0),
        RESULT_FLAG_AUTHENTICATED(1 shl 1),
        RESULT_FLAG_PASSCODE_CHANGED(1 shl 2),
        RESULT_FLAG_LOGGED_IN(1 shl 3),
    }

    /**
     * Each entry holds the string used as an intent extra key.
     */
    enum class PasscodeIntentKeyEnum(val key: String) {
        INTENT_KEY_PASSCODE_MODE("mode"),
        INTENT_KEY_PASSCODE("passcode"),
        INTENT_KEY_USER_ID("user_id"),
        INTENT_KEY_RE_LOGIN_FLG("relogin"),
    }

    enum class ModeEnum {
        MODE_SETUP_PASSCODE,
        MODE_CHANGE_PASSCODE,
        MODE_DISABLE_PASSCODE_FILTER,

        MODE_UNLOCK_APP,
        MODE_RESET_PASSCODE, // パスコードのリセット
        MODE_CHECK_PASSCODE, // パスコードの確認
    }
}
