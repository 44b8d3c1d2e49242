package com.galratix.app.dmmbooks.infra.download

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.shelf.await
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A purchased book downloaded as the shelf starts it: the download queue hands it to WorkManager,
 * whose worker the app's HiltWorkerFactory makes, and the book file is stored where the viewer
 * reads it, with the finished notification shown.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun downloadsAPurchasedBookThroughWorkManager() {
        val user = SignedInReader.signInWithLibrary(context)
        val repository = MyLibraryRepository()
        val item = runBlocking { repository.findSellItemsAsync(user) }.first { it.productId == "hl001" }

        DownloadManager.getInstance(context).download(item)

        val file = DownloadFileUtil.getOutputFile(context, item)!!
        await(30) { file.takeIf { it.length() > 0 } }
        // the finished notification is posted
        await { shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.takeIf { it.isNotEmpty() } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
