package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken

/**
 * Token情報をサービスからロードする
 */
internal interface TokenService {

    /**
     * トークン情報のロード
     */
    fun load(): AccessToken?

    /**
     * アクセストークン発行
     *
     * @param oAuthCode DMMOAuth解析結果
     * @param listener 発行イベントリスナ
     */
    fun issueAccessToken(
        oAuthCode: String,
        listener: TokenEventListener?
    )

    /**
     * トークン更新
     *
     * @param force 持っている情報を無視して強制的にリフレッシュのリクエストを行う
     */
    fun refreshAccessToken(
        listener: TokenEventListener?,
        force: Boolean = false
    )

    /**
     * アクセストークン失効
     */
    fun revokeAccessToken(listener: RevokeTokenListener?)
}
