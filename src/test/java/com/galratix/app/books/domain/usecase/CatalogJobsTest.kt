package com.galratix.app.books.domain.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.usecase.result.AddSeriesBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import com.galratix.app.dmmbooks.shelf.SignedInReader
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A whole series put on the buy-later list, as the catalogue's series and item pages do it. */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val useCases get() = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)

    @Test
    fun addsASeriesToBuyLater() {
        // Sign-in runs here, on the test thread before onApp, since this class has no @Before.
        SignedInReader.signIn(context)
        onApp {
            // Running the use case with series id s003 must succeed.
            assertEquals(AddSeriesBuyLaterUseCaseResult.Success, useCases.addSeriesBuyLaterUseCase()("s003"))
            // the stand-in's list is shared by the tests of this run: the volume added leaves it again
            assertEquals(RemoveBuyLaterUseCaseResult.Success, useCases.removeBuyLaterUseCase()("nt001", "gbook"))
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
