/*
 * Lists the invalid states that stop a session request before it completes.
 */
package com.galratix.android.lib.auth.listener

enum class SessionEventCancelReason {
    /** ネットワークエラー */
    NETWORK_INTERRUPT,

    /** AccessTokenが無い */
    NO_ACCESS_TOKEN,

    /** AccessTokenの中にIDTokenがあるが、中のUserIDが無い */
    NO_USER_ID
}
