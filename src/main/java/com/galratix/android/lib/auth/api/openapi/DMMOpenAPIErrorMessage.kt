/*
 * Maps error codes, by enum name, to one of two local messages. E210009, E210012 and E210013 share
 * one message, and all the other codes share the other.
 */
package com.galratix.android.lib.auth.api.openapi

/**
 * Local messages for the API's error codes, used when a reply's reason is blank. The app treats
 * E210009, E210012 and E210013 as an expired login.
 */
enum class DMMOpenAPIErrorMessage(val reason: String) {
    E210001("認証に失敗しました"),
    E210002("認証に失敗しました"),
    E210004("認証に失敗しました"),
    E210005("認証に失敗しました"),
    E210006("認証に失敗しました"),
    E210007("認証に失敗しました"),
    E210008("認証に失敗しました"),
    E210009("トークンの有効期限が切れています"),
    E210010("認証に失敗しました"),
    E210011("認証に失敗しました"),
    E210012("トークンの有効期限が切れています"),
    E210013("トークンの有効期限が切れています"),
    E210017("認証に失敗しました"),
    E210018("認証に失敗しました"),
    E210019("認証に失敗しました");

    /**
     * Compares the code against enum names exactly and case-sensitively. So "E210009" finds an
     * entry, while "E210003" or "e210009" gives null.
     */
    companion object {
        /** null for a code that has no entry */
        fun getErrorMessage(code: String): DMMOpenAPIErrorMessage? = values().firstOrNull { it.name == code }
    }
}
