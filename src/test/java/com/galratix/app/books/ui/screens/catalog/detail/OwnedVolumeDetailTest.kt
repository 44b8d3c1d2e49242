/*
 * Signs a reader in with their library, opens the item page of a volume they own, taps Read and
 * checks that the book's file gets written. Storage is set up first: external storage is marked
 * mounted and the download location is set to internal. The driver is prepared after sign-in and
 * before the activity is built. The After hook lets the sign-in's sync finish before the next
 * test.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import android.content.Context
import android.app.AlertDialog
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The item page of a volume the signed-in reader owns: its read button downloads the book. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OwnedVolumeDetailTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val screen = CatalogScreenDriver()

    @After
    fun tearDown() = SignedInReader.letSyncFinish()

    @Test
    fun readButtonOfAnOwnedVolumeDownloadsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val user = SignedInReader.signInWithLibrary(context)
        // books are stored on the device (the place the reader picked at the first download)
        assertTrue(PreferenceUtil.trySetDownloadStorageLocation(context, PreferenceUtil.PREF_STORAGE_INTERNAL))
        screen.prepare()
        // as a search result opens it
        val activity = Robolectric.buildActivity(CatalogDetailActivity::class.java,
            CatalogDetailActivity.createIntent(context, PrimaryKey("s001", "hl001"))).setup().get()
        screen.activity = activity
        // texts().contains needs an exact "Read", so longer labels that contain the word do not
        // satisfy it.
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 1") && screen.texts().contains("Read") })
        screen.tap("Read")

        // The owned item hl001 is looked up to find where its download is written.
        val item = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.first { it.productId == "hl001" }
        // !! fails the test if no output file is given.
        val file = DownloadFileUtil.getOutputFile(context, item)!!
        // File.length is 0 for a missing file, so this waits until the file exists and has
        // content.
        assertTrue(screen.texts().toString(), screen.settleUntil(30_000) { file.length() > 0 })
        // the finished download asks for no other
        assertFalse(screen.settleUntil(5_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
