package com.galratix.android.lib.auth.listener

import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID

/** セッションイベント */
interface SessionEventListener {
    /** セッション取得開始 */
    fun onStartSession()

    /** セッション取得完了 */
    fun onCompleteSession(sessionId: SessionID)

    /**
     * 以下の場合に実行されます。
     *
     * 1. リクエストに失敗 (Exception)
     * 2. APIエラーが発生
     * 3. リクエストに成功し、レスポンス内容にエラーが含まれている
     */
    fun onFailedSession(error: HttpError)

    /** 各メソッド実行時の無効な状態の時に発生します。*/
    fun onCancelSessions(reason: SessionEventCancelReason)
}
