package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.SessionID

/**
 * sessionService
 *
 */
internal interface SessionService {

  /**
   * SessionIDの発行
   *
   * @param userId user ID
   * @param accessToken アクセストークン
   */
  fun issueSessionID(userId: String, accessToken: String, listener: SessionEventListener?)

  /**
   * SessionIDの取得
   *
   */
  fun getSessionID(): SessionID?
}
