package com.galratix.android.lib.auth.listener

import com.galratix.android.lib.auth.model.HttpError

/** 認証イベント */
interface TokenEventListener {
    /** 認証開始 */
    fun onStartPublishToken()

    /** 認証完了 */
    fun onCompleteLogin(resultCode: String)

    /**
     * 以下の場合に実行されます。
     *
     * 1. リクエストに失敗 (Exception)
     * 2. APIエラーが発生
     * 3. リクエストに成功し、レスポンス内容にエラーが含まれている
     */
    fun onFailedLogin(error: HttpError)

    /** 認証がキャンセルされた際に発生します。 */
    fun onCancelLogin(reason: TokenEventCancelReason)
}
