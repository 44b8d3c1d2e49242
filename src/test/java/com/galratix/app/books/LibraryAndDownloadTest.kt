package com.galratix.app.books

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.di.UseCaseModule
import com.galratix.app.books.domain.usecase.result.BookDetailListUseCaseResult
import com.galratix.app.books.domain.usecase.result.GetDividedFileSizeResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Library sync (purchased and rented lists) and the download size check, as the app wires them. */
@RunWith(RobolectricTestRunner::class)
class LibraryAndDownloadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = BooksStandIn.signIn(context)

    @Test
    fun fetchesPurchasedAndRentedBooks() {
        val useCase = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java).bookDetailListUseCase()
        val all = useCase(null) as BookDetailListUseCaseResult.Success
        assertEquals(listOf("hl001", "hl002", "gl001", "pk001", "pk002"), all.sellResponse.contents!!.map { it.productId })
        assertEquals(listOf("gl002"), all.rentalResponse.contents!!.map { it.productId })
        // a later sync asks only for what was bought after the last purchase it saw
        val since = useCase("2024-05-01 00:00:00") as BookDetailListUseCaseResult.Success
        assertEquals(listOf("hl002"), since.sellResponse.contents!!.map { it.productId })
        assertEquals("2024-07-03 21:30:00", since.sellResponse.lastPurchaseTime)
    }

    @Test
    fun measuresAPurchasedFileAndRefusesOthers() = runBlocking {
        val repositories = EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)
        val useCase = UseCaseModule.provideGetDividedFileSizeUseCase(context, repositories.downloadAuthRepository())
        val bought = MyLibraryItem("stand-in-user", "DMM", "gbook", "hl001", "0")
        val size = useCase(bought) as GetDividedFileSizeResult.Success
        assertTrue(size.fileSize > 0f)
        val notBought = bought.copy(productId = "hl003")
        assertTrue(useCase(notBought) is GetDividedFileSizeResult.Failure.ResponseFailure)
    }
}
