package com.galratix.app.books.domain.usecase

import android.content.Context
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.AddSeriesBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadCatalogDetailOverviewUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadNotPurchasedItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRelatedCatalogItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSameAuthorSeriesCatalogItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSeriesCatalogInfoUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store's jobs through the use cases the catalogue screens call: "continue reading", search
 * and the series page as paged lists, the item detail page's four loads, and buy later.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val useCases get() = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)
    private lateinit var userId: String

    @Before
    fun setUp() {
        userId = SignedInReader.logIn(context)
    }

    @Test
    fun offersTheNextUnboughtVolumeToContinue(): Unit = onApp {
        val result = useCases.loadNotPurchasedItemsUseCase()(userId, true) as LoadNotPurchasedItemsUseCaseResult.Success
        // only Harbor Lights is owned in part; its first volume not owned is 3
        assertEquals(listOf("hl003"), result.items.map { it.key.productId })
    }

    @Test
    fun pagesSearchResultsAndASeries(): Unit = onApp {
        val search = firstPage(useCases.loadCatalogSearchPageUseCase()("Aoki", emptyMap(), CatalogSearchSortType.POPULAR))
        assertEquals(listOf("s001", "s003"), search.mapNotNull { it.second?.key?.seriesId })
        assertEquals(2, search.first().first.searchCount)

        var header: String? = null
        val volumes = firstPage(useCases.loadCatalogSeriesPageUseCase()("s001", false, "all") { header = it.seriesName })
        assertEquals(listOf(3, 2, 1), volumes.map { it.number })
        assertEquals("Harbor Lights", header)
    }

    @Test
    fun loadsTheItemDetailPage(): Unit = onApp {
        val key = PrimaryKey("s001", "hl002")
        val overview = useCases.loadCatalogDetailOverviewUseCase()(key) as LoadCatalogDetailOverviewUseCaseResult.Success
        assertTrue(overview.overview.isPurchased)
        val series = useCases.loadCatalogDetailSeriesInfoUseCase()("s001") as LoadSeriesCatalogInfoUseCaseResult.Success
        assertEquals(listOf("hl001", "hl002", "hl003"), series.info.items.map { it.key.productId })
        val related = useCases.loadRelatedCatalogItemsUseCase()(key) as LoadRelatedCatalogItemsUseCaseResult.Success
        assertFalse(related.items.any { it.key.seriesId == "s001" })
        val sameAuthor = useCases.loadSameAuthorSeriesCatalogItemsUseCase()("a001", key.productId) as LoadSameAuthorSeriesCatalogItemsUseCaseResult.Success
        assertEquals(listOf("s003"), sameAuthor.items.map { it.key.seriesId })
    }

    @Test
    fun addsAndRemovesBuyLaterSignedIn(): Unit = onApp {
        // the stand-in's list is shared by the tests of this run: start from hl003 not on it
        useCases.removeBuyLaterUseCase()("hl003", "gbook")
        val added = useCases.addBuyLaterUseCase()("hl003", "gbook") as AddBuyLaterUseCaseResult.Success
        assertTrue(added.detail.registrationResult)
        assertEquals(RemoveBuyLaterUseCaseResult.Success, useCases.removeBuyLaterUseCase()("hl003", "gbook"))
        assertEquals(AddSeriesBuyLaterUseCaseResult.Failure.AllPurchased, useCases.addSeriesBuyLaterUseCase()("s002"))
    }

    /** Collects [flow] as a list screen would and returns the items of its first page. */
    private suspend fun <T : Any> firstPage(flow: Flow<PagingData<T>>): List<T> {
        val presenter = object : PagingDataPresenter<T>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        return kotlinx.coroutines.coroutineScope {
            val job = launch(Dispatchers.IO) { flow.collectLatest { presenter.collectFrom(it) } }
            val end = System.currentTimeMillis() + 10_000
            while (presenter.snapshot().items.isEmpty() && System.currentTimeMillis() < end) delay(20)
            job.cancel()
            presenter.snapshot().items
        }
    }
}
