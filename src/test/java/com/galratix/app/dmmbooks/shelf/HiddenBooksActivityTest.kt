package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Hidden books, as the settings tab opens them: a book hidden from the shelf is listed there. */
@RunWith(RobolectricTestRunner::class)
class HiddenBooksActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun listsTheHiddenBook() {
        val user = SignedInReader.signInWithLibrary(context)
        val repository = MyLibraryRepository()
        val item = runBlocking { repository.findSellItemsAsync(user) }.first { it.productId == "gl001" }
        repository.blockingUpdateDeleteFlag(listOf(item), true)
        val activity = Robolectric.buildActivity(HiddenBooksActivity::class.java, Intent(context, HiddenBooksActivity::class.java)).setup().get()
        // one of the reader's three books is listed there
        await(20) { textsOf(activity).takeIf { "1 books" in it } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
