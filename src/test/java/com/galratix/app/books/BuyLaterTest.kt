package com.galratix.app.books

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.data.repository.BuyLaterRepositoryImpl
import com.galratix.app.books.di.ApiModule
import com.galratix.app.books.domain.model.AddSeriesBuyLaterResultDetail.BookmarkAddStatus
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Buy later: add a volume (form API), add a series, remove, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BuyLaterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun addsAndRemovesVolumesAndSeries() = runBlocking {
        BooksStandIn.signIn(context)
        val repository = BuyLaterRepositoryImpl(
            ApiModule.provideBuyLaterApi(context), ApiModule.provideSeriesBuyLaterApi(context),
            ApiModule.provideRemoveLaterApi(context), DmmOpenAuthPreference(context),
        )
        val added = repository.add("hl003", "gbook")
        assertTrue(added.registrationResult && !added.registered && !added.purchased)
        assertTrue(repository.add("hl003", "gbook").registered)
        assertTrue(repository.add("hl001", "gbook").purchased)

        assertEquals(BookmarkAddStatus.ALL_PURCHASED, repository.addSeries("s002").bookmarkAddStatus)
        val series = repository.addSeries("s003")
        assertEquals(BookmarkAddStatus.SUCCESS, series.bookmarkAddStatus)
        assertEquals(listOf("nt001"), series.successProductIdList)

        assertTrue(repository.remove("nt002", "gbook"))
        assertFalse(repository.remove("nt002", "gbook"))
    }
}
