/*
 * Runs the main shelf for a signed-in reader with the library tab selected. It drives toolbar menu
 * actions, shelf dialogs, the purchased shelf's edit mode and activity results, then checks the
 * outcome on screen, in the stored library or in preferences. setUp opens the activity once per
 * test through the controller kept in shelf, so a test can also pause, stop, restart or read the
 * activity after the theme change. Views are reached through find, textsOf and data bindings.
 * Every asynchronous result is waited for with await rather than assumed after one looper pass.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.widget.ListView
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.dmmbooks.databinding.FragmentPurchasedShelfBinding
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import kotlinx.coroutines.runBlocking
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.dialog.SynchronizeDialog
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.shelf.library.LibraryFragment
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.widget.CheckableImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen as the splash opens it, for a signed-in reader: tabs, the library and its shelves. */
@RunWith(RobolectricTestRunner::class)
class MainShelfActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainShelfActivity
    /**
     * The controller drives the lifecycle in the sync dialog test and yields the current activity
     * in the theme test.
     */
    private lateinit var shelf: ActivityController<MainShelfActivity>

    @Before
    fun setUp() {
        SignedInReader.signIn(context)
        shelf = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup()
        activity = shelf.get()
        // Selecting the library tab moves the pager to page 1. setUp waits for that before any
        // test begins.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.tab_library
        await { activity.findViewById<ViewPager2>(R.id.view_pager2).currentItem.takeIf { it == 1 } }
    }

    @After
    fun tearDown() = SignedInReader.letSyncFinish()

    @Test
    fun locksTheUserShelfWithThePasscode() {
        // Stores the passcode before the shelf is made, so the lock action finds one already set.
        PasscodeUtil.setPasscode(context, "2580")
        createShelf("Diary")
        await { textsOf(library()).takeIf { "Diary" in it } }
        activity.requireToolbarMenu()!!.performIdentifierAction(R.id.menu_item_lock_bookshelf_from_user, 0)
        // the shelf's tab shows the lock
        await { find(library()) { it.id == R.id.lock_icon && it.isShown } }
    }

    @Test
    fun deletesTheUserShelf() {
        createShelf("Diary")
        await { textsOf(library()).takeIf { "Diary" in it } }
        activity.requireToolbarMenu()!!.performIdentifierAction(R.id.menu_item_delete_bookshelf_from_user, 0)
        // The confirmation is the latest dialog, taken as the platform AlertDialog. Its positive
        // button confirms, and the shelf's name must then leave the library.
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { textsOf(library()).takeIf { "Diary" !in it } }
    }

    @Test
    fun movesAPurchasedBookToAUserShelf() {
        createShelf("Holiday")
        await { textsOf(library()).takeIf { "Holiday" in it } }
        // Turns to page 0 before looking for the view of PurchasedShelfFragment among the
        // library's child fragments. await retries until that view exists.
        library().findViewById<ViewPager>(R.id.dmmbooks_pager).currentItem = 0
        val page = await { activity.supportFragmentManager.fragments.first { it is LibraryFragment }.childFragmentManager.fragments.firstOrNull { it is PurchasedShelfFragment }?.view }
        // The refresh fills the purchased shelf, and the adapter is then awaited until it holds a
        // row.
        pullToRefresh(page)
        val shelf = page.findViewById<RecyclerView>(R.id.bookshelf_recycler_view)
        // (the shelf's rows as the list lays them out) a long press starts editing with the book checked; then "move" and the destination
        val adapter = await(20) { shelf.adapter?.takeIf { it.itemCount > 0 } }
        // The first row's holder is created and bound by hand, so its long press works without the
        // list's layout.
        val book = adapter.createViewHolder(shelf, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        book.itemView.performLongClick()
        DataBindingUtil.getBinding<FragmentPurchasedShelfBinding>(page)!!.bookshelfEditFooterMoveButton.performClick()
        // (the pull's "recent sync" note may open over it)
        val choices = await { ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<ListView>(R.id.add_shelf_list_view) } }
        // Finds the row whose texts contain Holiday. A child not yet laid out (null) counts as no
        // match, and await retries until one is.
        val row = await { (0 until choices.count).firstOrNull { textsOf(choices.getChildAt(it) ?: return@firstOrNull false).contains("Holiday") } }
        // Passes the row's view, position and adapter id, as a tap on the list would.
        choices.performItemClick(choices.getChildAt(row), row, choices.adapter.getItemId(row))
        // Checks the move in the stored library: at least one item from findSellItemsAsync must
        // end up with a positive shelf id.
        await { runBlocking { MyLibraryRepository().findSellItemsAsync(DMMAuthSDK(context).userId!!) }.filter { it.shelfId > 0 }.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun hidesAPurchasedBookAndStopsEditing() {
        val page = await { activity.supportFragmentManager.fragments.first { it is LibraryFragment }.childFragmentManager.fragments.firstOrNull { it is PurchasedShelfFragment }?.view }
        pullToRefresh(page)
        val shelf = page.findViewById<RecyclerView>(R.id.bookshelf_recycler_view)
        val adapter = await(20) { shelf.adapter?.takeIf { it.itemCount > 0 } }
        adapter.createViewHolder(shelf, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performLongClick()
        val binding = DataBindingUtil.getBinding<FragmentPurchasedShelfBinding>(page)!!
        // Delete in the edit footer opens a dialog. Its hide button is found by its text among the
        // dialogs that are showing.
        binding.bookshelfEditFooterDeleteButton.performClick()
        val hide = await { ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { d -> find(d.window!!.decorView) { (it as? Button)?.text == "Hide from shelf" } } }
        hide.performClick()
        // the purchased shelf leaves editing (the library's snackbar is told too)
        await { binding.bookshelfEditFooter.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun clearsTheCheckWhenEditingStops() {
        val page = await { activity.supportFragmentManager.fragments.first { it is LibraryFragment }.childFragmentManager.fragments.firstOrNull { it is PurchasedShelfFragment }?.view }
        val shelf = page.findViewById<RecyclerView>(R.id.bookshelf_recycler_view)
        val adapter = await(20) { shelf.adapter?.takeIf { it.itemCount > 0 } }
        // Each call creates and binds the first cell again, so checked() reflects the adapter's
        // current state rather than a stale view.
        fun firstCell() = adapter.createViewHolder(shelf, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        fun checked() = (find(firstCell()) { it is CheckableImageView } as CheckableImageView).isChecked
        firstCell().performLongClick()
        await { checked().takeIf { it } }
        // leaving editing clears the check at once, not only when the shelf next reloads
        activity.onBackPressedDispatcher.onBackPressed()
        // Asserted without waiting, because the check must already be gone before any reload.
        assertFalse(checked())
    }

    @Test
    fun opensTheSeriesShelfWhenTheViewerOfTheLastBoughtVolumeAsksForIt() {
        // The volume with the highest volNo in s001. await retries until the library holds items
        // of that series.
        val last = await(20) { runBlocking { MyLibraryRepository().findSellItemsAsync(DMMAuthSDK(context).userId!!) }.filter { it.seriesId == "s001" }.maxByOrNull { it.volNo!! } }
        // the viewer's last page: "back to the series" (result code 2) on a volume with no next one
        shadowOf(activity).callOnActivityResult(4352, 2, Intent().putExtra("INTENT_KEY_PRIMARY_KEY", last.primaryKey))
        // The activity may start other activities first, so started intents are drained until one
        // targets SeriesShelfActivity.
        val started = await { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == SeriesShelfActivity::class.java.name } }
        // The series key passed on must belong to the volume the viewer reported.
        assertEquals(last.seriesKey, started.getSerializableExtra("SERIES_KEY"))
    }

    @Test
    fun listsTheShelvesInTheSheet() {
        // The shelves sheet is the latest dialog shown after the menu action.
        activity.requireToolbarMenu()!!.performIdentifierAction(R.id.menu_item_shelves, 0)
        val sheet = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // the purchased shelf heads the list
        await { textsOf(sheet.window!!.decorView).takeIf { "Purchased" in it && "Create shelf" in it } }
    }

    @Test
    fun recordsTheVersionOfADeclinedUpdateNotice() {
        // as UpdateUtil reports an optional update
        activity.onUpdateFound(false, "A newer version is available.", "http://127.0.0.1/store/app", 1000300)
        // The notice is found by its fragment tag, and its negative button declines the update.
        val notice = await { (activity.supportFragmentManager.findFragmentByTag("UpdateNotification") as? DialogFragment)?.dialog as AlertDialog? }
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // (the dialog runs the click a moment later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Declining stores the notice's version code in preferences.
        assertEquals(1000300, PreferenceHelper(context).updateShowCurrentVersionCode)
    }

    @Test
    fun drawsItsPagesOnTheDarkBackgroundAfterTheThemeChange() {
        // settings → Theme → Dark recreates the shelf; its home and library pages show the window's background
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // (Robolectric's recreate asks for the new window's focus before its first frame, and throws there once the new shelf is made)
        repeat(2) { runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }.exceptionOrNull()?.let { if (it !is NullPointerException) throw it } }
        // The theme and the window are read from the controller's current activity after the
        // night-mode change.
        val dark = shelf.get()
        // Resolves the theme's colorBackground to a colour value. The window background must be a
        // ColorDrawable of that same colour.
        val background = TypedValue().also { dark.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        val window = (dark.window.decorView.background as ColorDrawable).color
        // the night mode is process-wide: the tests after this one start in the default again
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Compared only after the night mode is reset, so a failing assertion cannot leave later
        // tests in dark mode.
        assertEquals(background, window)
    }

    @Test
    fun hidesTheSyncDialogOnReturnWhenItsWorkEndedInTheBackground() {
        // The dialog is shown inside await, so the show is retried until exactly one
        // SynchronizeDialog is attached.
        await {
            DmmApplication.showSyncDialog(R.string.bookshelf_update_progress)
            activity.supportFragmentManager.fragments.filterIsInstance<SynchronizeDialog>().singleOrNull()
        }
        // the reader leaves the app, and the work ends while the shelf is stopped
        shelf.pause().stop()
        // Hidden while the activity is stopped, which is the case under test.
        DmmApplication.hideSyncDialog()
        shelf.restart().resume()
        // Idling runs the work the resume posted before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is SynchronizeDialog })
    }

    /**
     * Creates a user shelf through the toolbar's create action and its name dialog. The positive
     * button is clicked only once await finds it enabled after the name is typed.
     */
    private fun createShelf(name: String) {
        activity.requireToolbarMenu()!!.performIdentifierAction(R.id.menu_item_create_bookshelf, 0)
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // the dialog sets up its buttons once it is drawn; then the reader types a name
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        dialog.findViewById<EditText>(R.id.dialog_text_input_edit_text)!!.setText(name)
        await { dialog.getButton(AlertDialog.BUTTON_POSITIVE).takeIf { it.isEnabled } }.performClick()
    }

    /**
     * Starts a refresh the way a pull would, by calling the layout's registered listener.
     * SwipeRefreshLayout has no getter for that listener, so the private mListener field is read
     * by reflection. The default page is the library tab.
     */
    private fun pullToRefresh(page: View = library()) {
        val refresh = await { find(page) { it is SwipeRefreshLayout && it.isShown } as SwipeRefreshLayout? }
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The library tab's page. */
    private fun library(): View = activity.supportFragmentManager.fragments.first { it is LibraryFragment }.requireView()

    /**
     * The same depth-first search as in the hidden-books test: first match in child order, or
     * null.
     */
    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
