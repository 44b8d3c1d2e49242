package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.model.InactivateError

/**
 * アカウント退会の完了に関するイベントを受け取るリスナー。
 *
 * 処理が完了した結果、被りなく1つのメソッドのみが呼び出されます。
 */
interface InactivateAccountListener {

    /**
     * 処理が成功した場合に呼び出されます。
     */
    fun onSuccess()

    /**
     * 処理が失敗した場合に呼び出されます。
     *
     * @see InactivateError
     */
    @Deprecated("onFailure is deprecated.")
    fun onFailure(error: InactivateError)

    /**
     * 処理がキャンセルされた場合に呼び出されます。
     *
     * @see InactivateCancelReason
     */
    fun onCancel(reason: InactivateCancelReason)
}
