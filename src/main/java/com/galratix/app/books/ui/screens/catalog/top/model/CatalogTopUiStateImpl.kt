/*
 * Holds the catalog top screen's state as one immutable value that is rebuilt with copy() whenever
 * anything changes. Each catalog section is stored as three flat fields: its items, a loading flag
 * and an optional error. Getters regroup those three fields into section objects for the UI, and a
 * getter combines two permission flags into the free-list tips flag.
 */
package com.galratix.app.books.ui.screens.catalog.top.model

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.RecommendSectionItem
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.toImmutableList

/**
 * With every default applied, the state is the empty starting state: all flags false, all lists
 * empty and all errors null. The generated equals, hashCode and copy cover only the constructor
 * properties, so the derived section getters below never affect equality.
 */
data class CatalogTopUiStateImpl(
    override val isLoggedIn: Boolean = false,
    override val isCSAMRestricted: Boolean = false,
    override val isNetworkOffline: Boolean = false,
    override val isSearchBarExpanded: Boolean = false,
    override val shouldScrollToTop: Boolean = false,
    override val alertDialog: AlertDialogItem? = null,
    override val showSearchNewFunctionTips: Boolean = false,

    /**
     * 新着バッジを表示するか
     */
    val showsNewArrivalBadge: Boolean = false,

    // 未購入作品表示用データ
    val notPurchasedItems: List<NotPurchasedItem> = emptyList(),
    val isNotPurchasedLoading: Boolean = false,
    val notPurchasedError: AppError? = null,

    // おすすめ表示用データ
    val recommendItems: List<RecommendItem> = emptyList(),
    val isRecommendLoading: Boolean = false,
    val recommendError: AppError? = null,

    // 無料表示用データ
    val freeItems: List<FreeItem> = emptyList(),
    val isFreeLoading: Boolean = false,
    val freeError: AppError? = null,

    // 男性コミックランキング表示用データ
    val maleComicRankingItems: List<RankingItem> = emptyList(),
    val isMaleComicRankingLoading: Boolean = false,
    val maleComicRankingError: AppError? = null,

    // 女性コミックランキング表示用データ
    val femaleComicRankingItems: List<RankingItem> = emptyList(),
    val isFemaleComicRankingLoading: Boolean = false,
    val femaleComicRankingError: AppError? = null,

    // ノベルランキング表示用データ
    val novelRankingItems: List<RankingItem> = emptyList(),
    val isNovelRankingLoading: Boolean = false,
    val novelRankingError: AppError? = null,
    val allowShowTipsFromMainShelf: Boolean = false,
    val allowShowTipsFromCatalogTopFree: Boolean = false,
) : CatalogTopUiState {

    // A new section object is built on every read, so repeated reads return equal but not
    // identical instances. The title carries only a resource id, and the text is looked up outside
    // this class.
    override val recommend: RecommendSectionItem
        get() = RecommendSectionItem(
            title = StringResource(resourceId = R.string.catalog_top_recommend_section_title),
            items = recommendItems.toImmutableList(),
            isLoading = isRecommendLoading,
            error = recommendError
        )

    // Of the sections built here, only this one passes showsNewArrivalBadge through, so that flag
    // reaches the UI only inside this section.
    override val notPurchased: NotPurchasedSectionItem
        get() = NotPurchasedSectionItem(
            title = StringResource(resourceId = R.string.catalog_top_not_purchased_section_title),
            items = notPurchasedItems.toImmutableList(),
            isLoading = isNotPurchasedLoading,
            error = notPurchasedError,
            showsNewArrivalBadge = showsNewArrivalBadge
        )

    // This section uses the same items, loading and error mapping as the recommend section, but
    // with its own title and FreeSectionItem type.
    override val free: FreeSectionItem
        get() = FreeSectionItem(
            title = StringResource(resourceId = R.string.catalog_top_free_section_title),
            items = freeItems.toImmutableList(),
            isLoading = isFreeLoading,
            error = freeError
        )

    // All three ranking sections share RankingSectionItem and differ only in their title, their
    // data fields and the CatalogSectionItem.Type value, which identifies the ranking.
    override val maleComicRanking: RankingSectionItem
        get() = RankingSectionItem(
            title = StringResource(resourceId = R.string.catalog_top_male_comic_ranking_section_title),
            items = maleComicRankingItems.toImmutableList(),
            isLoading = isMaleComicRankingLoading,
            error = maleComicRankingError,
            type = CatalogSectionItem.Type.MALE_COMIC_RANKING
        )

    // This section follows the male ranking mapping, but reads the female comic fields and uses
    // the FEMALE_COMIC_RANKING type.
    override val femaleComicRanking: RankingSectionItem
        get() = RankingSectionItem(
            title = StringResource(resourceId = R.string.catalog_top_female_comic_ranking_section_title),
            items = femaleComicRankingItems.toImmutableList(),
            isLoading = isFemaleComicRankingLoading,
            error = femaleComicRankingError,
            type = CatalogSectionItem.Type.FEMALE_COMIC_RANKING
        )

    // This section follows the same ranking mapping, but reads the novel fields and uses the
    // NOVEL_RANKING type.
    override val novelRanking: RankingSectionItem
        get() = RankingSectionItem(
            title = StringResource(resourceId = R.string.catalog_top_novel_ranking_section_title),
            items = novelRankingItems.toImmutableList(),
            isLoading = isNovelRankingLoading,
            error = novelRankingError,
            type = CatalogSectionItem.Type.NOVEL_RANKING
        )

    // Both sources must allow the tips. For example, allowShowTipsFromMainShelf = true with
    // allowShowTipsFromCatalogTopFree = false gives false, and only true with true gives true.
    override val showFreeListTips: Boolean
        get() = allowShowTipsFromMainShelf &&
            allowShowTipsFromCatalogTopFree
}
