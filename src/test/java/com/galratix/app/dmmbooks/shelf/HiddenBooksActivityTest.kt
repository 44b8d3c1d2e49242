/*
 * Hides one purchased book through MyLibraryRepository, then opens HiddenBooksActivity and
 * restores the book through its toolbar and edit footer. Both the stored delete flag and the count
 * text on screen are checked. The screen is reached through its data binding and adapter. Every
 * result is awaited because loading and the restore finish asynchronously.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.databinding.FragmentHiddenBooksShelfBinding
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Hidden books, as the settings tab opens them: a book hidden from the shelf is listed there and restored. */
@RunWith(RobolectricTestRunner::class)
class HiddenBooksActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun listsAndRestoresTheHiddenBook() {
        val user = SignedInReader.signInWithLibrary(context)
        val repository = MyLibraryRepository()
        val item = runBlocking { repository.findSellItemsAsync(user) }.first { it.productId == "gl001" }
        // Setting the delete flag is what puts the book on the hidden list before the screen
        // opens.
        repository.blockingUpdateDeleteFlag(listOf(item), true)
        val activity = Robolectric.buildActivity(HiddenBooksActivity::class.java, Intent(context, HiddenBooksActivity::class.java)).setup().get()
        // one of the reader's three books is listed there
        await(20) { textsOf(activity).takeIf { "Books: 1" in it } }

        // the reader edits the list, checks the book and restores it to the shelf
        val toolbar = find(activity.window.decorView) { it is Toolbar } as Toolbar
        // Enters edit mode through the toolbar's menu action. The edit footer is shown once this
        // takes effect.
        toolbar.menu.performIdentifierAction(R.id.menu_item_edit, 0)
        val page = activity.supportFragmentManager.fragments.first { it is HiddenBooksFragment }.requireView()
        val binding = DataBindingUtil.getBinding<FragmentHiddenBooksShelfBinding>(page)!!
        await { binding.bookshelfEditFooter.takeIf { it.isShown } }
        val list = binding.swipeRefreshContent.bookshelfRecyclerView
        val adapter = list.adapter!!
        // Chooses the first position whose view type equals the last row's, so the click lands on
        // a row of that kind and not on whatever comes first.
        val position = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == adapter.getItemViewType(adapter.itemCount - 1) }
        // The holder is created and bound by hand instead of waiting for layout, and clicking it
        // checks the book in edit mode.
        adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView.performClick()
        await { binding.bookshelfEditFooterDeleteButton.takeIf { it.isEnabled } }.performClick()
        // Waits with the longer limit for the stored row's delete flag to clear. Only then is the
        // count text checked.
        await(20) { runBlocking { repository.findSellItemsAsync(user) }.first { it.productId == "gl001" }.takeIf { !it.deleteFlag } }
        // and it leaves the hidden list
        await(20) { textsOf(activity).takeIf { "Books: 0" in it } }
    }

    /**
     * Depth-first search. It returns the view itself when the test passes, otherwise the first
     * match among its children in order, or null for a leaf that fails.
     */
    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
