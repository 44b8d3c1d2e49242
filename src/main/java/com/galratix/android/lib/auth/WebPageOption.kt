package com.galratix.android.lib.auth

/**
 * ウェブページに付与するオプションパラメータを指定します。
 */
enum class WebPageOption(
    override val key: String = "parts",
    override val value: String
) : WebOption {

    /** SNS認証リンク */
    SNS_AUTH_LINK(value = "snslogin"),

    /** 会員登録リンク */
    MEMBER_REGISTRATION_LINK(value = "regist")

}
