/*
 * Drives the series shelf under Robolectric for a reader whose library was synced from the local
 * servers. Each test signs in with SignedInReader.signInWithLibrary, picks items from
 * MyLibraryRepository, starts SeriesShelfActivity with the intent createIntent builds for one of
 * them, and taps views found by their shown text. Every wait goes through the shared await, which
 * runs the main looper until a lambda gives a non-null value, so assertions only run once the
 * shelf has drawn what they look for. The private helpers at the bottom read visible texts, the
 * header's book count and matching views.
 */
package com.galratix.app.dmmbooks.shelf

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.app.Application
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.DialogFragment
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** A series opened from the purchased shelf: filtered to the bought volumes, all of them downloaded, one deleted. */
@RunWith(RobolectricTestRunner::class)
class SeriesShelfActivityTest {
    /**
     * The Robolectric application, used to sign in, build intents and reach the application
     * shadow, where popups are recorded.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun opensTheDetailsOfAVolumeOnSale() {
        val user = SignedInReader.signInWithLibrary(context)
        // runBlocking waits for the repository lookup; first throws NoSuchElementException if
        // hl001 is not among the reader's synced items.
        val item = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.first { it.productId == "hl001" }
        // setup() takes the activity through create, start and resume, so its views exist before
        // the looper is run by await.
        val activity = Robolectric.buildActivity(SeriesShelfActivity::class.java, SeriesShelfActivity.createIntent(context, item)).setup().get()
        // the series is shown newest first: Vol. 3, on sale, is the first cell
        await(20) { activity.findViewById<RecyclerView>(R.id.bookshelf_recycler_view)?.takeIf { it.childCount == 3 } }.getChildAt(0).performClick()
        // The test has no assertion beyond this wait: it passes once a fragment tagged
        // series_item_detail is added, and await throws on timeout otherwise.
        await { activity.supportFragmentManager.findFragmentByTag("series_item_detail")?.takeIf { it.isAdded } }
    }

    @Test
    fun filtersToTheBoughtVolumes() {
        val user = SignedInReader.signInWithLibrary(context)
        // All of the reader's synced items in series s001; their number is the count the filtered
        // header must show.
        val bought = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.filter { it.seriesId == "s001" }
        val activity = Robolectric.buildActivity(SeriesShelfActivity::class.java, SeriesShelfActivity.createIntent(context, bought.first())).setup().get()
        // the series' volumes, the bought ones and those still on sale; the filter leaves the bought ones
        await(20) { findByText(activity.window.decorView, "Purchased only")?.takeIf { (count(activity) ?: 0) > bought.size } }!!.performClick()
        // The wait above holds until the header count is larger than the bought count, so volumes
        // still on sale are listed and the filter has something to remove. The filter menu is a
        // PopupWindow, read from the application's shadow as the latest one shown.
        val popup = await { shadowOf(context as Application).latestPopupWindow?.takeIf { it.isShowing } }
        popup.contentView.findViewById<View>(R.id.popup_purchased_filter_purchased).performClick()
        // E.g. with two bought volumes and a third on sale, the header goes from "Books: 3" to
        // "Books: 2".
        await(20) { count(activity)?.takeIf { it == bought.size } }
        // Close in the bar leaves the series shelf
        findByText(activity.window.decorView, "Close")!!.performClick()
        // finish() makes isFinishing true at once, before the activity is destroyed, so no further
        // looper run is needed.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadsAllBoughtVolumes() {
        val user = SignedInReader.signInWithLibrary(context)
        // The volumes of series s001 that the reader owns; each should get a downloaded file.
        val items = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.filter { it.seriesId == "s001" }
        // the device's storage is mounted, and no storage is chosen yet: the reader chooses it once for the batch
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Robolectric's ShadowEnvironment reports the external storage as mounted, so the download
        // path accepts it as a location.
        val activity = Robolectric.buildActivity(SeriesShelfActivity::class.java, SeriesShelfActivity.createIntent(context, items.first())).setup().get()
        val downloadAll = await(20) { findByText(activity.window.decorView, "Download all") }
        downloadAll.performClick()
        // Answers the storage-location dialog as if its first choice (index 0) were picked, by
        // calling the activity's onChoice with the fragment found by its tag.
        activity.onChoice(await { activity.supportFragmentManager.findFragmentByTag(SingleChoiceDialogFragment.TAG_STORAGE_LOCATION) as? DialogFragment }, 0)
        // The file each volume downloads to; !! fails the test if no output file can be resolved
        // for an item.
        val files = items.map { DownloadFileUtil.getOutputFile(context, it)!! }
        // Done when every file has content: length() is 0 for a missing file, so this waits up to
        // 30 s for all downloads.
        await(30) { files.takeIf { all -> all.all { it.length() > 0 } } }
        // Edit (the bought volumes, newest first), check Vol. 1 only, Delete, OK: only its download goes
        await(20) { findByText(activity.window.decorView, "Edit") }.performClick()
        // In edit mode only the two bought volumes are listed, newest first, so the second cell
        // (index 1) is Vol. 1.
        await { activity.findViewById<RecyclerView>(R.id.bookshelf_recycler_view).takeIf { it.childCount == 2 } }.getChildAt(1).performClick()
        await { findByText(activity.window.decorView, "Delete") }.performClick()
        (await { activity.supportFragmentManager.findFragmentByTag("yes_no") as? DialogFragment }.dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Indices of the items other than hl001, whose files must keep their content after the
        // delete.
        val kept = items.indices.filter { items[it].productId != "hl001" }
        // Each file must have content exactly when its index is kept. E.g. with items [hl001,
        // hl002], index 0 must become empty or missing while index 1 stays non-empty.
        await(20) { files.takeIf { all -> all.indices.all { (all[it].length() > 0) == (it in kept) } } }
    }

    @Test
    fun showsTheReadingRateOnlyOnAReadVolumeInTheListView() {
        val user = SignedInReader.signInWithLibrary(context)
        val items = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.filter { it.seriesId == "s001" }
        // the reader is on page 3 of 12 of one bought volume; the others are unread
        MyLibraryRepository().blockingUpdatePages(items.first().primaryKey, 3, 12)
        // The progress above is page 3 of 12 of the first bought volume: 3 / 12 = 25 percent, the
        // only rate the list may show.
        val activity = Robolectric.buildActivity(SeriesShelfActivity::class.java, SeriesShelfActivity.createIntent(context, items.first())).setup().get()
        // findByText also matches content descriptions, so an icon-only toggle labelled "List
        // view" is found.
        await(20) { findByText(activity.window.decorView, "List view") }!!.performClick()
        // each row of the list, as the list binds it: only the read volume's row shows its rate
        val list = activity.findViewById<RecyclerView>(R.id.bookshelf_recycler_view)
        // Waits until a bound row holds the reading-rate layout, which proves the list layout is
        // in use before rows are built by hand.
        val adapter = await(20) { list.adapter?.takeIf { list.findViewById<View>(R.id.book_list_row_reading_rate_layout) != null } }
        // Creates and binds a fresh view holder for every adapter position instead of reading the
        // laid-out children, so rows off screen are checked too. E.g. three rows where only one
        // shows "25% read" give a one-element list.
        val rates = (0 until adapter.itemCount).flatMap { position ->
            val row = adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
            visibleTexts(row).filter { it.endsWith("% read") }
        }
        assertEquals(listOf("25% read"), rates)
    }

    /** The texts of [view] and its children that are not hidden (gone or invisible), itself or by a parent. */
    private fun visibleTexts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOfNotNull((view as? TextView)?.text?.toString()) +
            (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleTexts(g.getChildAt(it)) } }.orEmpty()

    /** The number of books the shelf's header shows. */
    private fun count(activity: SeriesShelfActivity): Int? =
        textsOf(activity).firstNotNullOfOrNull { Regex("Books: (\\d+)").matchEntire(it)?.groupValues?.get(1)?.toInt() }

    /**
     * Depth first in child order: a shown view whose text or content description equals text
     * exactly is returned before its children are searched. A view that is not shown can never
     * match, and neither can its children, since isShown is false for them too.
     */
    private fun findByText(view: View, text: String): View? =
        if (view.isShown && ((view as? TextView)?.text?.toString() == text || view.contentDescription?.toString() == text)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findByText(g.getChildAt(it), text) } }

    companion object {
        /**
         * Starts the local sign-in server and sets its URLs once, before any test in the class
         * creates the application.
         */
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
