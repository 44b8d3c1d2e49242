/*
 * Shows one user-made shelf in a RecyclerView, where books can be checked, reordered by drag,
 * moved, added from the purchased shelf and taken off. UserShelfViewModel loads the shelf and
 * fires itemListLoadedEvent, and showViews filters that list through ShelfHeaderViewModel before
 * storing it in DefaultShelfViewModel, which every refresh, focus and checked-item call reads
 * back. Header sort and style changes re-apply sorting and layout. The host activity, reached as
 * OnShelfEventListener, gets editing-mode, sync and menu-state requests. The shelf id comes only
 * from arguments, so instances must be made by createInstance, and reload waits until
 * MainShelfViewModel reports the Csam remedies loaded.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.databinding.FragmentUserShelfBinding
import com.galratix.app.dmmbooks.dialog.GuideDialogFragment
import com.galratix.app.dmmbooks.dialog.SelectDestinationShelfDialog
import com.galratix.app.dmmbooks.dialog.SimpleSingleChoiceDialog
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter
import com.galratix.app.dmmbooks.shelf.library.LibraryShelfScreen
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.DraggableShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * A shelf made by the user: its books, adding books from the purchased shelf, moving them to
 * another shelf and taking them off the shelf.
 */
@AndroidEntryPoint
class UserShelfFragment :
    Hilt_UserShelfFragment(),
    LibraryShelfScreen,
    ContentsMover,
    ItemFocusable,
    HasSyncStatus,
    Refreshable,
    Editable,
    HasShelfId,
    HasDeletableContents,
    OnPostDeleteContentsListener {
    /**
     * Scoped to this fragment: item list, checked items and blank or empty views.
     */
    private val defaultShelfViewModel: DefaultShelfViewModel by viewModels()
    private val shelfHeaderViewModel: ShelfHeaderViewModel by viewModels()
    /**
     * Scoped to the activity and shared with the host, which uses it for editing-mode requests,
     * the toolbar title and refresh keys.
     */
    private val mainShelfViewModel: MainShelfViewModel by activityViewModels()
    private val userShelfViewModel: UserShelfViewModel by viewModels()

    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so every shelf on the screen
     * shares one drag flag.
     */
    private lateinit var draggableShelfViewModel: DraggableShelfViewModel
    /**
     * Set in onAttach. A host that does not implement OnShelfEventListener makes the cast throw a
     * ClassCastException.
     */
    private lateinit var onShelfEventListener: OnShelfEventListener
    /**
     * Null until the view is built, so isEditing reads false before then.
     */
    private var recyclerViewHelper: ShelfRecyclerViewHelper? = null
    private lateinit var draggableRecyclerViewHelper: DraggableRecyclerViewHelper
    private lateinit var binding: FragmentUserShelfBinding

    /**
     * Read from arguments on every access. requireArguments throws on an instance not made by
     * createInstance.
     */
    override val shelfId: Int
        get() = requireArguments().getInt(ARG_SHELF_ID)

    /**
     * The currently checked items, used for deletion, for moves, and as the count in
     * reading-status snackbars.
     */
    override val deletableContents: List<MyLibraryItem>
        get() = defaultShelfViewModel.getCheckedItems()

    override val isEditable: Boolean
        get() = defaultShelfViewModel.isEditable()

    override val isEditing: Boolean
        get() = recyclerViewHelper?.isEditing ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onShelfEventListener = context as OnShelfEventListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerViewHelper?.onConfigurationChanged()
    }

    /**
     * Reloads on every start, so coming back from a viewer or another screen shows fresh contents.
     */
    override fun onStart() {
        super.onStart()
        reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserShelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        draggableShelfViewModel = ViewModelProvider(requireActivity())[DraggableShelfViewModel::class.java]
        (binding.swipeRefreshContent.bookshelfRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        binding.lifecycleOwner = viewLifecycleOwner
        binding.defaultShelfViewModel = defaultShelfViewModel
        binding.userShelfViewModel = userShelfViewModel
        binding.mainShelfViewModel = mainShelfViewModel
        binding.userShelfBlank.setViewModel(defaultShelfViewModel)
        binding.shelfFilterBlank.setViewModel(defaultShelfViewModel)
        binding.shelfHeaderMenuView.setViewModel(shelfHeaderViewModel)
        binding.shelfFilterBlank.filterEmptyMessage.text = ContextCompat.getString(context, R.string.bookshelf_filter_empty)
        defaultShelfViewModel.emptyDescription = ContextCompat.getString(context, R.string.bookshelf_filter_empty_sub_message)

        // Pull-to-refresh starts only when the list is at its top and no drag is running, so
        // dragging a book upward never triggers a sync.
        binding.bookshelfSwipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.swipeRefreshContent.bookshelfRecyclerView.canScrollVertically(-1) ||
                draggableShelfViewModel.onDragEvent.value == true
        }
        binding.swipeRefreshContent.setOnScrollListener(shelfHeaderViewModel)

        recyclerViewHelper = ShelfRecyclerViewHelper(
            context,
            binding.swipeRefreshContent.bookshelfRecyclerView,
            ShelfItemBindingModelConverter(context, true, false),
            object : OnItemSelectedListener {
                override fun onItemSelected(shelfItemBindingModel: ShelfItemBindingModel) {
                    onItemClick(shelfItemBindingModel)
                }

                // Returns false in free sort, leaving the long press to the drag helper, which is
                // draggable only in that sort. Otherwise it enters book-edit mode if not already
                // editing and toggles the item.
                override fun onItemLongSelected(shelfItemBindingModel: ShelfItemBindingModel): Boolean {
                    if (shelfHeaderViewModel.sortType.value == SortUtil.SortType.FREE) return false
                    if (shelfHeaderViewModel.isEditing.value == false) {
                        mainShelfViewModel.notifyEditingModeRequested(Editable.EditingMode.BOOK_EDIT, Editable.EntryPoint.LONG_TAP)
                    }
                    defaultShelfViewModel.invertItemCheckState(shelfItemBindingModel)
                    return true
                }
            },
        )
        draggableRecyclerViewHelper = DraggableRecyclerViewHelper(
            binding.swipeRefreshContent.bookshelfRecyclerView,
            object : DraggableRecyclerViewHelper.OnDragEventListener {
                override fun onDragStart() {
                    draggableShelfViewModel.onDragEvent.value = true
                }

                // The stored list and the adapter are swapped one step at a time as the item
                // passes each position. The full reload waits for onDragEnd.
                override fun onMove(fromPosition: Int, toPosition: Int) {
                    defaultShelfViewModel.swapShelfItem(fromPosition, toPosition)
                    draggableRecyclerViewHelper.notifyItemMoved(fromPosition, toPosition)
                }

                // The flag is cleared before reload so the shelfItemList observer stops discarding
                // updates.
                override fun onDragEnd() {
                    draggableShelfViewModel.onDragEvent.value = false
                    reload()
                }
            },
        )

        observeShelfHeaderViewModel()
        observeDefaultShelfViewModel()
        observeUserShelfViewModel()
        mainShelfViewModel.refresh.observe(viewLifecycleOwner) { key -> refreshLayout(key) }
        mainShelfViewModel.isCsamLoadComplete.observe(viewLifecycleOwner) { reload() }

        // The header height is reported on every layout, so the list's top padding keeps up with
        // it.
        binding.shelfHeaderMenuView.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            shelfHeaderViewModel.updateHeaderHeight(binding.shelfHeaderMenuView.root.height)
        }
    }

    private fun observeShelfHeaderViewModel() {
        shelfHeaderViewModel.shelfStyle.observe(viewLifecycleOwner) {
            applyShelfStyle()
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }
        // Item animations follow whether the sort is free.
        shelfHeaderViewModel.sortType.observe(viewLifecycleOwner) { sortType ->
            recyclerViewHelper?.updateAnimationSetting(sortType == SortUtil.SortType.FREE)
            applySortType()
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }
        shelfHeaderViewModel.showFreeSortGuideDialogEvent.observe(viewLifecycleOwner) {
            GuideDialogFragment.show(parentFragmentManager)
        }
        shelfHeaderViewModel.isEditing.observe(viewLifecycleOwner) { recyclerViewHelper?.setEditing(it) }
        shelfHeaderViewModel.showBottomSheetEvent.observe(viewLifecycleOwner) {
            ShelfFilterBottomSheet().show(childFragmentManager, "ShelfFilterBottomSheet")
        }
        shelfHeaderViewModel.requestBookEdit.observe(viewLifecycleOwner) {
            mainShelfViewModel.notifyEditingModeRequested(Editable.EditingMode.BOOK_EDIT, Editable.EntryPoint.BUTTON)
        }
        // The top padding is set to the header height, then the list scrolls by the full height to
        // make up for it. Example: old padding 200 and header 120 scroll by 120, old padding 0 and
        // header 120 scroll by -120, and equal values do not scroll.
        shelfHeaderViewModel.headerMenuHeight.observe(viewLifecycleOwner) { headerMenuHeight ->
            binding.swipeRefreshContent.bookshelfRecyclerView.apply {
                val offset = paddingTop
                setPadding(0, headerMenuHeight, 0, 0)
                scrollBy(0, if (offset > headerMenuHeight) headerMenuHeight else if (headerMenuHeight > offset) -headerMenuHeight else 0)
            }
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }
        // Collected in the view lifecycle's scope, so the collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the last of a burst of filter changes reloads the shelf.
            shelfHeaderViewModel.filterStatus.asFlow().debounce(300L).collect { reload() }
        }
    }

    private fun observeDefaultShelfViewModel() {
        // Lists arriving during a drag are dropped so rows do not jump under the finger. onDragEnd
        // reloads afterwards.
        defaultShelfViewModel.shelfItemList.observe(viewLifecycleOwner) { list ->
            if (draggableShelfViewModel.onDragEvent.value == true) return@observe
            recyclerViewHelper?.notifyNewItems(list)
        }
        defaultShelfViewModel.findContentEvent.observe(viewLifecycleOwner) {
            onShelfEventListener.onBlankShelfPromotionButtonClicked()
        }
        defaultShelfViewModel.refreshItemEvent.observe(viewLifecycleOwner) { refreshLayout(it) }
        defaultShelfViewModel.onSwipeRefreshEvent.observe(viewLifecycleOwner) { onShelfEventListener.onSyncMyLibrary() }
        // The blank shelf's button picks purchased books for this shelf.
        defaultShelfViewModel.addBookEvent.observe(viewLifecycleOwner) {
            mainShelfViewModel.notifyEditingModeRequested(Editable.EditingMode.BOOK_ADD, Editable.EntryPoint.BUTTON)
        }
        // The toolbar title changes only while editing. Example: 3 checked shows the count title
        // with 3, 10000 shows the max-count title, and 0 shows the add-book title when picking
        // purchased books or the edit title otherwise.
        defaultShelfViewModel.checkedItemList.observe(viewLifecycleOwner) {
            if (!isEditing) return@observe
            val text = when {
                it.size > 9999 -> getString(R.string.bookshelf_edit_max_count_title)
                it.isEmpty() -> getString(
                    if (userShelfViewModel.isMoveFromPurchased) R.string.bookshelf_user_shelf_add_book_title else R.string.bookshelf_edit_title,
                )
                else -> getString(R.string.bookshelf_edit_count_title, it.size)
            }
            mainShelfViewModel.updateToolbarTitle(text)
        }
    }

    private fun observeUserShelfViewModel() {
        userShelfViewModel.itemListLoadedEvent.observe(viewLifecycleOwner) { showViews(it) }
        // Clearing shows the blank shelf rather than the filter-empty view that updateShelfItems
        // sets.
        userShelfViewModel.clearItemListEvent.observe(viewLifecycleOwner) {
            updateShelfItems(emptyList())
            defaultShelfViewModel.showBlankView()
        }
        userShelfViewModel.showSelectDestinationShelfDialogEvent.observe(viewLifecycleOwner) {
            SelectDestinationShelfDialog.show(shelfId, parentFragmentManager)
        }
        userShelfViewModel.showDeleteDialogEvent.observe(viewLifecycleOwner) { showDeleteDialog() }
        userShelfViewModel.showMenuEvent.observe(viewLifecycleOwner) { showMenu(it) }
        userShelfViewModel.showReadingStatusUpdateDialogEvent.observe(viewLifecycleOwner) {
            DmmApplication.showSyncDialog(R.string.bookshelf_update_progress)
        }
        // Only the shelf that made the change hides the progress dialog, shows the snackbar and
        // leaves editing, while every shelf reloads. The count is read before editing is left,
        // because leaving it may uncheck items.
        userShelfViewModel.readingStatusChangedEvent.observe(viewLifecycleOwner) { (changedShelfId, isUnread) ->
            if (changedShelfId == shelfId) {
                DmmApplication.hideSyncDialog()
                val message = if (isUnread) R.string.snackbar_message_change_to_unread else R.string.snackbar_message_change_to_finished_reading
                SnackbarHelper.showSnackbar(requireView(), getString(message, deletableContents.size))
                onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
            }
            reload()
        }
        userShelfViewModel.readingStatusChangeFailedEvent.observe(viewLifecycleOwner) { failedShelfId ->
            if (failedShelfId == shelfId) DmmApplication.hideSyncDialog()
        }
        // Picked purchased books move from the purchased shelf into this one, and an empty pick
        // does nothing. The snackbar shortens the shelf name to 10 characters and is skipped when
        // the shelf is not found.
        userShelfViewModel.addBookEvent.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) return@observe
            userShelfViewModel.moveContentToShelf(items, BookshelfModel.ShelfType.PURCHASED.shelfId, shelfId, onShelfEventListener)
            userShelfViewModel.sendActionEventAddBookUserShelf(mainShelfViewModel.entryPoint)
            defaultShelfViewModel.getBookShelf(shelfId)?.shelfName?.let { shelfName ->
                SnackbarHelper.showSnackbar(
                    requireView(),
                    getString(R.string.snackbar_message_add_book_to_another_shelf, items.size, StringUtil.ellipsize(shelfName, 10)),
                )
            }
            onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
        }
    }

    override fun reload() {
        // Does nothing until the Csam remedies are loaded. The isCsamLoadComplete observer calls
        // reload again once they are.
        if (!mainShelfViewModel.isCsamRemediesLoadCompleted) return
        shelfHeaderViewModel.resetHeaderScrollPosition()
        userShelfViewModel.loadUserShelfItemList(shelfId)
    }

    override fun reload(itemKey: PrimaryKey) {
        shelfHeaderViewModel.resetHeaderScrollPosition()
        // Passes the key to the view model's loader, unlike reload(), which passes only the shelf
        // id.
        userShelfViewModel.loadUserShelfItemList(shelfId, itemKey)
    }

    override fun moveCheckedContentsToShelf(shelfId: Int) {
        // The parameter is the destination shelf, and this.shelfId is the source.
        userShelfViewModel.moveContentToShelf(defaultShelfViewModel.getCheckedItems(), this.shelfId, shelfId, onShelfEventListener)
        onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
    }

    /** Takes the checked books off this shelf; they go back to the purchased shelf. */
    override fun moveCheckedContentsToPurchased(purchasedTarget: String) {
        userShelfViewModel.moveContentToShelf(
            defaultShelfViewModel.getCheckedItems(),
            shelfId,
            BookshelfModel.ShelfType.PURCHASED.shelfId,
            onShelfEventListener,
        )
        onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
    }

    override fun onPostDeleteContents(position: Int) {
        onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
        // The number passed in as position is shown in the message as the count of deleted items.
        SnackbarHelper.showSnackbar(requireView(), getString(R.string.bookshelf_delete_complete, position))
    }

    override fun refresh() {
        // Hands the stored list to the adapter again without reloading, and does nothing before a
        // list exists.
        val currentList = defaultShelfViewModel.shelfItemList.value ?: return
        recyclerViewHelper?.notifyNewItems(currentList)
    }

    override fun refresh(itemKey: PrimaryKey) {
        refreshLayout(itemKey)
    }

    override fun requestItemFocus(bookKey: PrimaryKey?) {
        if (bookKey == null) return
        val currentList = defaultShelfViewModel.shelfItemList.value ?: return
        // Scrolls to the book only if the stored list is loaded, and does nothing for a null key.
        recyclerViewHelper?.scrollToItem(currentList, bookKey)
    }

    override fun requestItemFocus(seriesKey: SeriesKey?) {
        if (seriesKey == null) return
        val currentList = defaultShelfViewModel.shelfItemList.value ?: return
        recyclerViewHelper?.scrollToItem(currentList, seriesKey)
    }

    override fun resetHeaderScrollPosition() {
        shelfHeaderViewModel.resetHeaderScrollPosition()
    }

    override fun scrollToTop() {
        binding.swipeRefreshContent.bookshelfRecyclerView.smoothScrollToPosition(0)
    }

    override fun setEditingMode(mode: Editable.EditingMode) {
        // Captured before the change, so a switch into or out of picking purchased books can be
        // detected afterwards.
        val wasMoveFromPurchased = userShelfViewModel.isMoveFromPurchased
        shelfHeaderViewModel.editingMode.value = mode
        userShelfViewModel.onEditingModeChange(mode)
        // Leaving editing unchecks everything, so a later edit starts with nothing checked.
        if (mode == Editable.EditingMode.NONE) defaultShelfViewModel.uncheckAllItems()
        // Picking purchased books lists another set of books, so the list is loaded again.
        if (wasMoveFromPurchased != userShelfViewModel.isMoveFromPurchased) reload()
    }

    override fun setSyncStatus(isSyncNow: Boolean) {
        defaultShelfViewModel.updateSwipeRefreshStatus(isSyncNow)
    }

    private fun applySortType() {
        // Both header values must be set; until both have arrived, nothing is applied.
        val sortType = shelfHeaderViewModel.sortType.value ?: return
        val shelfStyle = shelfHeaderViewModel.shelfStyle.value ?: return
        defaultShelfViewModel.applySortType(sortType)
        recyclerViewHelper?.updateHeaderItemDecoration(shelfStyle, sortType)
        refresh()
        // Dragging is turned on only in free sort, which matches the long-press rule.
        draggableRecyclerViewHelper.setDraggable(sortType == SortUtil.SortType.FREE)
    }

    private fun applyShelfStyle() {
        val sortType = shelfHeaderViewModel.sortType.value ?: return
        val shelfStyle = shelfHeaderViewModel.shelfStyle.value ?: return
        recyclerViewHelper?.updateShelfStyle(shelfStyle)
        recyclerViewHelper?.updateHeaderItemDecoration(shelfStyle, sortType)
        refresh()
        draggableRecyclerViewHelper.updateShelfStyle(shelfStyle)
    }

    private fun onItemClick(shelfItemBindingModel: ShelfItemBindingModel) {
        if (isEditing) {
            defaultShelfViewModel.invertItemCheckState(shelfItemBindingModel)
            return
        }
        val item = shelfItemBindingModel.myLibraryItem
        if (item.isSeries) {
            requireActivity().startActivityForResult(SeriesShelfActivity.createIntent(requireContext(), item), 256)
        } else {
            mainShelfViewModel.onVolumeSelected(item)
        }
    }

    /**
     * Calls through the host can arrive after the view is gone, so those are ignored. A null key
     * redraws the whole list, and a key redraws only that item.
     */
    private fun refreshLayout(volumeIdToUpdate: PrimaryKey?) {
        if (view == null) return
        val currentList = defaultShelfViewModel.shelfItemList.value ?: return
        if (volumeIdToUpdate != null) {
            recyclerViewHelper?.updateDisplayedItem(currentList, volumeIdToUpdate)
        } else {
            recyclerViewHelper?.notifyNewItems(currentList)
        }
    }

    private fun showDeleteDialog() {
        // Dialog 102 is answered by the library tab: 0 take off the shelf, 1 delete the downloaded
        // data, 2 hide.
        SimpleSingleChoiceDialog.show(
            id = 102,
            fm = parentFragmentManager,
            title = getString(R.string.dlg_delete_title),
            message = null,
            btnCancel = getString(R.string.dlg_button_cancel),
            choiceList = resources.getStringArray(R.array.pref_entrys_user_delete_book),
            checkedItem = -1,
            args = Bundle(),
        )
    }

    private fun showMenu(view: View) {
        // The popup is themed through this wrapper so its menu uses the app's Material3 style.
        val wrapper = ContextThemeWrapper(requireContext(), R.style.Theme_DmmBooks_Material3)
        PopupMenu(wrapper, view).apply {
            menuInflater.inflate(R.menu.reading_state_edit_menu, menu)
            setOnMenuItemClickListener {
                // Sends the chosen menu id along with this shelf and its checked items.
                userShelfViewModel.onMenuSelected(it.itemId, shelfId, deletableContents)
                true
            }
        }.show()
    }

    private fun showViews(items: List<MyLibraryItem>) {
        // Without a user id, nothing is shown or changed.
        if (defaultShelfViewModel.getUserId().isNullOrEmpty()) return
        if (items.isEmpty()) {
            updateShelfItems(emptyList())
            defaultShelfViewModel.showBlankView()
        } else {
            defaultShelfViewModel.showContentView()
            // The header's filter is applied here, so the stored list is the filtered one.
            updateShelfItems(shelfHeaderViewModel.applyFilter(items))
        }
        // The host redraws its menu icons after each load.
        onShelfEventListener.onMenuIconStateChanged()
    }

    private fun updateShelfItems(shelfItems: List<MyLibraryItem>) {
        defaultShelfViewModel.setShelfItemList(shelfItems, shelfHeaderViewModel.isEditing.value == true)
        if (shelfItems.isEmpty()) {
            defaultShelfViewModel.showFilterEmptyView()
            // Bottom space is kept unless the orientation is landscape and the footer is not known
            // to be hidden; a null footer value counts as not hidden.
            val needEmptyBottomSpace = userShelfViewModel.footerVisible.value == false ||
                resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            defaultShelfViewModel.setVisibleEmptyBottomSpace(needEmptyBottomSpace)
        } else {
            defaultShelfViewModel.showContentView()
        }
        shelfHeaderViewModel.updateBookCount(shelfItems.size)
        // Sorting is applied after the list is stored, and applySortType also pushes the list to
        // the adapter.
        applySortType()
    }

    companion object {
        /** Read by the shelf view models too. */
        private const val ARG_SHELF_ID = "BOOKSHELF_ID"

        @JvmStatic
        fun createInstance(shelfId: Int) = UserShelfFragment().apply {
            // BOOKSHELF_TYPE USER is stored next to the id, under the same key names that
            // SeriesShelfActivity puts in its intent.
            arguments = bundleOf(ARG_SHELF_ID to shelfId, "BOOKSHELF_TYPE" to "USER")
        }
    }
}
