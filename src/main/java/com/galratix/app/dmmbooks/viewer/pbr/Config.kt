package com.galratix.app.dmmbooks.viewer.pbr

/**
 * ビューワ設定関連クラス
 */
object Config {
    /**
     * 設定情報保管用
     */
    const val SETTING_PREF_NAME: String = "jp.welvimex.android.chogazo.viewer_preferences"
}
