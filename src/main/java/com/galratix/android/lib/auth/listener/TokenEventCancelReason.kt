/*
 * Lists why a token request is cancelled rather than failed: missing stored tokens, incomplete
 * redirect data in the authorization result, user abort, unreachable host, preference read failure
 * and a guard period against repeated requests.
 */
package com.galratix.android.lib.auth.listener

/**
 * Each value reaches callers through onCancelLogin, separately from onFailedLogin, which carries
 * an HttpError.
 */
enum class TokenEventCancelReason {
    /** ネットワークエラー */
    NETWORK_INTERRUPT,

    /** AccessTokenが無い */
    NO_ACCESS_TOKEN,

    /** RefreshTokenが無い */
    NO_REFRESH_TOKEN,

    /** 認証が途中で終了した場合 */
    USER_OPERATION,

    /** APIの戻り値にAuthCodeはあるが、RedirectURIが含まれてない場合 */
    NO_REDIRECT_URI,

    /** APIの戻り値にAuthCodeはあるが、RedirectURIにRedirectPathが含まれていない場合 */
    NO_REDIRECT_PATH,

    /** APIの戻り値にAuthCodeはあるが、RedirectURIにQueryが含まれていない場合 */
    NO_REDIRECT_QUERY,

    /** RedirectURIにAuthCodeが含まれていない場合 */
    NO_AUTH_CODE,

    /** Response/ErrorResponse両方無い場合 */
    REQUEST_IS_NULL,

    /** APIにアクセスできない場合 */
    UNKNOWN_HOST,

    /** SharedPreferencesからの読み込み失敗 */
    FAIL_LOAD_PREFERENCE,

    /** Tokenの連続取得を制限するための、保護期間中 */
    TOKEN_IS_IN_PERIOD
}
