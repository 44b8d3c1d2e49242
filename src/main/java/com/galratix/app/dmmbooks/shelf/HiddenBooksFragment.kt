/*
 * Shows the user's hidden books as a shelf and lets them check items and restore them. The
 * activity-scoped HiddenBooksViewModel loads the list and performs the restore. Two
 * fragment-scoped view models hold the header state (style, sort, editing flag, header height) and
 * the displayed and checked items. ShelfRecyclerViewHelper draws whatever list the item view model
 * holds. A load goes from loadHiddenBooks through itemListLoadedEvent into updateShelfItems, then
 * to the helper. Loads that arrive while editing are dropped and replayed through
 * isPendingRenewItems when editing ends.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.databinding.FragmentHiddenBooksShelfBinding
import com.galratix.app.dmmbooks.shelf.Editable.EditingMode
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.HiddenBooksViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HiddenBooksFragment : Hilt_HiddenBooksFragment(), HasSyncStatus, Refreshable, Editable,
    HasShelfId, HasDeletableContents {

    /**
     * Scoped to this fragment; holds shelf style, sort type, editing mode and flag, header height
     * and book count.
     */
    private val shelfHeaderViewModel: ShelfHeaderViewModel by viewModels()
    private val defaultShelfViewModel: DefaultShelfViewModel by viewModels()
    /**
     * Shared with the host activity, so toolbar title and navigation icon updates made here reach
     * views outside the fragment.
     */
    private val viewModel: HiddenBooksViewModel by activityViewModels()

    /**
     * Set in onAttach by casting the context, which throws ClassCastException if the host does not
     * implement OnShelfEventListener.
     */
    private var onShelfEventListener: OnShelfEventListener? = null
    /**
     * Created in onViewCreated and null before that, so every use is a safe call and isEditing
     * reports false until then.
     */
    private var recyclerViewHelper: ShelfRecyclerViewHelper? = null
    private lateinit var binding: FragmentHiddenBooksShelfBinding
    /**
     * Set when a load finishes during editing so the list is not swapped under the user's checks;
     * cleared once editing ends and a reload is requested.
     */
    private var isPendingRenewItems: Boolean = false

    // ----------------------------------------------------------------------
    // region: privates

    private val shelfStyle: ShelfStyle
        get() = shelfHeaderViewModel.shelfStyle.value as ShelfStyle

    /**
     * Like shelfStyle above, this casts the LiveData value and throws if it is still null, so it
     * must only be read after the header view model has a value.
     */
    private val sortType: SortUtil.SortType
        get() = shelfHeaderViewModel.sortType.value as SortUtil.SortType

    /**
     * Header decorations depend on both style and sort, so they are rebuilt here as well as in
     * applySortType, then the current list is re-submitted.
     */
    private fun applyShelfStyle() {
        recyclerViewHelper?.updateShelfStyle(shelfStyle)
        recyclerViewHelper?.updateHeaderItemDecoration(shelfStyle, sortType)
        refresh()
    }

    /**
     * Sorts the held list first so the decoration update and refresh that follow show the new
     * order.
     */
    private fun applySortType() {
        defaultShelfViewModel.applySortType(sortType)

        recyclerViewHelper?.updateHeaderItemDecoration(shelfStyle, sortType)

        refresh()
    }

    /**
     * 編集モード終了時に保留中の本棚アイテム更新があれば再読み込みを要求する
     * 絞り込みは行わない
     *
     * @return  wasFiltered Boolean (常に false)
     */
    private fun filterItemsForEditing(editingMode: EditingMode): Boolean {
        // 本棚のアップデートで編集モードから抜けた場合には、本棚アイテムの再読み込みを要求する
        if (editingMode === EditingMode.NONE && isPendingRenewItems) {
            // Requests a fresh list, which is applied when it arrives now that editing has ended;
            // the flag is cleared so one deferred load produces one reload.
            reload()
            isPendingRenewItems = false
        }
        return false
    }

    /**
     * Outside editing a tap does nothing, and long presses are ignored by the listener in
     * onViewCreated.
     */
    private fun onItemClick(shelfItemBindingModel: ShelfItemBindingModel) {
        // 編集中の場合にはアイテム選択状態を切り替えるのみ
        if (isEditing) {
            defaultShelfViewModel.invertItemCheckState(shelfItemBindingModel)
            // Redraws only the tapped row, found by its primary key, instead of re-submitting the
            // whole list.
            refreshMainContent(shelfItemBindingModel.myLibraryItem.primaryKey)
        }
    }

    /**
     * Runs after a restore finishes; leaving editing unchecks all items and hides the footer, then
     * the host refreshes its menu icons.
     */
    private fun onPostRestoreContents() {
        setEditingMode(EditingMode.NONE)
        onShelfEventListener?.onMenuIconStateChanged()
    }

    /**
     * Does nothing when no list has been loaded yet.
     */
    private fun refreshMainContent(key: PrimaryKey) {
        defaultShelfViewModel.shelfItemList.value?.let {
            recyclerViewHelper?.updateDisplayedItem(it, key)
        }
    }

    /**
     * The shared view model performs the restore; completion comes back through
     * checkedItemListRestoredEvent.
     */
    private fun restoreCheckedContents() {
        viewModel.restoreCheckedItemList(defaultShelfViewModel.getCheckedItems())
    }

    private fun setLoadingProgressVisible(visibility: Boolean) {
        if (visibility) {
            binding.bookshelfLoadingProgress.visibility = View.VISIBLE
        } else {
            binding.bookshelfLoadingProgress.visibility = View.GONE
        }
    }

    /**
     * Registered once; every layout pass reports the header's current pixel height, which drives
     * the list's top padding through headerMenuHeight.
     */
    private fun updateHeaderMenuHeight() {
        binding.shelfHeaderMenuView.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            shelfHeaderViewModel.updateHeaderHeight(binding.shelfHeaderMenuView.root.height)
        }
    }

    private fun updateShelfItems(shelfItemList: List<MyLibraryItem>) {
        // Comparing with === true treats a null editing flag as not editing.
        defaultShelfViewModel.setShelfItemList(shelfItemList, shelfHeaderViewModel.isEditing.value === true)
        shelfHeaderViewModel.updateBookCount(shelfItemList.size)
        applySortType()
        refresh()
    }

    // endregion: private

    // ----------------------------------------------------------------------
    // region: overrides

    override val shelfId: Int
        get() = BookshelfModel.ShelfType.DELETED.shelfId

    /**
     * The host treats these checked items as deletable contents; on this shelf the footer button
     * restores them.
     */
    override val deletableContents: List<MyLibraryItem>
        get() = defaultShelfViewModel.getCheckedItems()

    /**
     * Read from the helper, so it only changes after the isEditing observer has called setEditing.
     */
    override val isEditing: Boolean
        get() = recyclerViewHelper?.isEditing ?: false

    override val isEditable: Boolean
        get() = defaultShelfViewModel.isEditable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onShelfEventListener = context as OnShelfEventListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerViewHelper?.onConfigurationChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = FragmentHiddenBooksShelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireContext()
        val shelfItemBindingModelConverter: ShelfItemBindingModelConverter =
            ShelfItemBindingModelConverter(context, true, false, false)
        // Replaces any arguments with the fixed id and type of the hidden shelf.
        arguments = bundleOf(
            "BOOKSHELF_ID" to BookshelfModel.ShelfType.DELETED.shelfId,
            "BOOKSHELF_TYPE" to "DELETE"
        )

        binding.also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = defaultShelfViewModel
            it.shelfHeaderMenuView.setViewModel(shelfHeaderViewModel)
            // Starts hidden; setEditingMode shows it only in DELETE mode.
            it.bookshelfEditFooter.visibility = View.GONE
            // Although named as a delete button, it triggers the restore of the checked items.
            it.bookshelfEditFooterDeleteButton.setOnClickListener {
                restoreCheckedContents()
            }
            it.bookshelfSwipeRefreshLayout.apply {
                setOnRefreshListener {
                    onShelfEventListener?.onSyncMyLibrary()
                }
                // Picks up a sync that started before this view existed; later changes arrive
                // through setSyncStatus.
                isRefreshing = MyLibrarySynchronizingState.synchronizing
                // Pull-to-refresh starts only at the top: canScrollVertically(-1) is true while
                // content lies above.
                setOnChildScrollUpCallback { _, _ ->
                    it.swipeRefreshContent.bookshelfRecyclerView.canScrollVertically(-1)
                }
            }
            it.swipeRefreshContent.also { content ->
                content.setOnScrollListener(shelfHeaderViewModel)
                recyclerViewHelper = ShelfRecyclerViewHelper(
                    context = requireContext(),
                    recyclerView = content.bookshelfRecyclerView,
                    bindingModelConverter = shelfItemBindingModelConverter,
                    onItemSelectedListener = object : OnItemSelectedListener {
                        override fun onItemSelected(shelfItemBindingModel: ShelfItemBindingModel) {
                            onItemClick(shelfItemBindingModel)
                        }

                        // Long presses do nothing on this shelf.
                        override fun onItemLongSelected(shelfItemBindingModel: ShelfItemBindingModel): Boolean {
                            return false
                        }
                    })
            }
        }

        // Keeps the list's top padding equal to the header height. For example, padding 120 and
        // header 80 scrolls by 80; padding 80 and header 120 scrolls by -120; equal values do not
        // scroll.
        shelfHeaderViewModel.headerMenuHeight.observe(viewLifecycleOwner) {
            val beforePadding = binding.swipeRefreshContent.bookshelfRecyclerView.paddingTop
            binding.swipeRefreshContent.bookshelfRecyclerView.setPadding(0, it, 0, 0)
            val scrollDistance = when {
                beforePadding > it -> it
                beforePadding < it -> -it
                else -> 0
            }
            binding.swipeRefreshContent.bookshelfRecyclerView.scrollBy(0, scrollDistance)
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }

        defaultShelfViewModel.shelfItemList.observe(viewLifecycleOwner) {
            recyclerViewHelper?.notifyNewItems(it)
        }

        // Ignored outside editing so the title set by the isEditing observer stays.
        defaultShelfViewModel.checkedItemList.observe(viewLifecycleOwner) { checkedItems ->
            if (!isEditing) return@observe
            val title = when {
                // For example, 10000 checked shows the max title, 3 shows the count title with 3,
                // and none shows the plain edit title.
                checkedItems.size > 9999 -> {
                    getString(R.string.bookshelf_edit_max_count_title)
                }
                checkedItems.isNullOrEmpty() -> {
                    getString(R.string.bookshelf_edit_title)
                }
                else -> {
                    getString(R.string.bookshelf_edit_count_title, checkedItems.size)
                }
            }
            viewModel.updateToolbarTitle(title)
        }
        // Each style or sort change also resets the header's scroll position.
        shelfHeaderViewModel.shelfStyle.observe(viewLifecycleOwner) {
            applyShelfStyle()
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }
        shelfHeaderViewModel.sortType.observe(viewLifecycleOwner) {
            applySortType()
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }
        // One flag drives the helper mode, the toolbar title and the icon: editing shows the edit
        // title with a close icon, otherwise the hidden-books title with a back arrow.
        shelfHeaderViewModel.isEditing.observe(viewLifecycleOwner) {
            recyclerViewHelper?.setEditing(it)
            viewModel.updateToolbarTitle(
                if (it) getString(R.string.bookshelf_edit_title)
                else getString(R.string.settings_item_text_hidden_books_text)
            )
            viewModel.updateNavigationIcon(
                if (it) R.drawable.icon_close
                else R.drawable.icon_left_arrow
            )
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            setLoadingProgressVisible(it)
        }
        // During editing the delivered list is dropped, and a fresh load is requested when editing
        // ends.
        viewModel.itemListLoadedEvent.observe(viewLifecycleOwner) { myLibraryItemList ->
            if (isEditing) {
                isPendingRenewItems = true
            } else {
                defaultShelfViewModel.showContentView()
                updateShelfItems(myLibraryItemList)
            }
            onShelfEventListener?.onMenuIconStateChanged()
        }
        // The dialog is shown and hidden through application-level helpers rather than through
        // this fragment's views.
        viewModel.showSyncDialogEvent.observe(viewLifecycleOwner) {
            DmmApplication.showSyncDialog(R.string.bookshelf_delete_progress)
        }
        viewModel.hideSyncDialogEvent.observe(viewLifecycleOwner) {
            DmmApplication.hideSyncDialog()
        }
        // A null payload skips only the snackbar; editing still ends and the list is still
        // reloaded.
        viewModel.checkedItemListRestoredEvent.observe(viewLifecycleOwner) {
            when {
                it != null -> {
                    val message: String = getString(
                        R.string.bookshelf_move_restore_complete,
                        it
                    )
                    SnackbarHelper.showSnackbar(requireView(), message)
                }
            }
            onPostRestoreContents()
            shelfHeaderViewModel.resetHeaderScrollPosition()
            reload()
        }

        updateHeaderMenuHeight()
        // The first load is requested after all observers are registered, so its results reach
        // itemListLoadedEvent above.
        viewModel.loadHiddenBooks()
    }

    override fun refresh() {
        // Returns without notifying when no list is loaded.
        recyclerViewHelper?.notifyNewItems(defaultShelfViewModel.shelfItemList.value ?: return)
    }

    override fun setEditingMode(mode: Editable.EditingMode) {
        // The mode is stored first; NONE also unchecks every item. Any mode other than NONE or
        // DELETE throws IllegalArgumentException.
        shelfHeaderViewModel.editingMode.value = mode
        when (mode) {
            EditingMode.NONE -> {
                defaultShelfViewModel.uncheckAllItems()
                binding.bookshelfEditFooter.visibility = View.GONE
            }
            EditingMode.DELETE -> {
                binding.bookshelfEditFooter.visibility = View.VISIBLE
            }
            else -> throw IllegalArgumentException()
        }
        when {
            // When the new mode is NONE this runs any deferred reload.
            filterItemsForEditing(mode) -> {
                applySortType()
            }
        }
    }

    /**
     * Unlike the first load in onViewCreated, a reload also resets the header scroll.
     */
    override fun reload() {
        shelfHeaderViewModel.resetHeaderScrollPosition()
        viewModel.loadHiddenBooks()
    }

    override fun setSyncStatus(synchronizing: Boolean) {
        // The host calls this as a sync starts and ends.
        binding.bookshelfSwipeRefreshLayout.isRefreshing = synchronizing
    }

    override fun reload(key: PrimaryKey) { }

    /**
     * Redraws only the row with this key.
     */
    override fun refresh(key: PrimaryKey) {
        refreshMainContent(key)
    }

    /**
     * Lets callers outside the fragment reset the header scroll position.
     */
    fun resetHeaderScrollPosition() {
        shelfHeaderViewModel.resetHeaderScrollPosition()
    }

    // endregion: overrides
}
