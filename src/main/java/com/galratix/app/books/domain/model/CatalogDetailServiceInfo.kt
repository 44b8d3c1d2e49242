package com.galratix.app.books.domain.model

/**
 * 作品詳細画面で必要なサービス情報
 */
interface CatalogDetailServiceInfo {
    /**
     * 作品を読むリンク
     */
    val sampleViewerUrl: String?

    /**
     * 作品を読むリンク(拡張範囲含む）
     */
    val expandedSampleViewerUrl: String?

    /**
     * 作品を読むリンクの有効期限
     */
    val expandedSampleViewerExpireDate: String?

    /**
     * 無料試し読みが利用可能かどうか
     */
    val freeViewerUrl: String?

    /**
     * 利用限期限
     */
    val freeViewExpireDate: String?

    /**
     * キャンペーン情報
     */
    val discountPrice: Int?

    /**
     * キャンペーンの有効期限
     */
    val discountPriceExpireDate: String?

    /**
     * ポイント還元の有効期限
     */
    val pointCashBackExpireDate: String?

    /**
     * レビューの情報
     */
    val review: Review?

    /**
     * レビューの情報
     *
     * @param reviewScore 平均評価点
     * @param reviewCount レビュー件数
     */
    data class Review(
        val reviewScore: Float,
        val reviewCount: Int
    )

    /**
     * 作品ごとのジャンル
     */
    val genre: List<String>
}
