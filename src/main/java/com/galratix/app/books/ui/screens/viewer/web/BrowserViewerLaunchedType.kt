/*
 * Describes how the browser viewer is opened: the target URL, the flags needsLogin, isFree,
 * isTachiyomi and isDoujin, and an optional catalog screen type. It is Serializable so that it can
 * travel as an Intent extra. The companion factories fix the flag combinations. Only
 * purchasedContent sets needsLogin, only freeContent sets isFree, and the two sample factories set
 * isTachiyomi. isDoujin is copied from a MyLibraryItem where one is passed and is false otherwise.
 */
package com.galratix.app.books.ui.screens.viewer.web

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ScreenNameType
import java.io.Serializable

/**
 * ブラウザビューアの起動種別
 *
 * BrowserViewerActivityを起動する際にIntentで渡す。
 * 以下のファクトリメソッドで生成する。
 *    - 無料コンテンツ:freeContent
 *    - 購入済みコンテンツ:purchasedContent
 *    - 試し読み:sampleContent
 *    - カタログからの試し読み:sampleContentFromCatalog
 */
data class BrowserViewerLaunchedType(


    val url: String,
    val needsLogin: Boolean,
    val isFree: Boolean,
    val isTachiyomi: Boolean,
    val isDoujin: Boolean,
    val catalogScreenNameType: ScreenNameType? = null,
) : Serializable {
    companion object {
        /**
         * 無料コンテンツ用。ログイン不要
         */
        @JvmStatic
        fun freeContent(url: String, type: ScreenNameType? = null): BrowserViewerLaunchedType = BrowserViewerLaunchedType(
            url = url,
            needsLogin = false,
            isFree = true,
            isTachiyomi = false,
            isDoujin = false,
            catalogScreenNameType = type,
        )

        /**
         * 購入済みコンテンツ用。ログインが必要
         */
        @JvmStatic
        fun purchasedContent(url: String, item: MyLibraryItem, type: ScreenNameType? = null): BrowserViewerLaunchedType = BrowserViewerLaunchedType(
            url = url,
            needsLogin = true,
            isFree = false,
            isTachiyomi = false,
            isDoujin = item.isDoujin,
            catalogScreenNameType = type,
        )

        /**
         * 試し読み用コンテンツのとき
         */
        @JvmStatic
        fun sampleContent(url: String, item: MyLibraryItem): BrowserViewerLaunchedType = BrowserViewerLaunchedType(
            url = url,
            needsLogin = false,
            isFree = false,
            isTachiyomi = true,
            isDoujin = item.isDoujin,
        )

        /**
         * カタログからの試し読み用
         */
        fun sampleContentFromCatalog(url: String, type: ScreenNameType? = null) = BrowserViewerLaunchedType(
            url = url,
            needsLogin = false,
            isFree = false,
            isTachiyomi = true,
            isDoujin = false,
            catalogScreenNameType = type,
        )
    }
}
