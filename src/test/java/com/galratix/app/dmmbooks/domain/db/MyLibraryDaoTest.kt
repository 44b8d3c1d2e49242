/*
 * Checks the library DAO against the app's database along one path in both directions. Items built
 * in the test become records through MyLibraryItemConverter and are inserted. Records read back
 * become items again through MyLibraryRecordConverter, whose flags and series aggregates are then
 * checked. The second test's next-volume lookup relies on one volume of the series having an empty
 * purchase date.
 */
package com.galratix.app.dmmbooks.domain.db

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.di.provider.DatabaseProvider
import com.galratix.app.dmmbooks.database.entity.converter.MyLibraryItemConverter
import com.galratix.app.dmmbooks.domain.converter.MyLibraryRecordConverter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The local library kept in the app's Room database DmmBooks: library items stored and read through
 * MyLibraryDao, series grouped on the shelf, a series moved to a shelf as a whole.
 */
@RunWith(RobolectricTestRunner::class)
class MyLibraryDaoTest {

    /** The database the app opened at start. */
    private val dao = DatabaseProvider.database.myLibraryDao()

    /**
     * Builds volume volNo of series s1 for user u1. The volume number fills the title and the day
     * digit of the purchase date, so each volume gets its own date. The read argument decides
     * whether lastReadingDate is set. Every volume starts on shelf -3.
     */
    private fun volume(productId: String, volNo: Int, read: Boolean) = MyLibraryItem(
        userId = "u1", entryType = "DMM", shopName = "gbook", productId = productId, spNumber = "0",
        seriesId = "s1", seriesName = "Series", title = "Title $volNo", volNo = volNo,
        fileName = "gbook_${productId}_0.epub", fileType = "fxlepub", dlfileType = "dmme", fileSize = "1.5",
        purchaseDate = "2024-01-0$volNo 00:00:00", transType = MyLibraryItem.TRANS_TYPE_DOWNLOAD,
        lastReadingDate = if (read) "2024-02-01 00:00:00" else null, shelfId = -3
    )

    @Test
    fun storesReadsGroupsAndMovesLibraryItems() = runBlocking {
        // Has no series fields and the stream transfer type. It is later read back as a rental and
        // makes a shelf row of its own.
        val single = MyLibraryItem(
            userId = "u1", entryType = "DMM", shopName = "gbook", productId = "p9", spNumber = "0",
            title = "Single", purchaseDate = "2024-01-09 00:00:00", transType = MyLibraryItem.TRANS_TYPE_STREAM
        )
        dao.insert(MyLibraryItemConverter.toMyLibraryRecordList(listOf(volume("p1", 1, true), volume("p2", 2, false), single)))

        // Looks the row up by the five-part key of user, entry type, shop, product id and
        // spNumber. The !! fails the test at once if the insert stored nothing.
        val stored = dao.selectPurchasedItemByPrimaryKey("u1", "DMM", "gbook", "p2", "0")!!
        val item = MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(stored)
        assertEquals("Title 2", item.title)
        assertEquals("dmme", item.dlfileType)
        // p2 carries a series id, the dmme download type and no reading date, and the converted
        // item must report series, DRM content and unread together.
        assertTrue(item.isSeries && item.isDrmContent && item.isUnread)
        assertTrue(MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(
            dao.selectItemByPrimaryKey("u1", "DMM", "gbook", "p9", "0")!!).isRental)

        // One shelf row for the series (with its aggregates) and one for the single rental.
        val titles = MyLibraryRecordConverter.ItemWithMaxLastReadingDateConverter.toMyLibraryItemList(dao.selectTitle("u1"))
        // Two rows: selectTitle folds the two s1 volumes into one row, and the single item makes
        // the second.
        assertEquals(2, titles.size)
        val series = titles.first { it.isSeries }
        assertEquals(2, series.inSeriesBookCount)
        // Both aggregates hold at once because p1 was built read and p2 unread.
        assertTrue(series.hasReadItemExistInSeries() && series.unreadItemExistInSeries)
        // Counts the volumes in the database by series key, giving the same 2 as the aggregate on
        // the grouped row.
        assertEquals(2, dao.selectSeriesBookCount("u1", "DMM", "gbook", "s1"))

        // Moving the series moves every volume; reading state is kept per volume.
        dao.updateShelfId(listOf(series), 5)
        // The expected list holds only 5, so no volume of s1 kept the earlier shelf -3.
        assertEquals(listOf(5), dao.getPurchasedItemShelfIdBySeriesKey("u1", "DMM", "gbook", "s1"))
        // Reads every volume back by series key and marks them all finished by hand. After that,
        // no unread volume remains and the all-finished flag holds.
        dao.updateToFinishedReadingByManual(dao.selectItemBySeriesKey("u1", "DMM", "gbook", "s1")
            .map { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) })
        assertFalse(dao.selectUnreadItemExistFlag("u1", "DMM", "gbook", "s1"))
        assertTrue(dao.selectAllFinishedReadingFlag("u1", "DMM", "gbook", "s1"))

        // Deletes by the key of the in-memory item, which matches the stored row, so the later
        // lookup returns null.
        dao.deleteItemsByPrimaryKey(listOf(single))
        assertNull(dao.selectItemByPrimaryKey("u1", "DMM", "gbook", "p9", "0"))
    }

    @Test
    fun findsTheNextVolumeStillOnSale() = runBlocking {
        // The copy clears p2's purchase date. selectNextVolume after volume 1 must still return
        // p2, so a next volume that was never bought is found.
        dao.insert(MyLibraryItemConverter.toMyLibraryRecordList(listOf(volume("p1", 1, true), volume("p2", 2, false).copy(purchaseDate = ""))))
        assertEquals("p2", dao.selectNextVolume("u1", "DMM", "gbook", "s1", 1)?.productId)
    }
}
