package com.galratix.app.books

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.data.repository.CatalogDetailOverviewRepositoryImpl
import com.galratix.app.books.data.repository.FreeItemsRepositoryImpl
import com.galratix.app.books.data.repository.RankingItemsRepositoryImpl
import com.galratix.app.books.data.repository.RecommendItemsRepositoryImpl
import com.galratix.app.books.data.repository.SearchCatalogItemsRepositoryImpl
import com.galratix.app.books.data.repository.SeriesCatalogItemsRepositoryImpl
import com.galratix.app.books.di.ApiModule
import com.galratix.app.books.di.UseCaseModule
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.usecase.result.LoadFreeItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRankingItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRecommendItemsUseCaseResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Catalog top, search, item detail and the series page against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = BooksStandIn.signIn(context)

    @Test
    fun catalogTopListsRankingFreeAndRecommendedItems() = runBlocking {
        val ranking = UseCaseModule.provideLoadRankingItemsUseCase(
            context, RankingItemsRepositoryImpl(ApiModule.provideRankingItemsApi(context)),
        ).invoke(RankingItem.Type.MALE_COMIC) as LoadRankingItemsUseCaseResult.Success
        assertEquals(listOf("hl001", "hl002", "hl003"), ranking.items.map { it.key.productId })

        val free = UseCaseModule.provideLoadFreeItemsUseCase(
            context, FreeItemsRepositoryImpl(ApiModule.provideFreeItemsApi(context)),
        ).invoke() as LoadFreeItemsUseCaseResult.Success
        assertEquals(listOf("nt001"), free.items.map { it.key.productId })
        assertEquals(1, free.items[0].campaign.freeItemCount)

        val recommended = UseCaseModule.provideLoadRecommendItemsUseCase(
            context, RecommendItemsRepositoryImpl(ApiModule.provideRecommendItemsApi(context), DmmOpenAuthPreference(context)),
        ).invoke(RecommendItemsRequest.DisplayLocation.CATALOG_TOP) as LoadRecommendItemsUseCaseResult.Success
        // the user owns volumes of the first two series only
        assertEquals(listOf("s003"), recommended.items.map { it.key.seriesId })
    }

    @Test
    fun searchesPagesAndOpensAnItem() = runBlocking {
        val search = SearchCatalogItemsRepositoryImpl(ApiModule.provideSearchCatalogItemsApi(context))
        val (pager, items) = search.load("mika", 1, 20, emptyMap(), CatalogSearchSortType.POPULAR)
        assertEquals(listOf("s001", "s003"), items.map { it.key.seriesId })
        assertEquals(2, pager.searchCount)
        assertEquals(listOf("Adventure", "Mystery"), pager.filters.genre.children.map { it.key.genreName })

        val detail = CatalogDetailOverviewRepositoryImpl(ApiModule.provideCatalogItemDetailApi(context), DmmOpenAuthPreference(context))
            .load(PrimaryKey("s001", "hl003"))
        assertEquals(400, detail.discountPrice)
        assertTrue(!detail.isPurchased && detail.canReadSampleBook)

        val page = SeriesCatalogItemsRepositoryImpl(ApiModule.provideSeriesCatalogItemsApi(context), DmmOpenAuthPreference(context))
            .loadSeriesCatalogPageInfo("s001", "desc", 1, 2, "all")
        assertEquals(listOf(3, 2), page.productList.map { it.number })
        assertEquals(3, page.pager.totalCount)
        assertTrue(page.productList[1].seriesPurchased != null)
    }
}
