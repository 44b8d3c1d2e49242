/*
 * Shows the purchased-books shelf: it binds several view models to a data-bound layout, drives a
 * RecyclerView through ShelfRecyclerViewHelper and DraggableRecyclerViewHelper, and reacts to
 * LiveData events from those view models. Loading runs in a loop: reload() asks
 * purchasedShelfViewModel to load, itemListLoadedEvent hands the list to showViews,
 * updateShelfItems filters it and stores it in defaultShelfViewModel, and the shelfItemList
 * observer passes it on to the recycler helper. While editing or dragging, a loaded list is not
 * shown; isPendingRenewItems records this, and the reload is repeated when editing ends or a drag
 * starts. onStart and onStop bracket download observation.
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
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
import com.galratix.app.dmmbooks.databinding.FragmentPurchasedShelfBinding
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
import com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * The host activity must implement OnShelfEventListener, because onAttach casts the context to it
 * and a cast failure throws ClassCastException.
 */
@AndroidEntryPoint
class PurchasedShelfFragment :
    Hilt_PurchasedShelfFragment(),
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
     * Scoped to this fragment; the header, default and purchased view models below are also
     * per-fragment. mainShelfViewModel is shared with the activity.
     */
    private val defaultShelfViewModel: DefaultShelfViewModel by viewModels()
    private val shelfHeaderViewModel: ShelfHeaderViewModel by viewModels()
    private val mainShelfViewModel: MainShelfViewModel by activityViewModels()

    private val purchasedShelfViewModel: PurchasedShelfViewModel by viewModels()

    /**
     * Fetched in onViewCreated from the activity's ViewModelProvider, so its drag state is shared
     * at activity scope. Reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draggableShelfViewModel: DraggableShelfViewModel

    private lateinit var onShelfEventListener: OnShelfEventListener
    /**
     * Stays null until onViewCreated, so every call made through ?. before then does nothing.
     */
    private var recyclerViewHelper: ShelfRecyclerViewHelper? = null

    private lateinit var draggableRecyclerViewHelper: DraggableRecyclerViewHelper
    /**
     * Set by showViews when a loaded list is held back during editing or dragging. Cleared, with a
     * reload, by filterItemsForEditing when editing mode returns to NONE, or by
     * resumePendingRenewItems when a drag starts.
     */
    private var isPendingRenewItems: Boolean = false

    private lateinit var binding: FragmentPurchasedShelfBinding

    override val shelfId: Int
        get() = BookshelfModel.ShelfType.PURCHASED.shelfId

    /**
     * The checked items; also used for snackbar counts and as the target of popup menu actions.
     */
    override val deletableContents: List<MyLibraryItem>
        get() = defaultShelfViewModel.getCheckedItems()

    override val isEditable: Boolean
        get() = defaultShelfViewModel.isEditable()

    /**
     * Reports false until the recycler helper exists.
     */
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isPendingRenewItems = false
    }

    override fun onStart() {
        super.onStart()

        // Reloads on every start; reload itself returns early until mainShelfViewModel reports its
        // load as completed.
        reload()
        purchasedShelfViewModel.startObservingDownload()
    }

    override fun onStop() {
        super.onStop()

        // Pairs with startObservingDownload in onStart, so download observation runs only while
        // the fragment is started.
        purchasedShelfViewModel.stopObservingDownload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentPurchasedShelfBinding.inflate(inflater, container, false)

        val footerMenuPadding = resources.getDimensionPixelOffset(R.dimen.bookshelf_footer_menu_padding)

        // Pads the edit footer by the bottom system-bar or cutout inset plus the fixed padding.
        // For example, with a padding of 16 and a bottom inset of 48, the top padding is 16 and
        // the bottom padding is 64.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bookshelfEditFooter) { view, windowInsets ->
            val padding =
                windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                ).apply {
                    // When all four insets are zero, the insets are consumed and the footer's
                    // existing padding is left as it is.
                    if (top == 0 && right == 0 && bottom == 0 && left == 0) return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                }
            view.setPadding(0, footerMenuPadding, 0, padding.bottom + footerMenuPadding)
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val converter = ShelfItemBindingModelConverter(context, true, false)

        // Replaces the fragment arguments with the fixed shelf id and type each time the view is
        // created.
        val args = bundleOf("BOOKSHELF_ID" to shelfId, "BOOKSHELF_TYPE" to "PURCHASED")
        arguments = args

        draggableShelfViewModel = ViewModelProvider(requireActivity())[DraggableShelfViewModel::class.java]

        // ItemAnimatorの変更アニメーションを抑制する
        (binding.swipeRefreshContent.bookshelfRecyclerView.itemAnimator as? DefaultItemAnimator)?.let {
            it.supportsChangeAnimations = false
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.defaultShelfViewModel = defaultShelfViewModel
        binding.purchasedShelfViewModel = purchasedShelfViewModel
        binding.mainShelfViewModel = mainShelfViewModel
        binding.shelfBlank.setViewModel(defaultShelfViewModel)
        binding.shelfFilterBlank.setViewModel(defaultShelfViewModel)
        binding.shelfHeaderMenuView.setViewModel(shelfHeaderViewModel)

        binding.shelfFilterBlank.filterEmptyMessage.text =
            ContextCompat.getString(requireContext(), R.string.bookshelf_filter_empty)
        defaultShelfViewModel.emptyDescription =
            ContextCompat.getString(requireContext(), R.string.bookshelf_filter_empty_sub_message)

        // リストが上にスクロール可能な間、またはドラッグ中はプルリフレッシュさせない
        binding.bookshelfSwipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            when {
                binding.swipeRefreshContent.bookshelfRecyclerView.canScrollVertically(-1) -> true
                // A null drag value counts as not dragging, so pull-to-refresh is then allowed.
                draggableShelfViewModel.onDragEvent.value == true -> true
                else -> false
            }
        }

        binding.swipeRefreshContent.setOnScrollListener(shelfHeaderViewModel)

        val onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(shelfItemBindingModel: ShelfItemBindingModel) {
                    onItemClick(shelfItemBindingModel)
                }

                override fun onItemLongSelected(shelfItemBindingModel: ShelfItemBindingModel): Boolean {
                    // 自由モードの時は長押しでの編集モード開始を抑止する
                    if (shelfHeaderViewModel.sortType.value == SortUtil.SortType.FREE) return false
                    // A null isEditing value is not false, so no editing request is sent then. The
                    // item is still toggled, which makes the long-pressed item the first checked
                    // one.
                    if (shelfHeaderViewModel.isEditing.value == false) {
                        mainShelfViewModel.notifyEditingModeRequested(
                            Editable.EditingMode.BOOK_EDIT,
                            Editable.EntryPoint.LONG_TAP,
                        )
                    }
                    defaultShelfViewModel.invertItemCheckState(shelfItemBindingModel)
                    return true
                }
            }

        recyclerViewHelper =
            ShelfRecyclerViewHelper(
                context,
                binding.swipeRefreshContent.bookshelfRecyclerView,
                converter,
                onItemSelectedListener,
            )

        val onDragEventListener =
            object : DraggableRecyclerViewHelper.OnDragEventListener {
                override fun onDragStart() {
                    // Marks the drag in the shared view model; the shelfItemList observer and
                    // showViews check this flag to hold back new lists.
                    draggableShelfViewModel.onDragEvent.value = true

                    // A list that was held back while editing is loaded now, before the drag
                    // reorders anything.
                    resumePendingRenewItems()
                }

                override fun onMove(
                    fromPosition: Int,
                    toPosition: Int,
                ) {
                    // ViewModel側のリストを先に更新
                    defaultShelfViewModel.swapShelfItem(fromPosition, toPosition)

                    // Adapter に「X番目がY番目に移動した」と通知。
                    draggableRecyclerViewHelper.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onDragEnd() {
                    draggableShelfViewModel.onDragEvent.value = false

                    // After the drag, the shelf is loaded again so the list reflects the stored
                    // order rather than only the local swaps.
                    reload()
                }
            }

        draggableRecyclerViewHelper =
            DraggableRecyclerViewHelper(
                binding.swipeRefreshContent.bookshelfRecyclerView,
                onDragEventListener,
            )

        shelfHeaderViewModel.shelfStyle.observe(viewLifecycleOwner) {
            applyShelfStyle()
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }

        shelfHeaderViewModel.sortType.observe(viewLifecycleOwner) { sortType ->
            recyclerViewHelper?.updateAnimationSetting(sortType == SortUtil.SortType.FREE)
            applySortType()
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }

        shelfHeaderViewModel.showFreeSortGuideDialogEvent.observe(viewLifecycleOwner) {
            GuideDialogFragment.show(parentFragmentManager)
        }

        shelfHeaderViewModel.isEditing.observe(viewLifecycleOwner) { isEditing ->
            recyclerViewHelper?.setEditing(isEditing)
        }

        shelfHeaderViewModel.showBottomSheetEvent.observe(viewLifecycleOwner) {
            val tag = "ShelfFilterBottomSheet"
            ShelfFilterBottomSheet().show(childFragmentManager, tag)
        }

        shelfHeaderViewModel.requestBookEdit.observe(viewLifecycleOwner) {
            mainShelfViewModel.notifyEditingModeRequested(Editable.EditingMode.BOOK_EDIT, Editable.EntryPoint.BUTTON)
        }

        // This collects in the view's lifecycleScope. Within any 300ms burst of filter changes,
        // only the last value reaches updateFilterStatus.
        viewLifecycleOwner.lifecycleScope.launch {
            shelfHeaderViewModel.filterStatus.asFlow()
                .debounce(300L)
                .collect { filterStatus ->
                    purchasedShelfViewModel.updateFilterStatus(filterStatus)
                }
        }

        // Sets the list's top padding to the header height. The list is then scrolled by the
        // header height when the old padding was larger, by minus the header height when it was
        // smaller, and by 0 when they are equal. Example: from 200 to 150, it scrolls by 150; from
        // 100 to 150, it scrolls by -150.
        shelfHeaderViewModel.headerMenuHeight.observe(viewLifecycleOwner) { headerMenuHeight ->
            binding.swipeRefreshContent.bookshelfRecyclerView.apply {
                val offset = paddingTop

                setPadding(0, headerMenuHeight, 0, 0)

                val scrollOffset =
                    when {
                        offset > headerMenuHeight -> {
                            headerMenuHeight
                        }
                        headerMenuHeight > offset -> {
                            -headerMenuHeight
                        }
                        else -> {
                            0
                        }
                    }

                scrollBy(0, scrollOffset)
            }
            shelfHeaderViewModel.resetHeaderScrollPosition()
        }

        defaultShelfViewModel.shelfItemList.observe(viewLifecycleOwner) { list ->
            // 編集中は通常の通知をブロック。
            if (!purchasedShelfViewModel.isReloadingFromUser && (isEditing || draggableShelfViewModel.onDragEvent.value == true)) return@observe
            recyclerViewHelper?.notifyNewItems(list)
        }

        defaultShelfViewModel.findContentEvent.observe(viewLifecycleOwner) {
            onShelfEventListener.onBlankShelfPromotionButtonClicked()
        }

        defaultShelfViewModel.refreshItemEvent.observe(viewLifecycleOwner) { id ->
            refreshLayout(id)
        }

        defaultShelfViewModel.onSwipeRefreshEvent.observe(viewLifecycleOwner) {
            onShelfEventListener.onSyncMyLibrary()
        }

        defaultShelfViewModel.addBookEvent.observe(viewLifecycleOwner) {
            // Marks the reload as user-initiated so that neither this observer chain nor showViews
            // holds it back during the move-from-purchased editing mode.
            purchasedShelfViewModel.isReloadingFromUser = true
            shelfHeaderViewModel.editingMode.value = Editable.EditingMode.MOVE_FROM_PURCHASED
            shelfHeaderViewModel.resetHeaderStyle()
            reload()
        }

        defaultShelfViewModel.checkedItemList.observe(viewLifecycleOwner) {
            // The toolbar title is updated only in editing mode.
            if (!isEditing) return@observe

            val text =
                when {
                    // More than 9999 checked items shows the max-count title, none shows the plain
                    // title, and any other count is formatted into the title. For example, 12
                    // items produce the count title with 12.
                    it.size > 9999 -> getString(R.string.bookshelf_edit_max_count_title)
                    it.isEmpty() -> getString(R.string.bookshelf_edit_title)
                    else -> getString(R.string.bookshelf_edit_count_title, it.size)
                }
            mainShelfViewModel.updateToolbarTitle(text)
        }

        purchasedShelfViewModel.run {
            itemListLoadedEvent.observe(viewLifecycleOwner) {
                showViews(it)
            }

            clearItemListEvent.observe(viewLifecycleOwner) {
                // Clears the shelf through the same path as a loaded list and then switches to the
                // blank view.
                updateShelfItems(emptyList())
                defaultShelfViewModel.showBlankView()
            }

            showSelectDestinationShelfDialogEvent.observe(viewLifecycleOwner) {
                SelectDestinationShelfDialog.show(shelfId, parentFragmentManager)
            }

            showDeleteDialogEvent.observe(viewLifecycleOwner) {
                showDeleteDialog()
            }

            showMenuEvent.observe(viewLifecycleOwner) {
                showMenu(it)
            }

            showReadingStatusUpdateDialogEvent.observe(viewLifecycleOwner) {
                DmmApplication.showSyncDialog(R.string.bookshelf_update_progress)
            }

            // Only a result for this shelf hides the sync dialog, shows the snackbar and ends
            // editing, but every result reloads. The snackbar count is read before editing is
            // ended, while the checked items are still held.
            changeToUnreadSuccess.observe(viewLifecycleOwner) { shelfId ->
                if (shelfId == this@PurchasedShelfFragment.shelfId) {
                    DmmApplication.hideSyncDialog()
                    showChangedUnreadSnackBar(deletableContents.size)
                    onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
                }
                reload()
            }

            changeToFinishedReadingSuccess.observe(viewLifecycleOwner) { shelfId ->
                if (shelfId == this@PurchasedShelfFragment.shelfId) {
                    DmmApplication.hideSyncDialog()
                    showChangedFinishedReadingSnackBar(deletableContents.size)
                    onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
                }
                reload()
            }

            // A failure only hides the dialog and does not reload.
            changeToUnreadOrFinishedReadingFailure.observe(viewLifecycleOwner) { shelfId ->
                if (shelfId == this@PurchasedShelfFragment.shelfId) {
                    DmmApplication.hideSyncDialog()
                }
            }

            requireReloadEvent.observe(viewLifecycleOwner) {
                reload()
            }

            requireRefreshEvent.observe(viewLifecycleOwner) { key ->
                refreshLayout(key)
            }
        }

        mainShelfViewModel.run {
            hiddenBooksSuccess.observe(viewLifecycleOwner) {
                // The first element of the pair is compared with this shelf's id; the header reset
                // and the reload happen for any shelf.
                if (it.first == shelfId) {
                    onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
                }

                shelfHeaderViewModel.resetHeaderScrollPosition()
                reload()
            }

            // This is observed with the view lifecycle as owner, so it stops with the view.
            // refreshLayout returns early when view is null.
            refresh.observe(viewLifecycleOwner) { key ->
                refreshLayout(key)
            }

            // CSAM の読み込み完了時に再読込する。
            isCsamLoadComplete.observe(viewLifecycleOwner) {
                // Repeats the load that reload skipped while the completion flag in
                // mainShelfViewModel was still unset.
                reload()
            }
        }

        // The find-content button is hidden for this shelf.
        defaultShelfViewModel.findContentVisible = false

        // Registers the layout listener that keeps the header height in the header view model
        // current; the headerMenuHeight observer above then adjusts the list padding.
        updateHeaderMenuHeight()
    }

    override fun reload() {
        // CSAM の読み込み完了前は何もしない。
        if (!mainShelfViewModel.isCsamRemediesLoadCompleted) return
        shelfHeaderViewModel.resetHeaderScrollPosition()
        purchasedShelfViewModel.loadPurchasedItemList()
    }

    /**
     * Unlike reload(), this keyed overload does not check the completion flag.
     */
    override fun reload(key: PrimaryKey) {
        shelfHeaderViewModel.resetHeaderScrollPosition()
        purchasedShelfViewModel.loadPurchasedItemList(key)
    }

    override fun moveCheckedContentsToShelf(destinationShelfId: Int) {
        // The count is taken before the move, because editing mode is ended afterwards.
        val count = defaultShelfViewModel.getCheckedItems().size
        val bookShelvesModel = defaultShelfViewModel.getBookShelf(destinationShelfId)
        if (bookShelvesModel != null) {
            // The snackbar appears only when the destination shelf is found and has a name; the
            // name is shortened with StringUtil.ellipsize at 10.
            bookShelvesModel.shelfName?.apply {
                SnackbarHelper.showSnackbar(
                    requireView(),
                    getString(
                        R.string.snackbar_message_add_book_to_another_shelf,
                        count,
                        StringUtil.ellipsize(this, 10),
                    ),
                )
            }
        }

        moveCheckedBooksToShelfInternal(shelfId, destinationShelfId)
    }

    // 何もしない。
    override fun moveCheckedContentsToPurchased(shelfName: String) {
    }

    /**
     * Ends editing mode first, then reports the number of deleted items that the caller passes in.
     */
    override fun onPostDeleteContents(count: Int) {
        onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
        SnackbarHelper.showSnackbar(
            requireView(),
            getString(R.string.bookshelf_delete_complete, count),
        )
    }

    override fun refresh() {
        // Pushes the stored list to the recycler helper directly, which bypasses the editing and
        // drag check in the shelfItemList observer. It does nothing when no list has been stored
        // yet.
        val currentList = defaultShelfViewModel.shelfItemList.value ?: return

        recyclerViewHelper?.notifyNewItems(currentList)
    }

    override fun refresh(key: PrimaryKey) {
        // 何もしない。
    }

    override fun requestItemFocus(itemKey: PrimaryKey?) {
        // A null key, or no stored list, leaves the scroll position unchanged.
        if (itemKey == null) return

        val currentList = defaultShelfViewModel.shelfItemList.value ?: return
        recyclerViewHelper?.scrollToItem(currentList, itemKey)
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

    /**
     * The order is header mode, then the view model, then unchecking on NONE, and last any reload
     * held back during editing.
     */
    override fun setEditingMode(mode: Editable.EditingMode) {
        shelfHeaderViewModel.editingMode.value = mode
        purchasedShelfViewModel.onEditingModeChange(mode)
        if (mode == Editable.EditingMode.NONE) defaultShelfViewModel.uncheckAllItems()
        filterItemsForEditing(mode)
    }

    override fun setSyncStatus(isSyncing: Boolean) {
        defaultShelfViewModel.updateSwipeRefreshStatus(isSyncing)
    }

    /**
     * Both header LiveData values must already be set, because the !! operator throws on null.
     * Dragging is turned on only for the FREE sort.
     */
    private fun applySortType() {
        val sortType = shelfHeaderViewModel.sortType.value
        val shelfStyle = shelfHeaderViewModel.shelfStyle.value

        defaultShelfViewModel.applySortType(sortType!!)
        recyclerViewHelper?.updateHeaderItemDecoration(shelfStyle!!, sortType)
        // Redraws the current list so the new sort and header decoration show at once.
        refresh()

        if (sortType == SortUtil.SortType.FREE) {
            draggableRecyclerViewHelper.setDraggable(true)
        } else {
            draggableRecyclerViewHelper.setDraggable(false)
        }
    }

    /**
     * Needs both sortType and shelfStyle set; the new style goes to both the recycler helper and
     * the drag helper.
     */
    private fun applyShelfStyle() {
        val sortType = shelfHeaderViewModel.sortType.value
        val shelfStyle = shelfHeaderViewModel.shelfStyle.value

        recyclerViewHelper?.updateShelfStyle(shelfStyle!!)
        recyclerViewHelper?.updateHeaderItemDecoration(shelfStyle!!, sortType!!)
        refresh()
        draggableRecyclerViewHelper.updateShelfStyle(shelfStyle!!)
    }

    private fun filterItemsForEditing(mode: Editable.EditingMode) {
        // Runs only when editing returns to NONE and a list was held back; any other mode keeps
        // the flag for later.
        if (mode != Editable.EditingMode.NONE || !isPendingRenewItems) return

        isPendingRenewItems = false
        reload()
    }

    private fun moveCheckedBooksToShelfInternal(
        oldShelfId: Int,
        newShelfId: Int,
    ) {
        val checkedList = defaultShelfViewModel.getCheckedItems()
        // Passes the checked items and both shelf ids to the view model, then ends editing mode,
        // which may uncheck the items.
        purchasedShelfViewModel.moveContentToShelf(checkedList, oldShelfId, newShelfId, onShelfEventListener)
        onShelfEventListener.onEditingModeRequested(Editable.EditingMode.NONE)
    }

    private fun onItemClick(shelfItemBindingModel: ShelfItemBindingModel) {
        // In editing mode a tap toggles the check state; otherwise, a series opens its own shelf
        // screen and a single volume goes to mainShelfViewModel.
        if (isEditing) {
            defaultShelfViewModel.invertItemCheckState(shelfItemBindingModel)
        } else {
            val item = shelfItemBindingModel.myLibraryItem

            if (item.isSeries) {
                val intent = SeriesShelfActivity.createIntent(requireContext(), item)
                // Started through the activity with request code 256, so the result is delivered
                // to the activity, not to this fragment.
                requireActivity().startActivityForResult(intent, 256)
            } else {
                mainShelfViewModel.onVolumeSelected(item)
            }
        }
    }

    /**
     * A key updates only the matching displayed item; no key redraws the whole list.
     */
    private fun refreshLayout(volumeIdToUpdate: PrimaryKey? = null) {
        // This guards calls that arrive without a view.
        if (view == null) return

        if (volumeIdToUpdate != null) {
            refreshMainContent(volumeIdToUpdate)
        } else {
            refresh()
        }
    }

    private fun refreshMainContent(volumeIdToUpdate: PrimaryKey) {
        val currentList = defaultShelfViewModel.shelfItemList.value ?: return

        recyclerViewHelper?.updateDisplayedItem(currentList, volumeIdToUpdate)
    }

    private fun resumePendingRenewItems() {
        // Called at drag start; it reloads only when a list was held back.
        if (!isPendingRenewItems) return

        isPendingRenewItems = false
        reload()
    }

    private fun showChangedFinishedReadingSnackBar(count: Int) {
        val message =
            getString(
                R.string.snackbar_message_change_to_finished_reading,
                count,
            )
        SnackbarHelper.showSnackbar(requireView(), message)
    }

    private fun showChangedUnreadSnackBar(count: Int) {
        val message = getString(R.string.snackbar_message_change_to_unread, count)
        SnackbarHelper.showSnackbar(requireView(), message)
    }

    /**
     * Choices come from the string array. Dialog id 102 identifies the result, and checkedItem -1
     * leaves no choice preselected.
     */
    private fun showDeleteDialog() {
        val items =
            requireContext()
                .resources
                .getStringArray(R.array.pref_entrys_purchased_delete_book)

        SimpleSingleChoiceDialog.show(
            id = 102,
            fm = parentFragmentManager,
            title = getString(R.string.dlg_delete_title),
            message = null,
            btnCancel = getString(R.string.dlg_button_cancel),
            choiceList = items,
            checkedItem = -1,
            args = Bundle(),
        )
    }

    private fun showMenu(view: View) {
        // Theme.DmmBooks.Material3を使用する
        val wrapper = ContextThemeWrapper(requireContext(), R.style.Theme_DmmBooks_Material3)
        // The popup uses the themed wrapper context. Each selection is forwarded with the
        // currently checked items, and the listener returns true to mark it handled.
        PopupMenu(wrapper, view).apply {
            menuInflater.inflate(R.menu.reading_state_edit_menu, menu)
            setOnMenuItemClickListener {
                purchasedShelfViewModel.onMenuSelected(it.itemId, deletableContents)
                true
            }
        }.show()
    }

    /**
     * Loaded lists are dropped when there is no user id, and onMenuIconStateChanged is then not
     * called.
     */
    private fun showViews(items: List<MyLibraryItem>) {
        val userId = defaultShelfViewModel.getUserId()
        if (userId.isNullOrEmpty()) return

        // The same rule as in the shelfItemList observer: editing or dragging holds the list back
        // unless the reload was started by the user.
        val isEditingBySwipe = !purchasedShelfViewModel.isReloadingFromUser && (isEditing || draggableShelfViewModel.onDragEvent.value == true)
        when {
            isEditingBySwipe -> {
                // 編集中にアイテムを保留。
                isPendingRenewItems = true
            }
            // An empty load shows the blank view and leaves isReloadingFromUser unchanged; only
            // the content branch resets it.
            items.isEmpty() -> {
                defaultShelfViewModel.showBlankView()
            }
            else -> {
                defaultShelfViewModel.showContentView()

                // The header filter is applied here, so an empty result after filtering reaches
                // updateShelfItems as the filter-empty case.
                val shelfItems = shelfHeaderViewModel.applyFilter(items)
                updateShelfItems(shelfItems)

                purchasedShelfViewModel.isReloadingFromUser = false
            }
        }

        onShelfEventListener.onMenuIconStateChanged()
    }

    private fun updateHeaderMenuHeight() {
        // A listener is added on each call, and every layout change reports the header height,
        // which feeds the headerMenuHeight observer.
        binding.shelfHeaderMenuView.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            shelfHeaderViewModel.updateHeaderHeight(binding.shelfHeaderMenuView.root.height)
        }
    }

    private fun updateShelfItems(shelfItems: List<MyLibraryItem>) {
        // Stores the list along with whether header editing is on; a null isEditing value counts
        // as not editing.
        defaultShelfViewModel.setShelfItemList(shelfItems, shelfHeaderViewModel.isEditing.value == true)

        if (shelfItems.isEmpty()) {
            defaultShelfViewModel.showFilterEmptyView()
            // フッターが非表示、または横画面でない場合は下部の余白を表示する
            val needEmptyBottomSpace = (purchasedShelfViewModel.footerVisible.value == false) || resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            defaultShelfViewModel.setVisibleEmptyBottomSpace(needEmptyBottomSpace)
        } else {
            defaultShelfViewModel.showContentView()
        }

        shelfHeaderViewModel.updateBookCount(shelfItems.size)

        // applySortType already calls refresh, so the list is redrawn twice here.
        applySortType()
        refresh()
    }

    companion object {
        @JvmStatic
        fun createInstance() = PurchasedShelfFragment()
    }
}
