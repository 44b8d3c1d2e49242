/*
 * Shows the volumes of one series as a bookshelf list. It ties three activity-shared view models
 * and one fragment-scoped header view model to a ShelfRecyclerViewHelper. onCreate reads the shelf
 * id, series key and optional item keys from the arguments, and on first creation it may open a
 * viewer. onViewCreated builds the views and the helper, then subscribes to LiveData. A loaded
 * series list flows through itemListLoadedEvent into updateShelfItems and then into
 * defaultShelfViewModel, whose shelfItemList observer redraws the helper. The SD-card receiver is
 * held on the activity-scoped seriesViewModel, so it outlives view recreation and is released only
 * when the view is torn down for good.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.shelf.Editable.EditingMode

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.databinding.FragmentSeriesShelfBinding
import com.galratix.app.dmmbooks.dialog.SeriesItemDetailDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.receiver.SdCardMountReceiver
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesDownloadViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Implements the shelf interfaces so the host activity can push sync status, trigger refreshes,
 * switch editing mode and delete the checked items.
 */
@AndroidEntryPoint
class SeriesShelfFragment : Hilt_SeriesShelfFragment(), HasSyncStatus,
    Refreshable, Editable, HasShelfId, HasDeletableContents, OnPostDeleteContentsListener {

    /**
     * Activity-scoped, so its loaded items and SD-card receiver survive configuration changes
     * along with defaultShelfViewModel and seriesDownloadViewModel.
     */
    private val seriesViewModel: SeriesShelfViewModel by activityViewModels()
    private val defaultShelfViewModel: DefaultShelfViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the other three, so the editing mode belongs to this shelf
     * screen alone.
     */
    private val shelfHeaderViewModel: ShelfHeaderViewModel by viewModels()
    private val seriesDownloadViewModel: SeriesDownloadViewModel by activityViewModels()
    private lateinit var binding: FragmentSeriesShelfBinding
    /**
     * Set in onAttach by casting the host context; every sync and menu-icon request goes through
     * it.
     */
    private lateinit var onShelfEventListener: OnShelfEventListener
    /**
     * Read from the "BOOKSHELF_ID" argument; onCreate rejects the default of 0.
     */
    override var shelfId: Int = 0
        private set
    /**
     * Created in onViewCreated. refresh, isEditing, applyShelfStyle and onConfigurationChanged all
     * dereference it and will throw if they run before that point.
     */
    private lateinit var recyclerViewHelper: ShelfRecyclerViewHelper
    private lateinit var seriesName: String
    private lateinit var seriesKey: SeriesKey

    /**
     * Does nothing until a style is known. Otherwise it restyles the helper and pushes the current
     * list again, so the visible items are rebound in the new style.
     */
    private fun applyShelfStyle() {
        seriesViewModel.shelfStyle.value?.let { shelfStyle ->
            recyclerViewHelper.updateShelfStyle(shelfStyle)
            refresh()
        }
    }

    /**
     * Forwards the current series sort order to the shared shelf view model. It is a no-op while
     * sortType is null.
     */
    private fun applySortType() {
        seriesViewModel.sortType.value?.let { sortType ->
            defaultShelfViewModel.applySortType(sortType)
        }
    }

    /**
     * Returns true only when DELETE narrowed the list, which tells setEditingMode to re-sort. NONE
     * reloads the full series instead and returns false. Any other mode throws.
     */
    private fun filterItemsForEditing(editingMode: EditingMode): Boolean {
        return when (editingMode) {
            EditingMode.NONE -> {
                reload()
                false
            }
            EditingMode.DELETE -> {
                // Keeps only purchased items. For example, 5 items with 3 purchased makes
                // updateShelfItems show 3 items and set the book count to 3. With no list loaded,
                // the result is false.
                defaultShelfViewModel.shelfItemList.value
                    ?.filter { it.myLibraryItem.isPurchased }
                    ?.map { it.myLibraryItem }
                    ?.let { purchasedItems ->
                        updateShelfItems(purchasedItems)
                        true
                    }
                    ?: false
            }
            else -> throw IllegalArgumentException("Unexpected EditingMode $editingMode")
        }
    }

    /**
     * In editing mode a tap toggles the item's check mark. Otherwise a purchased volume (non-empty
     * purchaseDate) goes to the download view model, and an unpurchased one opens the detail
     * dialog.
     */
    private fun onItemClick(item: ShelfItemBindingModel) {
        if (recyclerViewHelper.isEditing) {
            defaultShelfViewModel.invertItemCheckState(item)
        } else {
            val myLibraryItem = item.myLibraryItem

            if (myLibraryItem.purchaseDate.isNotEmpty()) {
                seriesDownloadViewModel.onVolumeSelected(myLibraryItem)
            } else {
                // If categoryId has not been loaded yet, the tap on an unpurchased item is
                // silently ignored.
                seriesViewModel.categoryId?.run {
                    SeriesItemDetailDialog.show(
                        parentFragmentManager,
                        myLibraryItem.primaryKey,
                        this
                    )
                }
            }
        }
    }

    /**
     * Redraws only the item with the given key, using the current list. It does nothing when no
     * list is loaded.
     */
    private fun refreshMainContent(key: PrimaryKey) {
        defaultShelfViewModel.shelfItemList.value?.let { shelfItemList ->
            recyclerViewHelper.updateDisplayedItem(shelfItemList, key)
        }
    }

    /**
     * The RECEIVER_NOT_EXPORTED overload exists only from API 33 (TIRAMISU). Older versions use
     * the two-argument form, which is why the lint warning is suppressed.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerSdCardMountReceiver() {
        // The receiver instance lives on the activity-scoped view model, so it is created once and
        // then reused until unregisterSdCardMountReceiver clears it.
        if (seriesViewModel.sdCardMountReceiver == null) {
            seriesViewModel.setSdCardMountInstance()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                seriesViewModel.sdCardMountReceiver, SdCardMountReceiver.createIntentFilter(),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                seriesViewModel.sdCardMountReceiver, SdCardMountReceiver.createIntentFilter()
            )
        }
    }

    private fun requestItemFocus(key: PrimaryKey) {
        defaultShelfViewModel.shelfItemList.value?.let { shelfItemList ->
            recyclerViewHelper.scrollToItem(shelfItemList, key)
        }
    }

    /**
     * The focus request is consumed once. The key is removed from the arguments even if it fails
     * to deserialize, so later list loads never scroll to it again.
     */
    private fun scrollToRequestedItemIfNeeded() {
        val arguments = requireArguments()
        if (arguments.containsKey(BUNDLE_KEY_FOCUS_ITEM_PRIMARY_KEY)) {
            val focusPrimaryKey: PrimaryKey? = BundleCompat.getSerializable(
                arguments, BUNDLE_KEY_FOCUS_ITEM_PRIMARY_KEY, PrimaryKey::class.java
            )
            if (focusPrimaryKey != null) {
                requestItemFocus(focusPrimaryKey)
            }
            arguments.remove(BUNDLE_KEY_FOCUS_ITEM_PRIMARY_KEY)
        }
    }

    /**
     * The count fills a placeholder in the string resource, for example 3 gives a message about
     * three volumes.
     */
    private fun showChangedFinishedReadingSnackBar(changedFinishedReadingCount: Int) {
        SnackbarHelper.showSnackbar(
            requireView(),
            getString(
                R.string.snackbar_message_change_to_finished_reading,
                changedFinishedReadingCount
            )
        )
    }

    private fun showChangedUnreadSnackBar(changedUnreadCount: Int) {
        SnackbarHelper.showSnackbar(
            requireView(),
            getString(R.string.snackbar_message_change_to_unread, changedUnreadCount)
        )
    }

    /**
     * The theme wrapper makes the popup use the Material3 style. The chosen item id and the
     * checked items go to the series view model, and returning true marks the click as handled.
     */
    private fun showMenu(view: View) {
        val context = ContextThemeWrapper(requireContext(), R.style.Theme_DmmBooks_Material3)
        val popupMenu = PopupMenu(context, view)
        popupMenu.menuInflater.inflate(R.menu.reading_state_edit_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            seriesViewModel.onMenuSelected(menuItem.itemId, deletableContents)
            true
        }
        popupMenu.show()
    }

    /**
     * Unregisters only when an instance exists, then clears it so the next registration builds a
     * new receiver. Unregistering a receiver that is not registered would throw.
     */
    private fun unregisterSdCardMountReceiver() {
        seriesViewModel.sdCardMountReceiver?.let { sdCardMountReceiver ->
            requireActivity().unregisterReceiver(sdCardMountReceiver)
            seriesViewModel.sdCardMountReceiver = null
        }
    }

    /**
     * Order matters here. The list is stored with the current editing flag, the header count is
     * set from the list size, and only then is the sort reapplied and the list redrawn.
     */
    private fun updateShelfItems(shelfItemList: List<MyLibraryItem>) {
        defaultShelfViewModel.setShelfItemList(
            shelfItemList, shelfHeaderViewModel.isEditing.value == true
        )
        // 本棚タイトル
        seriesViewModel.updateBookCount(shelfItemList.size)
        applySortType()
        refresh()
    }

    /**
     * Drops the cached items for this series and loads them again. The new list arrives through
     * itemListLoadedEvent.
     */
    fun changePurchasedFilter() {
        seriesViewModel.clearItem(seriesKey)
        seriesViewModel.loadSeriesItemList()
    }

    /**
     * The currently checked items. The reading-state snackbars also use this list to count how
     * many items changed.
     */
    override val deletableContents: List<MyLibraryItem>
        get() = defaultShelfViewModel.getCheckedItems()

    /**
     * Editing is offered only while at least one downloaded item exists.
     */
    override val isEditable: Boolean
        get() = defaultShelfViewModel.isDownloadedItemExists()

    override val isEditing: Boolean
        get() = recyclerViewHelper.isEditing

    /*
     * Fragment overrides.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement OnShelfEventListener.
        onShelfEventListener = context as OnShelfEventListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the helper adapt the list layout to the new configuration. This needs
        // recyclerViewHelper to be initialised already.
        recyclerViewHelper.onConfigurationChanged()
    }

    /**
     * コンストラクタに引数を渡せないので、引数はargumentsから受け取ります。
     * 本棚IDが無いのは無効なので例外をスローする。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the series-name argument is missing.
        seriesName = requireArguments().getString(BUNDLE_KEY_SERIES_NAME) as String
        val openTriggeredKey: PrimaryKey? = BundleCompat.getSerializable(
            requireArguments(), BUNDLE_KEY_OPEN_TRIGGERED_PRIMARY_KEY, PrimaryKey::class.java
        )
        // A synchronous repository lookup. With no trigger key the target stays null and no viewer
        // is opened.
        val targetItem = openTriggeredKey?.run {
            MyLibraryRepository().blockingFindByPrimaryKey(this)
        }

        // 初回のみ、ダウンロード後にビューワー起動を要求されていれば立ち上げる
        if (savedInstanceState == null && targetItem != null) {
            // Rental items open in the browser viewer, and other items use local browsing. The
            // savedInstanceState check above stops this from repeating after recreation.
            if (targetItem.isRental) {
                seriesDownloadViewModel.openBrowserViewer(targetItem)
            } else {
                seriesDownloadViewModel.onLocalBrowsingSelected(targetItem)
            }
        }
        // A missing id falls back to 0, which the require below rejects with
        // IllegalArgumentException.
        shelfId = requireArguments().getInt("BOOKSHELF_ID", 0)
        // The cast throws when the series key is absent or null, so createInstance must be given a
        // non-null seriesKey.
        seriesKey = requireArguments().getSerializable("SERIES_KEY") as SeriesKey
        require(shelfId != 0) { "shelfId is UNUSED_BOOKSHELF_ID" }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSeriesShelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // A null activity also skips cleanup, because null == false is false.
        with(activity) {
            // Activityが画面回転とかでまだ生きてるなら画面を消すだけなので何もしない
            if (this?.isChangingConfigurations == false) {
                // On a real teardown the cached series items are cleared and the receiver is
                // released. During rotation both are kept, because the activity-scoped view models
                // survive it.
                seriesViewModel.clearItem(seriesKey)
                unregisterSdCardMountReceiver()
            }
        }
        super.onDestroyView()
    }

    /**
     * Leaving editing mode reloads the full series, then a snackbar reports how many items were
     * deleted.
     */
    override fun onPostDeleteContents(deleteContentsCount: Int) {
        // 本棚編集モードを戻す
        setEditingMode(EditingMode.NONE)

        SnackbarHelper.showSnackbar(
            requireView(),
            getString(R.string.bookshelf_delete_complete, deleteContentsCount),
        )
    }

    override fun onResume() {
        super.onResume()
        // Pushes the current list to the helper again whenever the screen returns to the
        // foreground.
        refresh()
    }

    /**
     * ダウンロードのライフサイクル周りの実装です。
     */
    override fun onStart() {
        super.onStart()
        // Download observation runs only between onStart and onStop, and is stopped again in
        // onStop below.
        seriesViewModel.startObservingDownload()
    }

    override fun onStop() {
        super.onStop()
        seriesViewModel.stopObservingDownload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireContext()
        val shelfItemBindingModelConverter = ShelfItemBindingModelConverter(
            context, false, true, true,
        )

        // 本棚アイテム表示設定
        binding.apply {
            // Lets the layout's data bindings observe LiveData for the lifetime of the view.
            lifecycleOwner = viewLifecycleOwner
            this.defaultShelfViewModel = this@SeriesShelfFragment.defaultShelfViewModel
            this.seriesShelfViewModel = this@SeriesShelfFragment.seriesViewModel
            // Removing the item animator turns off change animations when items are rebound.
            swipeRefreshContent.bookshelfRecyclerView.itemAnimator = null
            swipeRefreshContent.setOnScrollListener(this@SeriesShelfFragment.seriesViewModel)
            shelfHeaderMenuViewSeries.viewModel = this@SeriesShelfFragment.seriesViewModel
            // A one-shot listener that removes itself first so it runs only once. It pads the
            // list's top by the header height and scrolls back by the same amount, so the first
            // item starts below the header. For example, a 120px header gives paddingTop 120 and
            // scrollBy(0, -120).
            shelfHeaderMenuViewSeries.root.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    shelfHeaderMenuViewSeries.root.removeOnLayoutChangeListener(this)
                    this@SeriesShelfFragment.seriesViewModel.headerHeight =
                        shelfHeaderMenuViewSeries.root.height
                    swipeRefreshContent.bookshelfRecyclerView.run {
                        setPadding(0, this@SeriesShelfFragment.seriesViewModel.headerHeight, 0, 0)
                        scrollBy(0, -this@SeriesShelfFragment.seriesViewModel.headerHeight)
                    }
                }
            })
            // Returning true while the list can still scroll up blocks pull-to-refresh, so a
            // refresh can start only at the top of the list.
            bookshelfSwipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
                swipeRefreshContent.bookshelfRecyclerView.canScrollVertically(-1)
            }
        }

        // 長押しで削除用の編集モードを開始する
        val onItemSelectedListener: OnItemSelectedListener = object : OnItemSelectedListener {
            // Long presses on unpurchased items are not consumed. Otherwise the fragment enters
            // DELETE mode if it is not editing, and only then toggles the pressed item. That order
            // matters because setEditingMode unchecks everything.
            override fun onItemLongSelected(item: ShelfItemBindingModel): Boolean {
                if (item.isNotPurchasedIconVisible) {
                    return false
                } else if (shelfHeaderViewModel.isEditing.value == false) {
                    setEditingMode(EditingMode.DELETE)
                }
                defaultShelfViewModel.invertItemCheckState(item)
                return true
            }

            override fun onItemSelected(item: ShelfItemBindingModel) {
                onItemClick(item)
            }
        }
        // The helper must exist before the observers below fire, since several of them call it.
        recyclerViewHelper = ShelfRecyclerViewHelper(
            context, binding.swipeRefreshContent.bookshelfRecyclerView,
            shelfItemBindingModelConverter, onItemSelectedListener
        )
        binding.swipeRefreshContent.bookshelfRecyclerView
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Once the list is back at its top, the header's scroll offset is reset.
                    if (!recyclerView.canScrollVertically(-1)) {
                        seriesViewModel.resetHeaderScrollPosition()
                    }
                }
            })

        /*
         * Subscribe to binding live data.
         */

        // 本棚のデータ変更をRecyclerViewヘルパーに通知する
        defaultShelfViewModel.shelfItemList.observe(viewLifecycleOwner) { shelfItemList ->
            recyclerViewHelper.notifyNewItems(shelfItemList)
            // Each new list also reaches the download view model so it can track per-item download
            // state.
            seriesDownloadViewModel.onShelfItemChanged(shelfItemList)
        }
        defaultShelfViewModel.refreshItemEvent.observe(viewLifecycleOwner) { primaryKey ->
            refresh(primaryKey)
        }
        // A pull-to-refresh asks the host to sync the library instead of reloading locally.
        defaultShelfViewModel.onSwipeRefreshEvent.observe(viewLifecycleOwner) {
            onShelfEventListener.onSyncMyLibrary()
        }
        defaultShelfViewModel.isShelfEditable.observe(viewLifecycleOwner) {
            seriesDownloadViewModel.setEditable(it)
        }

        // 編集モードの変化をダウンロードViewModelと一覧に反映する
        shelfHeaderViewModel.isEditing.observe(viewLifecycleOwner) { isEditing ->
            seriesDownloadViewModel.setEditing(isEditing)
            // Every editing toggle switches the helper's mode and redraws the list.
            recyclerViewHelper.setEditing(isEditing)
            refresh()
        }
        // A sort change is applied, the header is reset, and an analytics event records the new
        // sort type.
        seriesViewModel.sortType.observe(viewLifecycleOwner) { sortType ->
            applySortType()
            seriesViewModel.resetHeaderScrollPosition()
            FirebaseAnalyticsManager.sendActionEventSeriesChangeSort(
                sortType,
                requireContext(),
            )
        }
        seriesViewModel.shelfStyle.observe(viewLifecycleOwner) {
            applyShelfStyle()
            seriesViewModel.resetHeaderScrollPosition()
        }
        // Clears any pending focus request, so the next list load does not scroll to it.
        seriesViewModel.removeFocusItemEvent.observe(viewLifecycleOwner) {
            // フォーカス要求を破棄する
            requireArguments().remove(BUNDLE_KEY_FOCUS_ITEM_PRIMARY_KEY)
        }
        // While editing, the loaded list does not replace the filtered, checked list. The content
        // view, focus request and menu icons are still updated.
        seriesViewModel.itemListLoadedEvent.observe(viewLifecycleOwner) { shelfItemList ->
            defaultShelfViewModel.showContentView()

            if (!recyclerViewHelper.isEditing) {
                updateShelfItems(shelfItemList)
            }
            scrollToRequestedItemIfNeeded()
            onShelfEventListener.onMenuIconStateChanged()
        }

        // メニューアイコンを更新する
        seriesViewModel.requireMenuIconUpdateEvent.observe(viewLifecycleOwner) {
            onShelfEventListener.onMenuIconStateChanged()
        }

        // 本棚全体を再読込要求
        seriesViewModel.requireReloadEvent.observe(viewLifecycleOwner) {
            // A full reload followed by a menu-state update for a finished download.
            reload()

            // ダウンロード完了後にメニューの状態を更新
            seriesDownloadViewModel.setMenuStateDownloadFinish()
        }

        // 部分更新要求。
        seriesViewModel.requireRefreshEvent.observe(viewLifecycleOwner) { primaryKey ->
            refresh(primaryKey)
        }

        // 削除確認ダイアログを表示する
        seriesViewModel.showDeleteDialogEvent.observe(viewLifecycleOwner) {
            // Asks for delete confirmation with dialog id 100 and an empty extras bundle.
            SimpleYesNoDialog.show(
                100,
                parentFragmentManager,
                getString(R.string.bookshelf_delete_confirm_title),
                getString(R.string.bookshelf_delete_confirm_message),
                getString(R.string.dlg_button_ok),
                getString(R.string.dlg_button_cancel),
                bundleOf()
            )
        }
        seriesViewModel.showMenuEvent.observe(viewLifecycleOwner) { view ->
            showMenu(view)
        }
        seriesViewModel.showReadingStatusUpdateDialogEvent.observe(viewLifecycleOwner) {
            // Shows a progress dialog, which the success and failure observers below hide.
            DmmApplication.showSyncDialog(R.string.bookshelf_update_progress)
        }
        seriesViewModel.changeToUnreadSuccess.observe(viewLifecycleOwner) {
            // These events carry a shelf id, so only those meant for the series shelf are handled.
            // The count is read before setEditingMode unchecks everything; with 4 checked, the
            // snackbar reports 4.
            if (it == BookshelfModel.ShelfType.SERIES.shelfId) {
                DmmApplication.hideSyncDialog()
                showChangedUnreadSnackBar(deletableContents.size)
                setEditingMode(EditingMode.NONE)
            }
        }
        seriesViewModel.changeToFinishedReadingSuccess.observe(viewLifecycleOwner) {
            if (it == BookshelfModel.ShelfType.SERIES.shelfId) {
                DmmApplication.hideSyncDialog()
                showChangedFinishedReadingSnackBar(deletableContents.size)
                setEditingMode(EditingMode.NONE)
            }
        }
        // A failure only hides the progress dialog, and editing mode and the checked items stay as
        // they are.
        seriesViewModel.changeToUnreadOrFinishedReadingFailure.observe(viewLifecycleOwner) {
            if (it == BookshelfModel.ShelfType.SERIES.shelfId) {
                DmmApplication.hideSyncDialog()
            }
        }
        // An SD-card mount change triggers a library sync through the host.
        seriesViewModel.sdCardStateChanged.observe(viewLifecycleOwner) {
            onShelfEventListener.onSyncMyLibrary()
        }

        // 初回読込
        seriesViewModel.loadCategoryId()
        seriesViewModel.addBuyLaterResultMessage.observe(viewLifecycleOwner) {
            SnackbarHelper.showSnackbar(requireView(), it)
        }
        // The failure message is shown in a dialog that cannot be dismissed by cancelling.
        seriesViewModel.addBuyLaterErrorMessage.observe(viewLifecycleOwner) {
            val errorMessage = getString(R.string.app_error_title_add_buy_later)
            val uiState = SimpleMessageDialogUiStateImpl(
                title = errorMessage, message = it, cancelable = false
            )
            SimpleMessageDialog.show(parentFragmentManager, uiState)
        }
        seriesViewModel.sendScreenEvent(requireActivity())

        // ＳＤカードの状態変化を受け取るレシーバを登録する
        registerSdCardMountReceiver()
    }

    /*
     * HasSyncStatus overrides.
     */
    override fun setSyncStatus(isSyncing: Boolean) {
        // Shows or hides the swipe-refresh spinner to match the sync state.
        defaultShelfViewModel.updateSwipeRefreshStatus(isSyncing)
    }

    /*
     * Refreshable overrides.
     */
    override fun refresh() {
        // Redraws from the list already in memory without reloading. It does nothing before the
        // first load.
        defaultShelfViewModel.shelfItemList.value?.let { shelfItemList ->
            recyclerViewHelper.notifyNewItems(shelfItemList)
        }
    }

    override fun refresh(primaryKey: PrimaryKey) {
        refreshMainContent(primaryKey)
    }

    /**
     * Resets the header and requests a fresh series list, which arrives through
     * itemListLoadedEvent.
     */
    override fun reload() {
        seriesViewModel.resetHeaderScrollPosition()
        seriesViewModel.loadSeriesItemList()
    }

    override fun reload(primaryKey: PrimaryKey) {}

    /*
     * Editable overrides.
     */
    override fun setEditingMode(editingMode: EditingMode) {
        // The steps run in order: store the mode, inform the series view model, clear all checks,
        // then filter. Only the DELETE path sorts again here, because the NONE path reloads.
        shelfHeaderViewModel.editingMode.value = editingMode
        seriesViewModel.onEditingModeChange(editingMode)
        defaultShelfViewModel.uncheckAllItems()
        if (filterItemsForEditing(editingMode)) {
            applySortType()
        }
    }

    fun resetHeaderScrollPosition() = seriesViewModel.resetHeaderScrollPosition()

    companion object {

        // The "BOOKSHELF_ID" and "SERIES_KEY" literals are repeated in createInstance and onCreate
        // and must stay identical.
        private const val BUNDLE_KEY_OPEN_TRIGGERED_PRIMARY_KEY = "DOWNLOAD_TRIGGERED_KEY"
        private const val BUNDLE_KEY_FOCUS_ITEM_PRIMARY_KEY = "BUNDLE_KEY_FOCUS_ITEM"
        private const val BUNDLE_KEY_SERIES_NAME = "SERIES_NAME"

        @JvmStatic
        fun createInstance(
            shelfId: Int, seriesName: String,
            openTriggeredKey: PrimaryKey?,
            focusPrimaryKey: PrimaryKey?,
            seriesKey: SeriesKey?
        ): SeriesShelfFragment {
            // Packs every argument into the bundle, with null stored for the optional keys. The
            // fragment reads them back in onCreate.
            return SeriesShelfFragment().apply {
                arguments = bundleOf(
                    "BOOKSHELF_ID" to shelfId,
                    BUNDLE_KEY_SERIES_NAME to seriesName,
                    BUNDLE_KEY_OPEN_TRIGGERED_PRIMARY_KEY to openTriggeredKey,
                    BUNDLE_KEY_FOCUS_ITEM_PRIMARY_KEY to focusPrimaryKey,
                    "BOOKSHELF_TYPE" to "SERIES",
                    "SERIES_KEY" to seriesKey,
                )
            }
        }
    }
}
