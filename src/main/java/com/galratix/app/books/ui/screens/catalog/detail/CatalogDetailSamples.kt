/*
 * Builds fixed sample data for the catalog detail screen: one overview value and four section
 * values whose item lists come from private generator functions. Each generator defines one base
 * item and derives the rest with data-class copy, changing only the series id in the key, the
 * thumbnail, labels, title and campaign, so items differ in a controlled way. The top-level values
 * call these functions when they are initialized; because they are functions rather than
 * properties, their place below the values does not matter. Each generator builds a mutable list
 * and returns it converted with toImmutableList.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.CatalogDetailServiceInfo
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.domain.model.RelatedCatalogItem
import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.books.domain.model.SeriesDetailCatalogItem
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.books.ui.screens.catalog.common.model.RecommendSectionItem
import com.galratix.app.dmmbooks.AppResourceIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Overview sample filled with extreme values: five labels at once, ten authors including a very
 * long name, a long title and a long story, while the discount price and the discount and cashback
 * expiry fields stay null. Its key uses series id "3" and product id "123456", the same pair
 * carried by the series sample item with series id "3".
 */
val catalogDetailOverviewSample = CatalogDetailOverview(
    key = PrimaryKey(seriesId = "3", productId = "123456"),
    thumbnail = getThumbnail(isLarge = true),
    labels = listOf(Label.NEW_VOLUME, Label.EXCLUSIVE, Label.PRE_RELEASE, Label.HIATUS, Label.COMPLETED),
    title = "これはタイトルですか？めっちゃ長くてもいいですか？（1）",
    campaign = Campaign(freeItemCount = null, discountRate = 3, cashbackRate = 50),
    authors = listOf(
        CatalogDetailOverview.Author("1", "山田太郎"),
        CatalogDetailOverview.Author("2", "めっちゃ著者名が長いパターンの表示を確認するための作者名"),
        CatalogDetailOverview.Author("3", "作者名3"),
        CatalogDetailOverview.Author("4", "作者名4"),
        CatalogDetailOverview.Author("5", "作者名5"),
        CatalogDetailOverview.Author("6", "作者名6"),
        CatalogDetailOverview.Author("7", "作者名7"),
        CatalogDetailOverview.Author("8", "作者名8"),
        CatalogDetailOverview.Author("9", "作者名9"),
        CatalogDetailOverview.Author("10", "作者名10"),
    ),
    price = 9999,
    seriesName = "これはシリーズ名です",
    publisher = "相談社",
    journal = "コミックDAYS",
    story = "透明な思考が虹色の音符を奏でる時、記憶の底に沈むクジラは静かに宇宙を夢見、その夢は過去の残響と未来の予兆を混ぜ合わせ、無限に広がる星空のキャンバスに踊るオーロラのように揺らめき、忘れられた図書館の埃っぽい羊皮紙に書かれた古代の魔法の呪文のように、言葉にならない感情の渦を巻き起こし、時間の砂時計が最後の一粒を落とすまで、沈黙の深海で永遠の哲学を語り合い、そして、その哲学はいつか小鳥のさえずりとなって、誰かの心の窓辺に春の訪れを告げるだろうと、風に揺れる風鈴は信じている。",
    miscInfo = CatalogDetailOverview.MiscInfo(
        category = "青年マンガ",
        totalPageCount = 165,
        publishDate = "2099/01/31",
        fileSize = 55.44f,
        fileType = "fxlepub",
    ),
    paidSeriesId = "123456",
    review = CatalogDetailServiceInfo.Review(
        reviewScore = 3.9f,
        reviewCount = 9998,
    ),
    genre = listOf("マンガ", "アクション"),
    discountPrice = null,
    discountPriceExpireDate = null,
    pointCashBackExpireDate = null,
    sampleViewerUrl = "https://example.com",
    expandedSampleViewerUrl = "https://example.com/expanded",
    expandedSampleViewerExpireDate = "2021/11/26 23:59",
    freeViewerUrl = "https://staging.ebookstore.example/free_streaming/sample/?cid=SAMPLE_CID&lin=0&sd=0",
    freeViewExpireDate = "2021/11/26 23:59",
    purchasedDate = null,
    isAddedBuyLater = false,
    isPrivacyMode = false,
)

/**
 * These section labels are four availability variants and are separate from the per-item labels
 * set inside the series generator.
 */
val seriesSectionItemSample = SeriesSectionItem(
    items = seriesCatalogItemSamples(),
    labels = listOf(
        Label.NEW_VOLUME_AVAILABLE,
        Label.RESERVATION_AVAILABLE,
        Label.EXCLUSIVE_AVAILABLE,
        Label.PRE_RELEASE_AVAILABLE,
    ),
)
val relatedSectionItemSample = RelatedSectionItem(
    items = relatedCatalogItemSamples(),
)
/**
 * Passes isLoading false and error null alongside the items, so the sample carries no loading flag
 * and no error.
 */
val recommendSectionItemSample = RecommendSectionItem(
    title = StringResource(AppResourceIds.string.catalog_detail_recommend_section_title),
    items = recommendCatalogItemSamples(),
    isLoading = false,
    error = null,
)
/**
 * The title resource takes one format argument, the same string as the first author name in the
 * overview sample.
 */
val sameAuthorSeriesSectionItemSample = SameAuthorSeriesSectionItem(
    title = StringResource(
        AppResourceIds.string.catalog_detail_same_author_series_section_title,
        "山田太郎",
    ),
    items = sameAuthorSeriesCatalogItemSamples(),
)

/**
 * The Thumbnail is built from src alone, with isRatingNG and isToon fixed to false; callers vary
 * only src, which defaults to the red image.
 */
private fun getThumbnail(
    src: String = "https://example.com/color_red.png",
    isLarge: Boolean = false,
    hasSampleButton: Boolean = true,
): Thumbnail = Thumbnail(imageUrl = src, isRatingNG = false, isToon = false)

/**
 * シリーズの作品タイプのサンプル
 */
private fun seriesCatalogItemSamples(): ImmutableList<SeriesDetailCatalogItem> {
    // Shared campaign with no discount rate and cashback rate 50. Copies derive from it: the
    // series id "4" item sets both rates to null, while the series id "5" item sets discountRate
    // to 1, giving discount 1 with cashback 50.
    val campaign = Campaign(freeItemCount = null, discountRate = null, cashbackRate = 50)
    // Base item with series id "0" and product id "123456"; each copy below replaces only the
    // series id, so all six items share the product id. isPaidSeries true carries over to every
    // copy, since no copy overrides it.
    val baseItem = SeriesDetailCatalogItem(
        key = PrimaryKey(seriesId = "0", productId = "123456"),
        thumbnail = getThumbnail(),
        labels = listOf(Label.EXCLUSIVE),
        title = "シリーズ作品1",
        campaign = campaign,
        isPaidSeries = true,
    )
    // Items with series ids "1" and "2" use a default Campaign() instead of the shared one, the
    // series id "3" item keeps the base campaign, and only the series id "5" item sets
    // freeViewerUrl.
    return mutableListOf(
        baseItem,
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "1"),
            thumbnail = getThumbnail(src = "https://example.com/color_green.png"),
            labels = listOf(Label.PURCHASED),
            title = "購入済みの作品",
            campaign = Campaign(),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "2"),
            thumbnail = getThumbnail(src = "https://example.com/color_blue.png"),
            labels = listOf(Label.SOLD_OUT, Label.RENTING),
            title = "レンタル中で終売",
            campaign = Campaign(),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "3"),
            thumbnail = getThumbnail(src = "https://example.com/color_red.png"),
            labels = listOf(Label.NEW_VOLUME),
            title = "表示中の作品",
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "4"),
            thumbnail = getThumbnail(src = "https://example.com/color_green.png"),
            labels = listOf(Label.NEW_VOLUME),
            title = "キャッシュバック中の作品",
            campaign = campaign.copy(discountRate = null, cashbackRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "5"),
            thumbnail = getThumbnail(src = "https://example.com/color_blue.png"),
            labels = listOf(Label.NEW_VOLUME),
            title = "無料で読めるシリーズ作品",
            freeViewerUrl = "https://staging.ebookstore.example/free_streaming/sample/?cid=SAMPLE_CID&lin=0&sd=0",
            campaign = campaign.copy(discountRate = 1),
        ),
    ).toImmutableList()
}

/**
 * 同じ著者のシリーズの作品タイプのサンプル
 */
private fun sameAuthorSeriesCatalogItemSamples(): ImmutableList<SameAuthorSeriesCatalogItem> {
    // Base campaign has discount rate 1 and cashback 50. Of the four items, the second clears both
    // rates, and the third and fourth clear only the discount, which leaves cashback at 50.
    val campaign = Campaign(freeItemCount = null, discountRate = 1, cashbackRate = 50)
    val baseItem = SameAuthorSeriesCatalogItem(
        key = PrimaryKey(seriesId = "0", productId = "0"),
        thumbnail = getThumbnail(),
        labels = listOf(Label.EXCLUSIVE_AVAILABLE),
        title = "シリーズ作品1",
        campaign = campaign,
    )
    // Keys run from series id "0" to "3", with product id "0" kept from the base. The base item
    // keeps the red default thumbnail from getThumbnail, the same image the fourth item sets
    // explicitly.
    return mutableListOf(
        baseItem,
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "1"),
            thumbnail = getThumbnail(src = "https://example.com/color_green.png"),
            labels = listOf(Label.RESERVATION_AVAILABLE),
            title = "シリーズ作品2",
            campaign = campaign.copy(discountRate = null, cashbackRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "2"),
            thumbnail = getThumbnail(src = "https://example.com/color_blue.png"),
            labels = listOf(Label.COMPLETED),
            title = "シリーズ作品3",
            campaign = campaign.copy(discountRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "3"),
            thumbnail = getThumbnail(src = "https://example.com/color_red.png"),
            labels = listOf(Label.PRE_RELEASE_AVAILABLE),
            title = "シリーズ作品4",
            campaign = campaign.copy(discountRate = null),
        ),
    ).toImmutableList()
}

/**
 * 関連作品タイプのサンプル
 */
private fun relatedCatalogItemSamples(): ImmutableList<RelatedCatalogItem> {
    // Same layout as the same-author generator: four items, series ids "0" to "3", product id "0",
    // and the same discount/cashback pattern of 1/50, null/null, null/50 and null/50.
    val campaign = Campaign(freeItemCount = null, discountRate = 1, cashbackRate = 50)
    val baseItem = RelatedCatalogItem(
        key = PrimaryKey(seriesId = "0", productId = "0"),
        thumbnail = getThumbnail(),
        labels = listOf(Label.EXCLUSIVE_AVAILABLE),
        title = "シリーズ作品1",
        campaign = campaign,
    )
    return mutableListOf(
        baseItem,
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "1"),
            thumbnail = getThumbnail(src = "https://example.com/color_green.png"),
            labels = listOf(Label.RESERVATION_AVAILABLE),
            title = "シリーズ作品2",
            campaign = campaign.copy(discountRate = null, cashbackRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "2"),
            thumbnail = getThumbnail(src = "https://example.com/color_blue.png"),
            labels = listOf(Label.COMPLETED),
            title = "シリーズ作品3",
            campaign = campaign.copy(discountRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "3"),
            thumbnail = getThumbnail(src = "https://example.com/color_red.png"),
            labels = listOf(Label.PRE_RELEASE_AVAILABLE),
            title = "シリーズ作品4",
            campaign = campaign.copy(discountRate = null),
        ),
    ).toImmutableList()
}

/**
 * あなたへのおすすめ作品タイプのサンプル
 */
private fun recommendCatalogItemSamples(): ImmutableList<RecommendItem> {
    // Mirrors the related and same-author generators in keys, labels, titles and campaign pattern,
    // and differs only in producing RecommendItem values.
    val campaign = Campaign(freeItemCount = null, discountRate = 1, cashbackRate = 50)
    val baseItem = RecommendItem(
        key = PrimaryKey(seriesId = "0", productId = "0"),
        thumbnail = getThumbnail(),
        labels = listOf(Label.EXCLUSIVE_AVAILABLE),
        title = "シリーズ作品1",
        campaign = campaign,
    )
    return mutableListOf(
        baseItem,
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "1"),
            thumbnail = getThumbnail(src = "https://example.com/color_green.png"),
            labels = listOf(Label.RESERVATION_AVAILABLE),
            title = "シリーズ作品2",
            campaign = campaign.copy(discountRate = null, cashbackRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "2"),
            thumbnail = getThumbnail(src = "https://example.com/color_blue.png"),
            labels = listOf(Label.COMPLETED),
            title = "シリーズ作品3",
            campaign = campaign.copy(discountRate = null),
        ),
        baseItem.copy(
            key = baseItem.key.copy(seriesId = "3"),
            thumbnail = getThumbnail(src = "https://example.com/color_red.png"),
            labels = listOf(Label.PRE_RELEASE_AVAILABLE),
            title = "シリーズ作品4",
            campaign = campaign.copy(discountRate = null),
        ),
    ).toImmutableList()
}
