/*
 * Robolectric tests of the reading use cases against the signed-in library. They cover
 * downloading, opening, link checks and deleting a bought volume; offline and refused downloads;
 * local files for a DRM book and a PDF written by hand; and the streaming URL with its read logs.
 * Setup marks shared storage as mounted and syncs the library, and item picks a library row by
 * product id. Files are placed by hand under the save path's dmmbooks/<userId> folder, where the
 * tests expect the use cases to find downloads.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.usecase.result.CheckPromoteReviewUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckSchemeUrlBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckViewableItemUseCaseResult
import com.galratix.app.books.domain.usecase.result.DeleteDownloadFileUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.HandleByBrowsingTypeUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadBrowserViewerUrlUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUrlSchemeItemUseCaseResult
import com.galratix.app.books.domain.usecase.result.MakeLocalViewerParamsUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveBrowseReadLogUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveDownloadReadLogUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.Calendar
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * Reading a bought book as the shelf and the viewers do it: download it, open it locally (and a
 * DRM book, which the stand-in grants no licence, and a PDF), the streaming viewer, and the read log
 * behind the review prompt.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val useCases get() = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)
    private val repositories get() = EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)
    private lateinit var userId: String

    @Before
    fun setUp() {
        // a device whose shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The returned user id keys every library row and file path below.
        userId = SignedInReader.signInWithLibrary(context)
    }

    /**
     * Reads the synced library row for this user and product; !! fails the test when the sync did
     * not store it.
     */
    private fun item(productId: String): MyLibraryItem =
        repositories.myLibraryRepository().blockingFindByPrimaryKey(PrimaryKey(userId, "DMM", "gbook", productId, "0"))!!

    @Test
    fun downloadsOpensAndDeletesABoughtVolume(): Unit = onApp {
        val volume = item("hl001")
        // A bought volume that is not yet on the device is meant to be downloaded, not streamed.
        assertEquals(HandleByBrowsingTypeUseCaseResult.Success.StartDownload, useCases.handleByBrowsingTypeUseCase()(volume))
        // the first download asks where to store books; the person picks internal storage
        val first = useCases.downloadVolumeUseCase()(volume, false).first()
        // With no storage chosen yet, the flow's first value is this prompt rather than a result.
        assertTrue(first.toString(), first is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage)
        // Must return true for the retry below to have somewhere to write.
        assertTrue(PreferenceUtil.trySetDownloadStorageLocation(context, PreferenceUtil.PREF_STORAGE_INTERNAL))

        // The same call now completes; first() takes the flow's first value, which is the result
        // this time.
        val done = useCases.downloadVolumeUseCase()(volume, false).first()
        assertTrue(done.toString(), done is DownloadVolumeUseCaseResult.Success)
        // the book's four page images, as the stand-in serves them
        assertEquals(4, ZipFile(DownloadFileUtil.getDownloadedFile(context, volume)!!).use { it.size() })

        // Checked only now that the downloaded file exists.
        assertEquals(CheckViewableItemUseCaseResult.Success, useCases.checkViewableItemUseCase()(false, volume))
        // opened from a link into the app, as from the shelf
        assertEquals(CheckSchemeUrlBookUseCaseResult.LAUNCH_BOOK, useCases.checkSchemeUrlBookUseCase()(volume.primaryKey))
        // The row is found from the user id and primary key alone, as a link supplies them.
        assertEquals("hl001", (useCases.loadUrlSchemeItemUseCase()(userId, volume.primaryKey) as LoadUrlSchemeItemUseCaseResult.Success).item.productId)
        val open = useCases.makeLocalViewerParamsUseCase()(volume) as MakeLocalViewerParamsUseCaseResult.Success
        // The viewer params point at the same library row.
        assertEquals(volume.primaryKey, open.params.item.primaryKey)

        // Takes a list, so several volumes can be deleted in one call.
        assertEquals(DeleteDownloadFileUseCaseResult.Success, useCases.deleteDownloadFileUseCase()(listOf(volume)))
        // With the file gone, the same link check reports a missing download instead of launching.
        assertEquals(CheckSchemeUrlBookUseCaseResult.ERROR_NOT_FOUND_DOWNLOAD_FILE, useCases.checkSchemeUrlBookUseCase()(volume.primaryKey))
    }

    @Test
    fun leavesAVolumeNotDownloadedWhenOffline(): Unit = onApp {
        // Storage is chosen first, so the offline check decides the result and the storage prompt
        // does not.
        assertTrue(PreferenceUtil.trySetDownloadStorageLocation(context, PreferenceUtil.PREF_STORAGE_INTERNAL))
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val volume = item("hl001")
        val result = useCases.downloadVolumeUseCase()(volume, false).first()
        // The offline failure must come before any file is written.
        assertTrue(result.toString(), result is DownloadVolumeUseCaseResult.Failure.OffLineError)
        // the shelf shows it as not downloaded, not as waiting
        assertTrue(volume.isNotDownload)
    }

    @Test
    fun reportsTheServersRefusalToDownloadARental(): Unit = onApp {
        // Storage is chosen first, so the result comes from the server rather than from the
        // storage prompt.
        assertTrue(PreferenceUtil.trySetDownloadStorageLocation(context, PreferenceUtil.PREF_STORAGE_INTERNAL))
        // gl002 is the rental in the synced library.
        val rental = item("gl002")
        val result = useCases.downloadVolumeUseCase()(rental, false).first()
        // The server's refusal is mapped to an app error enum, and no downloaded file is left for
        // the rental.
        assertTrue(result.toString(), result is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum)
        assertTrue(DownloadFileUtil.getDownloadedFile(context, rental) == null)
    }

    @Test
    fun refusesADrmBookWithoutALicence(): Unit = onApp {
        // copy makes a new object retyped as a DRM book; the stored row keeps its own types.
        val drmBook = item("hl002").copy(dlfileType = "dmmb", fileType = "dmmb")
        // an encrypted file already on the device
        File(DownloadFileUtil.getSavePath(context, 0), "dmmbooks/$userId/${drmBook.fileName}").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(16))
        val result = useCases.makeLocalViewerParamsUseCase()(drmBook)
        assertTrue(result.toString(), result is MakeLocalViewerParamsUseCaseResult.Failure.DrmLicenceError)
    }

    @Test
    fun handsAPdfToTheExternalViewer(): Unit = onApp {
        // The same volume, retyped as a PDF in a new object.
        val pdf = item("hl002").copy(fileType = "pdf", dlfileType = "pdf")
        // Writes a file that starts with a PDF header, at the same relative path under the save
        // folder as the DRM test.
        File(DownloadFileUtil.getSavePath(context, 0), "dmmbooks/$userId/${pdf.fileName}").apply { parentFile!!.mkdirs() }.writeBytes("%PDF-1.4".toByteArray())
        // The app does not show a PDF itself. The result is the failure asking for a PDF viewer,
        // and it carries the params the URI is built from.
        val result = useCases.makeLocalViewerParamsUseCase()(pdf) as MakeLocalViewerParamsUseCaseResult.Failure.RequiredPdfViewer
        // !! fails the test if no URI is produced.
        val uri = repositories.pdfViewerInfoRepository().createPdfViewerUri(result.params).pdfOpenUri!!
        // a content URI of the app's file provider, which the PDF app is granted to read
        assertEquals("content://com.galratix.app.dmmbooks_google_play.fileprovider", "${uri.scheme}://${uri.authority}")
        // The URI ends in the book's file name, so the viewer receives the file just written.
        assertTrue(uri.toString(), uri.lastPathSegment!!.endsWith(pdf.fileName))
    }

    @Test
    fun streamsARentalAndCountsReadsForTheReviewPrompt(): Unit = onApp {
        val rental = item("gl002")
        // The returned URL is passed to the browse read log below, which ties that log entry to
        // this rental.
        val url = useCases.loadBrowserViewerUrlUseCase()(rental.shopName, rental.productId, false) as LoadBrowserViewerUrlUseCaseResult.Success
        assertTrue(url.result, url.result.contains("stream/gl002"))

        // the last prompt was 46 days ago; it is due again once two books have been read
        repositories.reviewInfoRepository().saveLastReviewPromoteDate(Calendar.getInstance().apply { add(Calendar.DATE, -46) }.time)
        // Not due yet, since no book has been read since the stored date.
        assertFalse((useCases.checkPromoteReviewUseCase()() as CheckPromoteReviewUseCaseResult.Success).isPromoteReview)
        // A streamed read is logged by its URL.
        assertEquals(SaveBrowseReadLogUseCaseResult.Success, useCases.saveBrowseReadLogUseCase()(url.result))
        // A downloaded read is logged by primary key, which makes two books read.
        assertEquals(SaveDownloadReadLogUseCaseResult.Success, useCases.saveDownloadReadLogUseCase()(item("hl001").primaryKey))
        // With both reads logged, the prompt is now due.
        assertTrue((useCases.checkPromoteReviewUseCase()() as CheckPromoteReviewUseCaseResult.Success).isPromoteReview)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
