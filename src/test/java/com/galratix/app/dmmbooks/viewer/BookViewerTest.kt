/*
 * Runs the viewer end to end under Robolectric with native graphics. Each test signs in and syncs,
 * downloads one product through DownloadUseCase, has ViewerUtil.openPublus start the viewer from a
 * bare activity, and builds PublusReaderActivity from that intent. The page view draws with
 * OpenGL, so giveSurface gives its renderer a GL proxy that does nothing, and settle then
 * alternates a drawn frame with 50 ms of main-looper time; this is how page turns, menus and
 * database work move forward. Taps are synthetic touch events at a fraction of the page width.
 * Child screens are built from the intents the reader starts, and their results come back through
 * receiveResult.
 */
package com.galratix.app.dmmbooks.viewer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.data.repository.DownloadRepositoryImpl
import com.galratix.app.books.domain.usecase.DownloadUseCase
import com.galratix.app.books.domain.usecase.result.DownloadUseCaseResult
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.di.provider.DatabaseProvider
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import com.galratix.app.dmmbooks.viewer.pbr.Config
import com.galratix.app.dmmbooks.viewer.pbr.BrightnessDialog
import com.galratix.app.dmmbooks.viewer.pbr.PublusDisplaySettingsPreferenceFragment
import com.galratix.app.dmmbooks.viewer.pbr.PublusNavActivity
import com.galratix.app.dmmbooks.viewer.pbr.PublusPreferenceActivity
import com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity
import com.galratix.app.dmmbooks.viewer.pbr.PublusTocActivity
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.PublusReaderViewModel
import com.talbeza.bookreader.Axis
import com.talbeza.bookreader.BookPageView
import com.talbeza.bookreader.TextHighlight
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * The book viewer as the shelf opens it: a purchase synced from the books stand-in, downloaded as
 * the download job stores it, opened with the intent ViewerUtil.openPublus builds.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
class BookViewerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A bare Activity from which openPublus starts the viewer; its shadow records the started
     * intent. Lazy, so it is built only when a test opens a book.
     */
    private val shelf: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Does nothing until giveSurface sets it, so settle before a surface exists only runs the
     * looper.
     */
    private var frame: () -> Unit = {}

    /**
     * The signed-in user id, sent in the requests to the books server.
     */
    private lateinit var user: String

    @Before
    fun signIn() {
        // signInWithLibrary pauses frames through signIn, which is why they are resumed below.
        user = SignedInReader.signInWithLibrary(context)
        // the viewer has no endless animations: frames come on every idle again
        ShadowChoreographer.setPaused(false)
    }

    /** Downloads [productId] of the synced library through the download use case and returns the intent the shelf opens it with. */
    private fun shelfIntent(productId: String): Intent {
        val item = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.first { it.productId == productId }
        // Runs the download use case to its end against the app database's DAO; any result other
        // than Success fails here.
        val downloaded = runBlocking { DownloadUseCase(context, DownloadRepositoryImpl(DatabaseProvider.database.myLibraryDao())).invoke(item) }
        assertEquals(DownloadUseCaseResult.Success, downloaded)
        // The parameters target the default download file. openPublus starts the viewer from the
        // bare activity, and nextStartedActivity takes that intent.
        ViewerUtil.openPublus(shelf, LocalViewerParams.Builder(item).setFileForDefault(context).build())
        return shadowOf(shelf).nextStartedActivity
    }

    private fun openFromShelf(productId: String) = openReader(shelfIntent(productId))

    /**
     * Builds and resumes the viewer, runs the main looper until the page view reports a page
     * count, then gives it a surface and draws. Returns both the activity and the page view, so
     * tests can drive pages and menus.
     */
    private fun openReader(intent: Intent): Pair<PublusReaderActivity, BookPageView> {
        val reader = Robolectric.buildActivity(PublusReaderActivity::class.java, intent).setup().get()
        val pages = reader.findViewById<BookPageView>(R.id.bookPageView)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops at the 10 s deadline without failing; the tests' page-count assertions
        // follow it.
        while (pages.totalPageCount <= 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        giveSurface(pages)
        return reader to pages
    }

    /** Reports a drawing surface to the page view's GL renderer and draws frames, as a device's GL thread and draw pass do. */
    private fun giveSurface(pages: BookPageView) {
        // Depth first: the view itself if it is a GLSurfaceView, otherwise the first one among its
        // descendants.
        fun find(v: View): GLSurfaceView? = v as? GLSurfaceView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = find(pages)!!
        // GLSurfaceView keeps its renderer in the private mRenderer field. With no GL thread
        // running, the test calls the renderer directly.
        val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }.get(view) as GLSurfaceView.Renderer
        // A dynamic GL11 proxy answers every call by its return type: false for boolean, 1 for
        // int, 0 for float, and null for everything else, void included. GL11 extends GL10, so the
        // cast holds.
        val gl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL11::class.java)) { _, m, _ ->
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 1
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as GL10
        // computeScroll runs before each drawn frame so scroll-driven page motion advances.
        frame = { view.computeScroll(); renderer.onDrawFrame(gl) }
        // Surface created, then changed to the view's laid-out size: the order a GL thread
        // follows. The config argument is passed as null.
        renderer.onSurfaceCreated(gl, null)
        renderer.onSurfaceChanged(gl, view.width, view.height)
        settle()
    }

    /**
     * Each step draws one frame, advances the looper 50 ms and sleeps 10 ms for background
     * threads; the default 30 steps give 1.5 s of looper time.
     */
    private fun settle(steps: Int = 30) = repeat(steps) {
        frame()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    /** Lets the app's background work (database, stand-in requests) finish until [done]. */
    private fun waitUntil(done: () -> Boolean) {
        // A wall-clock limit of 10 s; check throws IllegalStateException with "timed out", and
        // each failed check settles one more step.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            settle(1)
        }
    }

    /**
     * Taps at xFraction of the width and half the height, with down and up at the same point 50 ms
     * apart, then settles. E.g. a 1000 px wide view and 0.1 give x = 100. steps = 0 returns right
     * after the touch, so a briefly shown message can still be caught.
     */
    private fun tap(pages: BookPageView, xFraction: Float, steps: Int = 30) {
        val t = SystemClock.uptimeMillis()
        val x = pages.width * xFraction
        val y = pages.height / 2f
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(steps)
    }

    /**
     * Settles the default 30 steps after the click, so a started screen or dialog is in place.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * The PrimaryKey the viewer's intent carries; bookmark and marker lookups use it.
     */
    private fun primaryKey(activity: Activity) =
        activity.intent.getSerializableExtra(PublusReaderActivity.INTENT_KEY_PRIMARY_KEY) as PrimaryKey

    /** Asks the books stand-in what it holds, as another device would. */
    private fun standIn(path: String, json: String, form: Boolean = false): String {
        val c = URL(BooksStandIn.base + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // With form = true the JSON goes as a URL-encoded params field, e.g. {"a":1} becomes
        // params=%7B%22a%22%3A1%7D; otherwise it is the raw body.
        c.outputStream.use { it.write((if (form) "params=" + URLEncoder.encode(json, "UTF-8") else json).toByteArray()) }
        // Reading the input stream sends the request; the whole response body comes back as text.
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun readsADownloadedImageBookPageByPage() {
        // auto-play every 2 seconds, as saved in the viewer's settings
        context.getSharedPreferences(Config.SETTING_PREF_NAME, Context.MODE_PRIVATE).edit()
            .putInt(context.getString(R.string.pre_key_publus_auto_play_interval), 2).commit()
        // commit above writes the setting at once, so the viewer reads the 2-second interval when
        // it starts.
        val (reader, pages) = openFromShelf("hl001")
        // hl001 has four pages and opens at the first.
        assertEquals(4, pages.totalPageCount)
        assertEquals(listOf(1), pages.currentPageNumbers?.toList())

        // a right-to-left book: a tap on the left turns to the next page, on the right back again
        tap(pages, 0.1f)
        assertEquals(listOf(2), pages.currentPageNumbers?.toList())
        tap(pages, 0.9f)
        tap(pages, 0.1f)
        // One tap back (at 0.9) and one forward (at 0.1) return to page 2.
        assertEquals(listOf(2), pages.currentPageNumbers?.toList())
        // the page is kept as the place to reopen the book at
        val viewModel = ViewModelProvider(reader)[PublusReaderViewModel::class.java]
        // The position saved for page 2 is the page's image name, written by background work that
        // waitUntil lets finish.
        waitUntil { viewModel.blockingGetBookmarkPosition(primaryKey(reader)) == "002.jpg" }

        // a tap in the middle shows the menu with the page seek bar
        tap(pages, 0.5f)
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.publus_menu_layout).visibility)
        val seekText = reader.findViewById<TextView>(R.id.publus_seek_bar_text)
        // The seek text is the app's string formatted with current page 2 of 4 pages.
        assertEquals(reader.getString(R.string.publus_reader_menu_seek_bar_text, 2, 4), seekText.text.toString())
        // laid out with room on screen, not only made visible
        assertTrue(seekText.height > 0 && seekText.getGlobalVisibleRect(Rect()))
        // the thumbnail strip lists every page; picking one jumps there
        val strip = reader.findViewById<RecyclerView>(R.id.publus_menu_preview)
        assertEquals(4, strip.adapter!!.itemCount)
        // row scrolls to position 0 and settles before returning the row; clicking it jumps to
        // page 1.
        row(strip, 0).performClick()
        settle()
        assertEquals(listOf(1), pages.currentPageNumbers?.toList())
        // brightness opens its dialog
        click(reader, R.id.publus_brightness_button)
        // The brightness button adds a BrightnessDialog fragment to the reader.
        assertTrue(reader.supportFragmentManager.fragments.any { it is BrightnessDialog })

        // auto-play turns the page after the saved interval
        reader.findViewById<View>(R.id.publus_auto_play_button).performClick()
        // From page 1, 50 steps give 2.5 s of looper time, past the 2 s interval but short of a
        // second one, so the book turns once, to page 2.
        settle(50)
        assertEquals(listOf(2), pages.currentPageNumbers?.toList())

        // opened again from the shelf, the book goes on where it was left
        waitUntil { viewModel.blockingGetBookmarkPosition(primaryKey(reader)) == "002.jpg" }
        // Reopening with the same intent lands on page 2, read from the saved position.
        val (_, reopened) = openReader(reader.intent)
        assertEquals(listOf(2), reopened.currentPageNumbers?.toList())
    }

    @Test
    fun readsAFixedLayoutEpubLeftToRightAndJumpsFromTheTableOfContents() {
        // pk001 is a three-page book, opened at its first page.
        val (reader, pages) = openFromShelf("pk001")
        assertEquals(3, pages.totalPageCount)
        assertEquals(listOf(1), pages.currentPageNumbers?.toList())
        // a left-to-right book: a tap on the right turns to the next page, on the left back again
        tap(pages, 0.9f)
        assertEquals(listOf(2), pages.currentPageNumbers?.toList())
        tap(pages, 0.1f)
        assertEquals(listOf(1), pages.currentPageNumbers?.toList())

        // the table of contents from the menu lists the book's nav document; picking an entry jumps there
        tap(pages, 0.5f)
        // The menu the middle tap opened holds the table-of-contents button, which starts
        // PublusTocActivity.
        click(reader, R.id.publus_toc_button)
        val tocIntent = shadowOf(reader).nextStartedActivity
        assertEquals(PublusTocActivity::class.java.name, tocIntent.component?.className)
        val toc = Robolectric.buildActivity(PublusTocActivity::class.java, tocIntent).setup().get()
        val list = toc.findViewById<ListView>(R.id.publus_reader_toc_list)
        // The entries are read from the adapter's TocItem captions, not from drawn rows.
        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 3"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as PublusTocActivity.TocItem).caption })
        // Clicking position 2 picks Chapter 3 and finishes the TOC screen with a result.
        list.performItemClick(list.adapter.getView(2, null, list), 2, 2L)
        assertTrue(toc.isFinishing)
        // Hands the TOC screen's result code and data to the reader as the result of its request.
        shadowOf(reader).receiveResult(tocIntent, shadowOf(toc).resultCode, shadowOf(toc).resultIntent)
        settle()
        assertEquals(listOf(3), pages.currentPageNumbers?.toList())
    }

    @Test
    fun aDownloadedFileThatIsGoneClosesTheViewerWithAMessage() {
        // Downloads the book and builds the intent without building the reader, so the file can be
        // removed first.
        val intent = shelfIntent("hl001")
        val item = runBlocking { MyLibraryRepository().findByPrimaryKey(intent.getSerializableExtra(PublusReaderActivity.INTENT_KEY_PRIMARY_KEY) as PrimaryKey) }!!
        // delete must succeed, or the test fails before the viewer opens.
        assertTrue(DownloadFileUtil.getDownloadedFile(context, item)!!.delete())
        // Built directly rather than through openReader, since no pages would ever load.
        val reader = Robolectric.buildActivity(PublusReaderActivity::class.java, intent).setup().get()
        // findText has no visibility check, so the message only has to be present in the view
        // tree.
        waitUntil { findText(reader.window.decorView, reader.getString(R.string.app_error_message_download_file_not_found)) != null }
        findText(reader.window.decorView, reader.getString(R.string.app_error_message_close))!!.performClick()
        assertTrue(reader.isFinishing)
    }

    @Test
    fun opensDisplaySettingsAndTheBookmarkListFromTheMenu() {
        val (reader, pages) = openFromShelf("hl001")
        // A middle tap opens the menu with the settings and bookmark buttons.
        tap(pages, 0.5f)

        click(reader, R.id.publus_setting_button)
        val settingsIntent = shadowOf(reader).nextStartedActivity
        assertEquals(PublusPreferenceActivity::class.java.name, settingsIntent.component?.className)
        val settings = Robolectric.buildActivity(PublusPreferenceActivity::class.java, settingsIntent).setup().get()
        settle()
        // The settings screen shows its display-settings fragment.
        assertTrue(settings.supportFragmentManager.fragments.any { it is PublusDisplaySettingsPreferenceFragment })
        // switching on vertical scroll there lays the pages out top to bottom once the viewer is back
        generateSequence(findText(settings.window.decorView, "Vertical scroll")) { it.parent as? View }
            .first { it.parent is RecyclerView }.performClick()
        // The walk above climbs from the label to the RecyclerView's direct child, the preference
        // row that takes the click; settling lets the switch's change be stored.
        settle()
        // No result data is delivered; the assertion below expects the reader to lay pages out
        // vertically on return.
        shadowOf(reader).receiveResult(settingsIntent, shadowOf(settings).resultCode, null)
        settle()
        assertEquals(Axis.VERTICAL, pages.configuration.pageAlignmentDirection)

        // the bookmark list: a bookmark added on one page takes the viewer back there when picked
        pages.goNextPage(null)
        settle()
        // The page view's own goNextPage call, not a tap, moves to page 2.
        assertEquals(listOf(2), pages.currentPageNumbers?.toList())
        tap(pages, 0.5f)
        click(reader, R.id.publus_marklist_button)
        val navIntent = shadowOf(reader).nextStartedActivity
        assertEquals(PublusNavActivity::class.java.name, navIntent.component?.className)
        val nav = Robolectric.buildActivity(PublusNavActivity::class.java, navIntent).setup().get()
        settle()
        // Adds a bookmark for the current page, page 2.
        click(nav, R.id.publuls_reader_add_bookmark_button)
        // The adapter shows one row once the bookmark is stored.
        waitUntil { nav.findViewById<RecyclerView>(R.id.publus_reader_bookmark_list).adapter!!.itemCount == 1 }
        // Moves back to page 1, so the jump to the bookmark is visible.
        pages.goPreviousPage(null)
        settle()
        assertEquals(listOf(1), pages.currentPageNumbers?.toList())
        row(nav.findViewById(R.id.publus_reader_bookmark_list), 0).performClick()
        settle()
        assertTrue(nav.isFinishing)
        shadowOf(reader).receiveResult(navIntent, shadowOf(nav).resultCode, shadowOf(nav).resultIntent)
        settle()
        // The bookmark made on page 2 brings the reader back there.
        assertEquals(listOf(2), pages.currentPageNumbers?.toList())
    }

    @Test
    fun lastPageOffersTheNextVolume() {
        val (reader, pages) = openFromShelf("hl001")
        // Two next-page taps from page 1 reach page 3.
        repeat(2) { tap(pages, 0.1f) }
        // the last page tells that the next volume is there (shown for a few seconds, so looked for while it shows)
        tap(pages, 0.1f, steps = 0)
        // With no settle after the tap, waitUntil checks after each single step and catches the
        // message while it is shown.
        waitUntil { findText(reader.window.decorView, reader.getString(R.string.viewer_last_page_exist_message)) != null }
        settle()
        assertEquals(listOf(4), pages.currentPageNumbers?.toList())
        // turning past the last page opens the next-volume screen for volume 2
        tap(pages, 0.1f)
        // peek does not take the intent off the queue, so the next line can still take it.
        waitUntil { shadowOf(reader).peekNextStartedActivity() != null }
        val nextIntent = shadowOf(reader).nextStartedActivity
        assertEquals(NextVolActivity::class.java.name, nextIntent.component?.className)
        // The next volume's key names hl002.
        assertEquals("hl002", (nextIntent.getSerializableExtra(INTENT_KEY_NEXT_VOL_PRIMARY_KEY) as PrimaryKey).productId)

        val next = Robolectric.buildActivity(NextVolActivity::class.java, nextIntent).setup().get()
        waitUntil { findText(next.window.decorView, "Harbor Lights 2") != null }
        // not downloaded yet: "read next volume" asks the shelf to download it, and the viewer hands that on
        findText(next.window.decorView, "Read next volume")!!.performClick()
        settle()
        // The next-volume screen ends with result code 10; the reader receives that code and
        // finishes with the same code.
        assertEquals(10, shadowOf(next).resultCode)
        shadowOf(reader).receiveResult(nextIntent, 10, null)
        settle()
        assertTrue(reader.isFinishing)
        assertEquals(10, shadowOf(reader).resultCode)
    }

    /**
     * Scrolls so a holder for the position exists and settles for layout before returning its item
     * view; !! fails if that position was not laid out.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a row's Edit button, types the memo into the dialog and confirms it. */
    private fun editMemo(row: View, memo: String) {
        findText(row, "Edit")!!.performClick()
        settle()
        // The latest dialog is the memo dialog that Edit opened. Its EditText is then found
        // breadth first: each level is every child of the level before, the sequence ends on an
        // empty level, and single demands exactly one.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        generateSequence(listOf(dialog.window!!.decorView)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<EditText>().single().setText(memo)
        // The positive button stores the typed memo.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * A depth-first exact text match with no visibility check, unlike the helpers in the shelf
     * tests.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun savesAndSyncsBookmarksAndMarkersWithMemoAndLabel() {
        val (reader, pages) = openFromShelf("hl002")
        val key = primaryKey(reader)
        tap(pages, 0.1f)
        // a marker made in the viewer (what its highlight button calls) is kept with its page label
        ViewModelProvider(reader)[PublusReaderViewModel::class.java]
            .addMarker(key, TextHighlight("mk-1", "/4/2/2:0,/4/2/2:5", "extra", 0xffff0000.toInt()), "Harbor", "p.2")
        // Settling lets the marker be stored before the list screen loads it.
        settle()

        tap(pages, 0.5f)
        click(reader, R.id.publus_marklist_button)
        // The nav screen is built from the intent the marklist button started.
        val nav = Robolectric.buildActivity(PublusNavActivity::class.java, shadowOf(reader).nextStartedActivity).setup().get()
        settle()
        click(nav, R.id.publuls_reader_add_bookmark_button)
        val bookmarkList = nav.findViewById<RecyclerView>(R.id.publus_reader_bookmark_list)
        waitUntil { bookmarkList.adapter!!.itemCount == 1 }
        editMemo(row(bookmarkList, 0), "a bookmark memo")

        // Page 1 of the nav pager holds the marker list.
        nav.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.publus_reader_nav_view_pager).currentItem = 1
        settle()
        val markerList = nav.findViewById<RecyclerView>(R.id.publus_reader_marker_list)
        waitUntil { markerList.adapter!!.itemCount == 1 }
        editMemo(row(markerList, 0), "a marker memo")

        // both went to the server with memo and label
        waitUntil { "a bookmark memo" in standIn("1.0/reading-info/get", """{"exploit_id":"$user","product_id":"hl002","number":"0"}""") }
        // Each check posts to the books server. The bookmark check sends a raw JSON body and the
        // marker check a form field, and the marker must carry both its memo and the label p.2.
        waitUntil {
            val marker = standIn("books/v1/marker/loadmarker", """{"exploit_id":"$user","product_id":"hl002"}""", form = true)
            "a marker memo" in marker && "p.2" in marker
        }
    }

    @Test
    fun aStoredMarkerKeepsItsHalfTransparentColour() {
        val (reader, _) = openFromShelf("hl002")
        val key = primaryKey(reader)
        // the viewer's yellow marker (#80FFEB3B)
        val yellow = context.getColor(R.color.publus_reader_highlight_yellow)
        ViewModelProvider(reader)[PublusReaderViewModel::class.java]
            .addMarker(key, TextHighlight("mk-1", "/4/2/2:0,/4/2/2:5", "extra", yellow), "Harbor", "p.2")
        // Waits until the background write has put the marker in the repository. The colour read
        // back below must equal the one added, alpha included.
        waitUntil { reader.markerRepository.blockingFindAllMarker(key).isNotEmpty() }
        // the highlight the viewer draws for it when the book is opened again
        assertEquals(yellow, reader.markerRepository.blockingFindAllMarker(key).single().createTextHighlight().color)
    }

    @Test
    fun aMarkerDeletedBeforeTheListIsRecreatedIsStillReported() {
        val (reader, pages) = openFromShelf("hl002")
        // Adds marker mk-1, which the list below deletes.
        ViewModelProvider(reader)[PublusReaderViewModel::class.java]
            .addMarker(primaryKey(reader), TextHighlight("mk-1", "/4/2/2:0,/4/2/2:5", "extra", 0xffff0000.toInt()), "Harbor", "p.2")
        settle()
        tap(pages, 0.5f)
        click(reader, R.id.publus_marklist_button)
        // The controller is kept rather than the activity, so the screen can be recreated later.
        val nav = Robolectric.buildActivity(PublusNavActivity::class.java, shadowOf(reader).nextStartedActivity).setup()
        settle()
        nav.get().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.publus_reader_nav_view_pager).currentItem = 1
        settle()
        val markerList = nav.get().findViewById<RecyclerView>(R.id.publus_reader_marker_list)
        waitUntil { markerList.adapter!!.itemCount == 1 }
        // the marker's edit dialog deletes it with its negative button
        findText(row(markerList, 0), "Edit")!!.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // A result intent is set as soon as the deletion is done.
        waitUntil { shadowOf(nav.get()).resultIntent != null }

        // the device is turned, then the list is left with back
        nav.recreate()
        // recreate swaps in a new activity instance, which nav.get() now returns.
        settle()
        nav.get().onBackPressedDispatcher.onBackPressed()
        // The new instance's result must still list mk-1 as a deleted marker id.
        assertEquals(listOf("mk-1"), shadowOf(nav.get()).resultIntent?.getStringArrayListExtra(PublusNavActivity.RESULT_DATA_DELETED_MARKER_IDS))
    }

    companion object {
        /**
         * Starts the local sign-in server before any test's application exists.
         */
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
