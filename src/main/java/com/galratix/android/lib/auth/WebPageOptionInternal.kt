package com.galratix.android.lib.auth

/**
 * ウェブページに付与するオプションパラメータを指定します。
 */
enum class WebPageOptionInternal(
    override val key: String = "parts",
    override val value: String
) : WebOption {

    /** ダークモード */
    DARK_MODE(value = "darkmode")

}
