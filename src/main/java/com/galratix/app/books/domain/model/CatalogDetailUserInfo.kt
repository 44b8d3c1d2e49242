package com.galratix.app.books.domain.model

/**
 * 作品詳細画面で必要なユーザー情報
 */
interface CatalogDetailUserInfo {
    /**
     * 購入日
     */
    val purchasedDate: String?

    /**
     * 閲覧期限
     */
    val viewExpireDate: String

    /**
     * あとで買うに追加しているか否か
     */
    val isAddedBuyLater: Boolean

    /**
     * 隠し設定(プライバシーモード)の判定
     */
    val isPrivacyMode: Boolean
}
