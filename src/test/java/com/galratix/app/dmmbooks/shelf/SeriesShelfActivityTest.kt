package com.galratix.app.dmmbooks.shelf

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A series opened from the purchased shelf: its volumes, the bought ones and those still on sale. */
@RunWith(RobolectricTestRunner::class)
class SeriesShelfActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun showsTheVolumesOfTheSeries() {
        val user = SignedInReader.signInWithLibrary(context)
        val item = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.first { it.productId == "hl001" }
        val activity = Robolectric.buildActivity(SeriesShelfActivity::class.java, SeriesShelfActivity.createIntent(context, item)).setup().get()
        // the series' three volumes (two bought, one on sale), with its download-all action
        await(20) { textsOf(activity).takeIf { "Harbor Lights" in it && "3 books" in it && "Download all" in it } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
