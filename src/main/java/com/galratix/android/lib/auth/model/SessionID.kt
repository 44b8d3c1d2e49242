package com.galratix.android.lib.auth.model

/**
 * セッションのIDを規定するクラス。
 * @param secureId Secure Id
 * @param uniqueId Unique Id
 */
data class SessionID(
    val secureId: String,
    val uniqueId: String,
)
