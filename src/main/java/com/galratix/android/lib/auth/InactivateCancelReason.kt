package com.galratix.android.lib.auth

/**
 * アカウント退会のキャンセルに影響する問題の種別。
 *
 * @see InactivateAccountListener.onCancel
 */
enum class InactivateCancelReason {

    /** アクセストークンが見つからない */
    NO_ACCESS_TOKEN,

    /** ユーザーによる操作 */
    USER_OPERATION,

    /** ネットワーク障害 */
    NETWORK_INTERRUPT,

    /** ユーザーIDが存在しない */
    NO_USER_ID
}
