/*
 * Runs the library tab: a ViewPager of shelf pages fed by a ShelfPagerAdapter built from
 * LibraryViewModel.shelfList, with a tab strip whose custom tab views are rebuilt after every
 * adapter change. Toolbar clicks, editing-mode requests, reloads and passcode results arrive as
 * LiveData events from the activity-scoped MainShelfViewModel, and most of them are acted on only
 * when they carry the library tab id. Shelf creation, editing, deletion and content moves come
 * back from child dialogs through the listener interfaces this class implements. Creating or
 * locking a shelf first checks that a passcode is ready; if it is not, the code asks for passcode
 * setup with a request code and finishes the pending step when onPasscodeSetupComplete returns
 * that code. After the shelf list changes, the adapter is detached, refilled and reattached, and
 * the previously selected shelf is chosen again by its id.
 */
package com.galratix.app.dmmbooks.shelf.library

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.converter.BookshelfConverter
import com.galratix.app.dmmbooks.databinding.FragmentLibraryBinding
import com.galratix.app.dmmbooks.dialog.CreateOrEditShelfDialog
import com.galratix.app.dmmbooks.dialog.SelectDestinationShelfDialog
import com.galratix.app.dmmbooks.dialog.SimpleSingleChoiceDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.navigation.BottomNavigationBehavior
import com.galratix.app.dmmbooks.shelf.ContentsMover
import com.galratix.app.dmmbooks.shelf.DeleteDownloadedContentsTask
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.Editable.EditingMode
import com.galratix.app.dmmbooks.shelf.Editable.EntryPoint
import com.galratix.app.dmmbooks.shelf.HasDeletableContents
import com.galratix.app.dmmbooks.shelf.HasShelfId
import com.galratix.app.dmmbooks.shelf.HasSyncStatus
import com.galratix.app.dmmbooks.shelf.ItemFocusable
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.galratix.app.dmmbooks.shelf.OnPostDeleteContentsListener
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.shelf.Refreshable
import com.galratix.app.dmmbooks.shelf.SearchShelfActivity
import com.galratix.app.dmmbooks.shelf.SeriesShelfActivity
import com.galratix.app.dmmbooks.shelf.ShelfListBottomSheet
import com.galratix.app.dmmbooks.shelf.ShelfPagerAdapter
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel.ShelfType
import com.galratix.app.dmmbooks.shelf.model.converter.BookshelfModelConverter
import com.galratix.app.dmmbooks.shelf.viewmodel.DraggableShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.galratix.app.dmmbooks.util.MenuUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.ThreadManager
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * マイライブラリを表示する [androidx.fragment.app.Fragment].
 */
@SuppressWarnings(
    "LargeClass", "TooManyFunctions",
    "MagicNumber",
    "FunctionMaxLength",
)
/**
 * Hilt_LibraryFragment is the Hilt-generated superclass that makes this fragment injectable. The
 * dialog listener interfaces are how the shelf dialogs report back, and the code here always shows
 * those dialogs on childFragmentManager.
 */
@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment(), BottomNavigationBehavior,
    CreateOrEditShelfDialog.OnCreateOrEditBookshelfListener,
    SelectDestinationShelfDialog.OnDestinationShelfSelectListener,
    SimpleYesNoDialog.OnYesNoClickListener,
    SimpleSingleChoiceDialog.OnChoiceClickListener {

    companion object {
        /**
         * These tags are used for every childFragmentManager.findFragmentByTag lookup. The
         * create/edit tag also doubles as the fragment-result key sent to the shelf list sheet.
         * Whether the DIALOG_SHELF_LIST tag is present is all that isShowingShelfList checks.
         */
        private const val DIALOG_CREATE_OR_EDIT_BOOKSHELF = "create_or_edit_shelf"
        private const val DIALOG_DESTINATION_SHELF_SELECT = "select_destination_shelf"
        private const val DIALOG_SHELF_LIST = "ShelfListBottomSheet"

        /**
         * This length limit goes to StringUtil.ellipsize when the deleted shelf's name is put into
         * the snackbar text.
         */
        private const val SNACKBAR_MESSAGE_MAX = 10

        /**
         * Each code is passed to requestSetupPasscode and matched again in onPasscodeSetupComplete
         * and onPasscodeCancel, where it selects the step to finish or undo. The four steps are:
         * create a locked shelf, edit a shelf into a locked one, turn locking on from the menu,
         * and create a locked shelf while moving checked contents. Any other code reaching those
         * observers throws IllegalArgumentException.
         */
        private const val REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF = 1284
        private const val REQUEST_CODE_PASSCODE_EDIT_LOCKED_SHELF = 1285
        private const val REQUEST_CODE_PASSCODE_UPDATE_SHELF_LOCKING_ON = 1286
        private const val REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF_MOVING_CONTENTS = 1287

        /**
         * REQUEST_CODE_BOOKSHELF_DELETE tags the yes/no dialog shown by showDeleteBookshelfDialog
         * and is matched in onYesNoPositiveClick. REQUEST_CODE_SHELF_DELETE is matched only in
         * onSingleChoiceClick.
         */
        private const val REQUEST_CODE_BOOKSHELF_DELETE = 10008
        private const val REQUEST_CODE_SHELF_DELETE = 102

        /**
         * These codes are passed to the activity's startActivityForResult rather than the
         * fragment's, so the results go to the activity.
         */
        private const val REQUEST_CODE_SERIES_SHELF = 256
        private const val REQUEST_CODE_SEARCH_SHELF = 512
    }

    override val visibleMenuIdList: List<Int> = emptyList()

    /**
     * This sentinel is compared with pagerAdapter.findPosition results. The shelf-list result
     * listener compares with the literal -1 instead.
     */
    private val SHELF_NOT_FOUND = -1

    /**
     * The callback is created enabled but has no effect until updateBackPressedCallback adds it to
     * the dispatcher. While it is registered it consumes every back press. It leaves editing mode
     * only when the current page is an Editable that is editing, and it always asks for a toolbar
     * menu refresh.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = currentScreen()
            if (fragment is Editable && fragment.isEditing) {
                mainShelfViewModel.notifyEditingModeRequested(
                    EditingMode.NONE,
                    EntryPoint.NONE,
                )
            }
            mainShelfViewModel.notifyMenuIconStateChanged()
        }
    }

    private var _binding: FragmentLibraryBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView. Reading it outside that
     * window throws, which is why every observer below is bound to viewLifecycleOwner.
     */
    private val binding get() = _binding!!

    private val libraryViewModel by viewModels<LibraryViewModel>()
    /**
     * mainShelfViewModel is shared with the activity and the other bottom tabs, so its events
     * carry tab ids that the observers filter on. The other two view models are scoped to this
     * fragment.
     */
    private val mainShelfViewModel by activityViewModels<MainShelfViewModel>()
    private val draggableShelfViewModel by viewModels<DraggableShelfViewModel>()
    /**
     * The adapter is created lazily and lives as long as the fragment, not the view. Each rebuild
     * path therefore clears it before adding shelves, so a recreated view does not show
     * duplicates. Because it uses childFragmentManager, the shelf pages are children of this
     * fragment.
     */
    private val pagerAdapter by lazy { ShelfPagerAdapter(childFragmentManager, LibraryPagerListener(this)) }
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Selecting a page changes currentShelf(), and the menu depends on the shelf type and lock
        // state, so the menu is re-evaluated.
        override fun onPageSelected(position: Int) {
            mainShelfViewModel.notifyMenuIconStateChanged()
        }

        // The menu is also refreshed when the scroll state changes, so it keeps following the page
        // as dragging starts and settles.
        override fun onPageScrollStateChanged(state: Int) {
            mainShelfViewModel.notifyMenuIconStateChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLibraryBinding.inflate(inflater, container, /* attachToRoot = */ false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = libraryViewModel

        // The pager and adapter must exist before the observers below, because those observers
        // call currentShelf() and currentScreen(), which read binding.dmmbooksPager and
        // pagerAdapter.
        setupViewPager()
        setShelfListBottomSheetResultListener()

        observeLibraryViewModel()
        observeMainShelfViewModel()
        observeDraggableShelfViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Registers the back press callback again when back presses still have to be handled.
        if (libraryViewModel.shouldHandleBackPressed.value == true) {
            // updateBackPressedCallback removes the callback before adding it, so this does not
            // register it twice. Adding it again makes it the most recently added callback, which
            // the dispatcher tries first.
            updateBackPressedCallback(true)
        }
    }

    /**
     * When the current page is editing, every library menu item gets the same status. Otherwise
     * the status depends on login state and on the selected shelf's type and lock flag.
     */
    override fun applyMenuItemStatus(toolbarMenu: Menu) {
        val fragment = currentScreen()
        if (fragment is Editable && fragment.isEditing) {
            setMenuItemStatusByEditing(toolbarMenu)
        } else {
            setMenuItemStatusByLoggedIn(toolbarMenu)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onShelfNameTextChanged(
        dialog: AlertDialog?,
        inputtedText: String?,
        origText: String?,
    ) {
        // The previous error is cleared first so that a name which is no longer a duplicate loses
        // its message.
        val textInputLayout = dialog?.findViewById<TextInputLayout>(R.id.dialog_text_input_layout)
        textInputLayout?.error = null

        val button = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        // Empty input disables the confirm button; the duplicate check below can only disable it
        // further.
        button?.isEnabled = !inputtedText.isNullOrEmpty()

        // A name equal to the original is not treated as a duplicate. For example, origText "A"
        // and input "A" keeps the button enabled even though a shelf named "A" exists, while input
        // "B" is blocked if another shelf is named "B".
        if (inputtedText != origText && libraryViewModel.existsSameBookshelf(inputtedText)) {
            textInputLayout?.error = getString(R.string.bookshelf_shelf_name_overlap)
            button?.isEnabled = false
        }
    }

    /** Called when creating a new bookshelf is requested from [CreateOrEditShelfDialog]. */
    override fun onCreateNewBookshelfRequested(
        title: String,
        isLocked: Boolean,
        moveContents: Boolean,
        mode: CreateOrEditShelfDialog.Mode?,
    ): Boolean {
        // Returning false means the shelf was not created yet. onPasscodeSetupComplete later reads
        // the title from the create/edit dialog, still found by its tag, and completes the
        // creation.
        Timber.d("title=%s lock=%b move=%b", title, isLocked, moveContents)

        if (isLocked && !PasscodeUtil.isPasscodeReady(requireContext())) {
            val requestCode = when (moveContents) {
                true -> REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF_MOVING_CONTENTS
                false -> REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF
            }
            mainShelfViewModel.requestSetupPasscode(requestCode)
            return false
        }

        // The source shelf and entry point are captured before createNewBookshelf, because that
        // call can move the pager to the new shelf and change what currentShelf() returns.
        val fromShelf = currentShelf()
        val entryPoint = mainShelfViewModel.entryPoint
        createNewBookshelf(title, isLocked, moveContents)

        if (moveContents) {
            // This is a hard cast, so it throws if the destination dialog is not registered under
            // its tag whenever moveContents is true.
            val dialog = childFragmentManager.findFragmentByTag(DIALOG_DESTINATION_SHELF_SELECT) as SelectDestinationShelfDialog
            dialog.safeDismiss()
        }
        // A plain create while the shelf list sheet is open sends the result to the sheet.
        // Otherwise CREATE and CREATE_FOR_MOVING log an analytics event. Any other mode, including
        // null, sends neither.
        if (isShowingShelfList() && mode == CreateOrEditShelfDialog.Mode.CREATE) {
            sendCreateShelfResultToShelfList(isLocked, title)
        } else if (mode == CreateOrEditShelfDialog.Mode.CREATE || mode == CreateOrEditShelfDialog.Mode.CREATE_FOR_MOVING) {
            libraryViewModel.sendActionEventCreateUserShelf(isLocked, fromShelf, entryPoint)
        }
        // The adapter and tab views are refreshed here on every successful path, including the
        // paths where createNewBookshelf did not add a page.
        pagerAdapter.notifyDataSetChanged()
        setCustomTabView()

        return true
    }

    /** Called when editing a bookshelf is requested from [CreateOrEditShelfDialog]. */
    override fun onEditBookshelfRequested(
        shelfId: Int,
        title: String,
        isLocked: Boolean,
    ): Boolean {
        Timber.d("title=%s lock=%b", title, isLocked)
        // editCurrentShelf picks the sheet's selected shelf when the shelf list is open. The check
        // throws if that shelf is not the one the dialog is editing.
        val editingShelf = editCurrentShelf()
        check(editingShelf.shelfId == shelfId)

        if (isLocked && !PasscodeUtil.isPasscodeReady(requireContext())) {
            mainShelfViewModel.requestSetupPasscode(REQUEST_CODE_PASSCODE_EDIT_LOCKED_SHELF)
            return false
        }

        // Unlocking an already locked shelf needs a permit first. The onUnlockShelf observer later
        // finds this dialog, applies the edit with isLocked false and dismisses it. Until then
        // false is returned and nothing is saved.
        if (editingShelf.isLocked && isLocked.not()) {
            mainShelfViewModel.requestUnlockShelfPermit()
        } else {
            editBookshelf(shelfId, title, isLocked)
            return true
        }

        return false
    }

    override fun onSelectDestinationShelf(destinationShelfId: Int) {
        Timber.d("destinationShelfId=%d", destinationShelfId)
        (childFragmentManager.findFragmentByTag(DIALOG_DESTINATION_SHELF_SELECT) as? SelectDestinationShelfDialog)?.safeDismiss()
        val entryPoint = mainShelfViewModel.entryPoint
        val fragment = currentScreen()
        // All pages are reloaded after the move because both the source page and the destination
        // page change.
        if (fragment is ContentsMover) {
            fragment.moveCheckedContentsToShelf(destinationShelfId)
            reloadPages()
        }

        // The analytics add type follows the source shelf's type; other shelf types send no event.
        when (currentShelf().shelfType) {
            ShelfType.PURCHASED -> {
                libraryViewModel.sendActionEventAddBookUserShelf(FirebaseAnalyticsManager.ShelfBookAddType.PURCHASED, entryPoint)
            }
            ShelfType.SELF -> {
                libraryViewModel.sendActionEventAddBookUserShelf(FirebaseAnalyticsManager.ShelfBookAddType.USER, entryPoint)
            }
            else -> {}
        }
    }

    /**
     * Request codes other than REQUEST_CODE_SHELF_DELETE are ignored, and so are out-of-range
     * choices. As a worked case, which = 1 deletes download data on a user shelf but hides volumes
     * on the purchased shelf. If the current page has no shelf id, nothing happens.
     */
    override fun onSingleChoiceClick(requestCode: Int, which: Int, args: Bundle) {
        when (requestCode) {
            REQUEST_CODE_SHELF_DELETE -> {
                if (currentScreen() is HasShelfId) {
                    // 購入済み本棚: 0=ダウンロードデータ削除, 1=非表示
                    // その他の本棚: 0=本棚から外す, 1=ダウンロードデータ削除, 2=非表示
                    if ((currentScreen() as HasShelfId).shelfId == ShelfType.PURCHASED.shelfId) {
                        when (which) {
                            0 -> deleteDownloadData(currentScreen())
                            1 -> hideVolume(currentScreen())
                        }
                    } else {
                        when (which) {
                            0 -> removeFromShelf(currentScreen())
                            1 -> deleteDownloadData(currentScreen())
                            2 -> hideVolume(currentScreen())
                        }
                    }
                }
            }
        }
    }

    override fun onUnlockShelfRequest() {
        // The permit result comes back through the showAllShelvesIncludingLocked observer, which
        // tells the destination dialog to list locked shelves too.
        mainShelfViewModel.requestShowAllShelvesIncludingLockedPermit()
    }

    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        when (requestCode) {
            REQUEST_CODE_BOOKSHELF_DELETE -> {
                // isShowingShelfList is read once before deletion and handed to deleteShelf.
                // editCurrentShelf relies on the same state to pick the shelf selected in the
                // sheet rather than the pager page.
                val isShowingShelfList = isShowingShelfList()
                val bookshelf = editCurrentShelf()
                // require throws if the target is not a user-made shelf, since only those can be
                // deleted.
                require(bookshelf.shelfType == ShelfType.SELF)

                libraryViewModel.deleteShelf(bookshelf, isShowingShelfList)

                // No snackbar is shown while the shelf list sheet is open. The shelf name is read
                // through currentShelf() at this point and shortened to SNACKBAR_MESSAGE_MAX.
                if (!isShowingShelfList) {
                    SnackbarHelper.showSnackbar(
                        requireView(),
                        getString(
                            R.string.snackbar_message_delete_shelf,
                            StringUtil.ellipsize(currentShelf().shelfName, SNACKBAR_MESSAGE_MAX),
                        ),
                    )
                }

                libraryViewModel.sendActionEventDeleteUserBookshelf(libraryViewModel.trackShelfType)
            }
        }
    }

    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {}

    private fun setupViewPager() {
        // clear() runs before addAll because the lazily created adapter keeps its shelves across
        // view recreation.
        pagerAdapter.clear()
        pagerAdapter.addAll(libraryViewModel.shelfList)
        pagerAdapter.notifyDataSetChanged()
        binding.dmmbooksPager.adapter = pagerAdapter
        // The pager always starts on the purchased shelf, found by its fixed shelf id.
        binding.dmmbooksPager.currentItem = pagerAdapter.findPosition(ShelfType.PURCHASED.shelfId)
        binding.dmmbooksPager.addOnPageChangeListener(pageChangeListener)
        // setupWithViewPager builds the tabs from the adapter. setCustomTabView runs after it, and
        // after every later adapter change, to put the custom views back.
        binding.dmmbooksPagerTabLayout.setupWithViewPager(binding.dmmbooksPager)
        setCustomTabView()
    }

    private fun setCustomTabView() {
        for (i in 0 until binding.dmmbooksPagerTabLayout.tabCount) {
            // i stays below tabCount, so getTabAt returns a tab for every index.
            val tab = binding.dmmbooksPagerTabLayout.getTabAt(i)!!
            tab.customView = pagerAdapter.getTabView(requireContext(), i)
        }
    }

    /**
     * The two bundle keys are handled independently, so one result can both switch shelves and
     * open the create dialog. For "user_id_for_creating_shelf" only the key's presence matters;
     * its value is never read.
     */
    private fun setShelfListBottomSheetResultListener() {
        childFragmentManager.setFragmentResultListener(
            "shelf_list_bottom_sheet_request",
            this,
        ) { _, bundle ->
            if (bundle.containsKey("shelf_id_for_moving_shelf")) {
                val selectedShelfId = bundle.getInt("shelf_id_for_moving_shelf")
                val selectedItemPosition = pagerAdapter.findPosition(selectedShelfId)
                // A shelf id that is not in the adapter leaves the pager where it was.
                if (selectedItemPosition != -1) {
                    binding.dmmbooksPager.currentItem = selectedItemPosition
                    setCustomTabView()
                }
            }
            if (bundle.containsKey("user_id_for_creating_shelf")) {
                CreateOrEditShelfDialog.showCreateShelfDialog(childFragmentManager)
            }
        }
    }

    private fun observeLibraryViewModel() {
        libraryViewModel.shouldHandleBackPressed.observe(viewLifecycleOwner) { shouldHandle ->
            updateBackPressedCallback(shouldHandle)
        }
        // This is the same rebuild used elsewhere, except that it also signals setShelfEditEvent
        // and falls back to an index derived from the event value when the selected shelf is gone.
        libraryViewModel.shelfDeletedEvent.observe(viewLifecycleOwner) { position ->
            val offset = position - pagerAdapter.findPosition(position)

            val selectedBookshelf = currentShelf()
            // Setting the adapter to null makes the ViewPager drop its current pages, so
            // reattaching builds them again from the refilled list.
            binding.dmmbooksPager.adapter = null

            pagerAdapter.clear()
            pagerAdapter.addAll(libraryViewModel.shelfList)
            binding.dmmbooksPager.adapter = pagerAdapter
            setCustomTabView()
            libraryViewModel.setShelfEditEvent()

            val selectedIndex = pagerAdapter.findPosition(selectedBookshelf.shelfId)
            // The selected shelf is kept by id, because deleting a shelf to its left shifts its
            // index.
            if (selectedIndex != SHELF_NOT_FOUND) {
                binding.dmmbooksPager.currentItem = selectedIndex
            } else {
                binding.dmmbooksPager.currentItem = position - offset - 1
            }
        }
        // After shelves are reordered the same shelf stays selected, because its new index is
        // looked up by id.
        libraryViewModel.isShelfMoveEvent.observe(viewLifecycleOwner) {
            val selectedBookshelf = currentShelf()

            binding.dmmbooksPager.adapter = null
            pagerAdapter.clear()
            pagerAdapter.addAll(libraryViewModel.shelfList)
            binding.dmmbooksPager.adapter = pagerAdapter
            setCustomTabView()

            binding.dmmbooksPager.currentItem = pagerAdapter.findPosition(selectedBookshelf.shelfId)
        }
        // The lock, rename and delete menu items call libraryViewModel, and these events bring
        // control back here to do the UI work.
        libraryViewModel.updateBookShelfLockEvent.observe(viewLifecycleOwner) { lock ->
            tryUpdateBookshelfLocking(lock)
        }
        libraryViewModel.renameBookShelfEvent.observe(viewLifecycleOwner) {
            showEditBookshelfNameDialog()
        }
        libraryViewModel.deleteBookShelfEvent.observe(viewLifecycleOwner) {
            showDeleteBookshelfDialog()
        }
    }

    private fun observeMainShelfViewModel() {
        mainShelfViewModel.selectedBottomItemId.observe(viewLifecycleOwner) {
            // If the activity is not a MainShelfActivity there is no toolbar menu, and the event
            // is ignored.
            val toolbarMenu = getToolbarMenu() ?: return@observe

            // 他タブのメニューが適用されないように制限する
            if (it == R.id.tab_library) {

                // ライブラリタブの可視メニュー・メニュー状態の適用
                setVisibleMenuItems(toolbarMenu)
                applyMenuItemStatus(toolbarMenu)
                // A screen event is logged with the current shelf's type each time the library tab
                // becomes selected.
                libraryViewModel.sendScreenEvent(currentShelf().shelfType)
            }
        }
        mainShelfViewModel.onReselectedBottomItem.observe(viewLifecycleOwner) {
            // Reselecting the library tab expands the app bar and scrolls the current page to the
            // top, if that page is a LibraryShelfScreen.
            if (it == R.id.tab_library) {
                (requireActivity() as? MainShelfActivity)?.expandAppBar()
                (currentScreen() as? LibraryShelfScreen)?.scrollToTop()
            }
        }
        mainShelfViewModel.onBottomItemEventRequested.observe(viewLifecycleOwner) {
            if (it == R.id.tab_library) {
                // The current screen orientation is sent with the navigation tap event.
                libraryViewModel.sendActionEventNavTap(resources.configuration.orientation)
            }
        }
        mainShelfViewModel.onMenuIconStateChanged.observe(viewLifecycleOwner) {
            val toolbarMenu = getToolbarMenu() ?: return@observe

            // 他タブでのメニュー状態適用の通知を避ける
            if (it == R.id.tab_library) {
                applyMenuItemStatus(toolbarMenu)
            }
        }
        // The event is a pair of menu item id and tab id. Only clicks tagged with the library tab
        // are handled.
        mainShelfViewModel.onMenuItemClick.observe(viewLifecycleOwner) { (menuItemId, tabId) ->
            if (tabId == R.id.tab_library) {
                onMenuItemClick(menuItemId)
            }
        }
        // The three reload events differ in scope: every page, every page for one item key, or the
        // one page whose shelf id is given.
        mainShelfViewModel.onReload.observe(viewLifecycleOwner) {
            reloadPages()
        }
        mainShelfViewModel.onReloadItem.observe(viewLifecycleOwner) { key ->
            reloadPages(key)
        }
        mainShelfViewModel.onOrientationChanged.observe(viewLifecycleOwner) {
            // When the orientation changes, the header offset of every loaded LibraryShelfScreen
            // page is reset.
            resetHeaderPosition()
        }
        mainShelfViewModel.onReloadByShelfId.observe(viewLifecycleOwner) { shelfId ->
            reloadPage(shelfId)
        }
        mainShelfViewModel.onSyncStatusChanged.observe(viewLifecycleOwner) {
            setSyncStatusToPages(it)
        }
        // While editing, the navigation icon becomes icon_close; 0 is passed when editing ends.
        mainShelfViewModel.isLibraryEditing.observe(viewLifecycleOwner) {
            libraryViewModel.updateLibraryEditing(it)
            mainShelfViewModel.updateToolbarNavigationIcon(if (it) R.drawable.icon_close else 0)
        }
        mainShelfViewModel.onEditingModeRequested.observe(viewLifecycleOwner) { editingMode ->
            setEditMode(editingMode)
        }
        // A reset rebuilds the pager from libraryViewModel.shelfList and returns to the purchased
        // shelf instead of keeping the current selection.
        mainShelfViewModel.onResetBookshelves.observe(viewLifecycleOwner) {
            binding.dmmbooksPager.adapter = null
            pagerAdapter.clear()
            pagerAdapter.addAll(libraryViewModel.shelfList)
            binding.dmmbooksPager.adapter = pagerAdapter
            binding.dmmbooksPager.currentItem = pagerAdapter.findPosition(ShelfType.PURCHASED.shelfId)
            setCustomTabView()
        }
        mainShelfViewModel.onUnlockShelf.observe(viewLifecycleOwner) {
            val dialog = childFragmentManager.findFragmentByTag(DIALOG_CREATE_OR_EDIT_BOOKSHELF) as? CreateOrEditShelfDialog
            // Two paths lead here. An unlock from the edit dialog finishes that edit with the
            // typed title. An unlock from the toolbar menu, where no dialog is added, only clears
            // the lock on the current shelf.
            if (dialog != null && dialog.isAdded) {
                editBookshelf(dialog.targetShelfId, dialog.inputtedTitle, false)
                dialog.safeDismiss()
            } else {
                updateBookshelfLocking(false)
            }
        }
        // This observer is the second half of onUnlockShelfRequest. It does nothing if the
        // destination dialog has closed in the meantime.
        mainShelfViewModel.showAllShelvesIncludingLocked.observe(viewLifecycleOwner) {
            val dialog = childFragmentManager.findFragmentByTag(DIALOG_DESTINATION_SHELF_SELECT) as? SelectDestinationShelfDialog
            if (dialog != null) {
                dialog.showAllShelvesIncludingLocked()
            }
        }
        mainShelfViewModel.dismissShelfDialogIfNeeded.observe(viewLifecycleOwner) {
            (childFragmentManager.findFragmentByTag(DIALOG_CREATE_OR_EDIT_BOOKSHELF) as? CreateOrEditShelfDialog)?.safeDismiss()
            (childFragmentManager.findFragmentByTag(DIALOG_DESTINATION_SHELF_SELECT) as? SelectDestinationShelfDialog)?.safeDismiss()
        }
        mainShelfViewModel.openSeriesShelfEvent.observe(viewLifecycleOwner) {
            // Other tabs share this view model, so the series shelf opens only while the library
            // tab is selected.
            if (mainShelfViewModel.selectedBottomItemId.value != R.id.tab_library) {
                return@observe
            }

            val intent = SeriesShelfActivity.createIntent(requireContext(), it)
            requireActivity().startActivityForResult(intent, REQUEST_CODE_SERIES_SHELF)
        }
        mainShelfViewModel.sendViewerOpenEvent.observe(viewLifecycleOwner) { (screenType, item, tabId) ->
            if (tabId != R.id.tab_library) {
                return@observe
            }
            libraryViewModel.sendActionEventViewerOpen(currentShelf().shelfType, screenType, item)
        }
        mainShelfViewModel.onPurchasedItemOpenEvent.observe(viewLifecycleOwner) { myLibraryItem ->
            binding.dmmbooksPager.currentItem = pagerAdapter.findPosition(ShelfType.PURCHASED.shelfId)
            val fragment = currentScreen()
            if (fragment !is ItemFocusable) {
                return@observe
            }
            // A series item gets focus by its series key and opens the series shelf, passing true.
            // A single item gets focus by its primary key and opens in the browser viewer when it
            // is a rental, or locally otherwise.
            if (myLibraryItem.isSeries) {
                fragment.requestItemFocus(myLibraryItem.seriesKey)
                val intent = SeriesShelfActivity.createIntent(
                    requireContext(),
                    myLibraryItem,
                    true,
                )
                requireActivity().startActivityForResult(intent, REQUEST_CODE_SERIES_SHELF)
            } else {
                fragment.requestItemFocus(myLibraryItem.primaryKey)
                if (myLibraryItem.isRental) {
                    mainShelfViewModel.openBrowserViewer(myLibraryItem)
                } else {
                    mainShelfViewModel.onLocalBrowsingSelected(myLibraryItem)
                }
            }
        }
        mainShelfViewModel.hiddenBooksSuccess.observe(viewLifecycleOwner) {
            // The snackbar text uses the second element of the event's pair as its format
            // argument.
            SnackbarHelper.showSnackbar(
                requireView(),
                getString(R.string.bookshelf_move_deleted_complete, it.second),
            )
        }
        mainShelfViewModel.hiddenBooksFailureEvent.observe(viewLifecycleOwner) {
            // The failure dialog cannot be cancelled, so the user must close it explicitly.
            SimpleMessageDialog.show(
                childFragmentManager,
                SimpleMessageDialogUiStateImpl(
                    title = getString(R.string.app_error_title_delete_book_failure),
                    message = getString(R.string.app_error_message_book_delete_failure),
                    cancelable = false,
                ),
            )
        }
        mainShelfViewModel.showSyncDialogEvent.observe(viewLifecycleOwner) {
            DmmApplication.showSyncDialog(R.string.bookshelf_delete_progress)
        }
        mainShelfViewModel.hideSyncDialogEvent.observe(viewLifecycleOwner) {
            DmmApplication.hideSyncDialog()
        }
        // Both dialogs are looked up by tag because setup finished outside this dialog flow. The
        // create and edit paths take the title from the edit dialog and stop if it is gone, while
        // the lock-on path needs no dialog.
        mainShelfViewModel.onPasscodeSetupComplete.observe(viewLifecycleOwner) { requestCode ->
            val editDialog = childFragmentManager.findFragmentByTag(DIALOG_CREATE_OR_EDIT_BOOKSHELF) as? CreateOrEditShelfDialog
            val destinationDialog = childFragmentManager.findFragmentByTag(DIALOG_DESTINATION_SHELF_SELECT) as? SelectDestinationShelfDialog
            when (requestCode) {
                REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF -> {
                    if (editDialog == null) {
                        return@observe
                    }
                    // Only the plain create path reports to the shelf list sheet. The moving path
                    // also dismisses the destination dialog, because the contents were moved into
                    // the new shelf.
                    createNewBookshelf(editDialog.inputtedTitle, isLocked = true, moveContents = false)
                    if (isShowingShelfList()) {
                        sendCreateShelfResultToShelfList(isLocked = true, editDialog.inputtedTitle)
                    }
                    editDialog.safeDismiss()
                    setCustomTabView()
                }
                REQUEST_CODE_PASSCODE_EDIT_LOCKED_SHELF -> {
                    if (editDialog == null) {
                        return@observe
                    }
                    editBookshelf(editDialog.targetShelfId, editDialog.inputtedTitle, true)
                    editDialog.safeDismiss()
                }
                REQUEST_CODE_PASSCODE_UPDATE_SHELF_LOCKING_ON -> {
                    updateBookshelfLocking(true)
                }
                REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF_MOVING_CONTENTS -> {
                    if (editDialog == null) {
                        return@observe
                    }
                    createNewBookshelf(editDialog.inputtedTitle, isLocked = true, moveContents = true)
                    editDialog.safeDismiss()
                    destinationDialog?.safeDismiss()
                    setCustomTabView()
                }
                else -> {
                    throw IllegalArgumentException("Unexpected requestCode $requestCode")
                }
            }
        }
        // Cancelling during create or edit turns the dialog's lock switch back off if the dialog
        // is still added. Cancelling the menu lock-on path needs no undo, because nothing was
        // changed yet.
        mainShelfViewModel.onPasscodeCancel.observe(viewLifecycleOwner) { requestCode ->
            when (requestCode) {
                REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF,
                REQUEST_CODE_PASSCODE_EDIT_LOCKED_SHELF,
                REQUEST_CODE_PASSCODE_CREATE_LOCKED_SHELF_MOVING_CONTENTS,
                -> {
                    val editDialog = childFragmentManager.findFragmentByTag(DIALOG_CREATE_OR_EDIT_BOOKSHELF) as? CreateOrEditShelfDialog
                    if (editDialog == null) {
                        return@observe
                    }
                    if (editDialog.isAdded) {
                        editDialog.resetLockSwitchChecked()
                    }
                }
                REQUEST_CODE_PASSCODE_UPDATE_SHELF_LOCKING_ON -> {
                    // ignore.
                }
                else -> {
                    throw IllegalArgumentException("Unexpected requestCode $requestCode")
                }
            }
        }
    }

    private fun observeDraggableShelfViewModel() {
        // While a shelf is being edited, dragging disables both swiping and the tabs. Otherwise
        // swiping is disabled only while adjacentHeaderPassed is true and is re-enabled when it
        // turns false.
        draggableShelfViewModel.onDragEvent.observe(
            viewLifecycleOwner,
        ) { adjacentHeaderPassed ->
            if (libraryViewModel.isShelfEditing) {
                binding.dmmbooksPager.setSwipeEnabled(false)
                binding.dmmbooksPagerTabLayout.setTabEnabled(
                    false,
                    pagerAdapter.count,
                )
            } else {
                binding.dmmbooksPager.setSwipeEnabled(!adjacentHeaderPassed)
            }
        }
    }

    private fun onMenuItemClick(itemId: Int) {
        when (itemId) {
            // The search screen is started with FLAG_ACTIVITY_CLEAR_TOP, and a search event is
            // logged with the current shelf type.
            R.id.menu_item_search -> {
                val intent = Intent(requireContext(), SearchShelfActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                requireActivity().startActivityForResult(intent, REQUEST_CODE_SEARCH_SHELF)
                libraryViewModel.sendActionEventShelfBookSearch(currentShelf().shelfType)
            }
            R.id.menu_item_shelves -> {
                ShelfListBottomSheet().show(childFragmentManager, DIALOG_SHELF_LIST)
                libraryViewModel.sendActionEventShelfList(currentShelf().shelfType)
            }
            // Both create items open the same create dialog, whether the current shelf is
            // user-made or not.
            R.id.menu_item_create_bookshelf, R.id.menu_item_create_bookshelf_from_user -> {
                CreateOrEditShelfDialog.showCreateShelfDialog(childFragmentManager)
            }
            // Lock, unlock, rename and delete only notify libraryViewModel. The matching observers
            // in observeLibraryViewModel do the actual work.
            R.id.menu_item_lock_bookshelf_from_user -> {
                libraryViewModel.updateBookShelfLock(true)
            }
            R.id.menu_item_unlock_bookshelf_from_user -> {
                libraryViewModel.updateBookShelfLock(false)
            }
            R.id.menu_item_rename_bookshelf_from_user -> {
                libraryViewModel.renameBookShelf()
            }
            R.id.menu_item_delete_bookshelf_from_user -> {
                libraryViewModel.deleteBookShelf()
            }
        }
    }

    private fun updateBackPressedCallback(isEnabled: Boolean) {
        // Removing first keeps the callback registered at most once. Registering with
        // viewLifecycleOwner removes it again automatically when the view is destroyed.
        onBackPressedCallback.remove()
        if (isEnabled) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressedCallback,
            )
        }
    }

    private fun setMenuItemStatusByEditing(menu: Menu) {
        // While editing, all eight library items get 0, the same value the logged-in path assigns
        // when its condition fails.
        MenuUtil.applyAll(
            menu, listOf(
                R.id.menu_item_search,
                R.id.menu_item_shelves,
                R.id.menu_item_create_bookshelf,
                R.id.menu_item_create_bookshelf_from_user,
                R.id.menu_item_lock_bookshelf_from_user,
                R.id.menu_item_unlock_bookshelf_from_user,
                R.id.menu_item_rename_bookshelf_from_user,
                R.id.menu_item_delete_bookshelf_from_user,
            ),
            0,
        )
    }

    private fun setMenuItemStatusByLoggedIn(menu: Menu) {
        // Worked case: logged in on an unlocked user shelf gives search, shelves,
        // create-from-user, rename, delete and lock the value 2, and gives create_bookshelf and
        // unlock 0. Logged out, every item gets 0. On a user shelf exactly one of lock and unlock
        // gets 2.
        val isLoggedIn = mainShelfViewModel.isUserLogin
        val isUserShelf = isLoggedIn && isUserShelfSelected()
        MenuUtil.apply(menu, R.id.menu_item_search, if (isLoggedIn) 2 else 0)
        MenuUtil.apply(menu, R.id.menu_item_shelves, if (isLoggedIn) 2 else 0)
        MenuUtil.apply(menu, R.id.menu_item_create_bookshelf, if (isLoggedIn && !isUserShelfSelected()) 2 else 0)
        MenuUtil.applyAll(
            menu,
            listOf(
                R.id.menu_item_create_bookshelf_from_user,
                R.id.menu_item_rename_bookshelf_from_user,
                R.id.menu_item_delete_bookshelf_from_user,
            ),
            if (isUserShelf) 2 else 0,
        )
        MenuUtil.apply(menu, R.id.menu_item_lock_bookshelf_from_user, if (isUserShelf && !currentShelf().isLocked) 2 else 0)
        MenuUtil.apply(menu, R.id.menu_item_unlock_bookshelf_from_user, if (isUserShelf && currentShelf().isLocked) 2 else 0)
        // This runs on every menu refresh, so the listener is attached to whatever overflow button
        // the toolbar holds at that moment.
        setOverflowMenuButtonClickListenerIfVisible()
    }

    /**
     * 編集モードに応じてタイトル, 戻るボタン, メニューアイテムを変更する.
     *
     * @param editingMode 編集モード
     */
    private fun setEditMode(editingMode: EditingMode) {
        // NONE clears the toolbar title, the add and edit modes set their own titles, and any
        // other mode throws IllegalArgumentException.
        val isEditing = when (editingMode) {
            EditingMode.NONE -> {
                mainShelfViewModel.updateToolbarTitle(null)
                false
            }
            EditingMode.BOOK_ADD, EditingMode.MOVE_FROM_PURCHASED -> {
                mainShelfViewModel.updateToolbarTitle(
                    getString(R.string.bookshelf_user_shelf_add_book_title),
                )
                true
            }
            EditingMode.BOOK_EDIT, EditingMode.DELETE -> {
                mainShelfViewModel.updateToolbarTitle(getString(R.string.bookshelf_edit_title))
                true
            }
            else -> throw IllegalArgumentException()
        }

        val fragment = currentScreen()
        if (fragment is Editable) {
            fragment.setEditingMode(editingMode)
        }
        // Swiping and tabs are disabled while editing, so the page being edited stays current. The
        // flags are restored when the mode returns to NONE.
        binding.dmmbooksPager.setSwipeEnabled(isEditing.not())
        binding.dmmbooksPagerTabLayout.setTabEnabled(isEditing.not(), pagerAdapter.count)
        mainShelfViewModel.notifyLibraryEditing(isEditing)
        mainShelfViewModel.notifyMenuIconStateChanged()
    }

    // OverflowMenuButtonのクリックはViewのsetOnClickListenerで取得し,
    // Toolbar#showOverflowMenuでメニューを表示する.
    private fun setOverflowMenuButtonClickListenerIfVisible() {
        // Without an activity or a toolbar, no listener is attached.
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar) ?: return
        @Suppress("LoopWithTooManyJumpStatements")
        for (child in toolbar.children) {
            if (child !is ActionMenuView) {
                continue
            }
            for (subChild in child.children) {
                // The overflow button is matched by its simple class name; if nothing matches, no
                // listener is set.
                if (subChild::class.java.simpleName == "OverflowMenuButton") {
                    subChild.setOnClickListener {
                        // The shelf-edit analytics event is logged before the overflow menu opens.
                        libraryViewModel.sendActionEventShelfEdit(currentShelf().shelfType)
                        toolbar.showOverflowMenu()
                    }
                }
            }
        }
    }

    private fun setSyncStatusToPages(isSync: Boolean) {
        for (i in 0 until pagerAdapter.count) {
            // Only pages the adapter has already created are touched, and only while they are
            // added, so pages that are not built yet are skipped.
            if (pagerAdapter.hasFragment(i)) {
                val fragment = pagerAdapter.getFragment(binding.dmmbooksPager, i)
                if (fragment is HasSyncStatus && fragment.isAdded) {
                    fragment.setSyncStatus(isSync)
                }
            }
        }
    }

    private fun reloadPages() {
        for (i in 0 until pagerAdapter.count) {
            if (pagerAdapter.hasFragment(i)) {
                val fragment = pagerAdapter.getFragment(binding.dmmbooksPager, i)
                if (fragment is Refreshable && fragment.isAdded) {
                    fragment.reload()
                }
            }
        }
    }

    private fun reloadPages(key: PrimaryKey) {
        for (i in 0 until pagerAdapter.count) {
            if (pagerAdapter.hasFragment(i)) {
                val fragment = pagerAdapter.getFragment(binding.dmmbooksPager, i)
                // Every created page that is Refreshable gets the item key, so it can refresh just
                // that item.
                if (fragment is Refreshable) {
                    fragment.reload(key)
                }
            }
        }
    }

    /** offsetを0に戻す */
    private fun resetHeaderPosition() {
        for (i in 0 until pagerAdapter.count) {
            if (pagerAdapter.hasFragment(i)) {
                val fragment = pagerAdapter.getFragment(binding.dmmbooksPager, i)
                if (fragment.isAdded && fragment is LibraryShelfScreen) {
                    fragment.resetHeaderScrollPosition()
                }
            }
        }
    }

    private fun reloadPage(position: Int) {
        // The event carries a shelf id, which is converted to a pager index here before that
        // single page is reloaded.
        val pos = pagerAdapter.findPosition(position)
        if (pagerAdapter.hasFragment(pos)) {
            val fragment = pagerAdapter.getFragment(binding.dmmbooksPager, pos)
            if (fragment is Refreshable && fragment.isAdded) {
                fragment.reload()
            }
        }
    }

    /** 現在選択中の棚を取得する */
    private fun currentShelf(): BookshelfModel {
        // This is the shelf on the page the pager currently shows, whether or not the shelf list
        // sheet is open.
        return pagerAdapter.getListItem(binding.dmmbooksPager.currentItem)
    }

    /** 現在選択中の棚を編集対象として取得する */
    private fun editCurrentShelf(): BookshelfModel {
        // When the shelf list sheet is open, the shelf chosen there is the edit target, even
        // though the pager may show another shelf. Rename, delete and lock changes all resolve
        // their target through this method.
        val shelfId = if (isShowingShelfList()) {
            libraryViewModel.shelfListSelectedShelfId
        } else {
            pagerAdapter.getShelfId(binding.dmmbooksPager.currentItem)
        }
        return pagerAdapter.getShelfModel(shelfId)
    }

    /** 現在表示しているタブのFragmentを取得する */
    private fun currentScreen(): Fragment = pagerAdapter.getFragment(binding.dmmbooksPager)

    /** 本棚一覧が表示状態か判定するために使用 */
    private fun isShowingShelfList() = childFragmentManager.findFragmentByTag(DIALOG_SHELF_LIST) != null

    /** 選択中が自作本棚か判定する */
    private fun isUserShelfSelected(): Boolean {
        return currentShelf().shelfType == ShelfType.SELF
    }

    private fun getToolbarMenu() = (requireActivity() as? MainShelfActivity)?.requireToolbarMenu()

    /**
     * 本棚を新規作成する.
     */
    private fun createNewBookshelf(
        shelfName: String,
        isLocked: Boolean,
        moveContents: Boolean,
    ) {
        if (isLocked) {
            // Callers must make sure a passcode is ready before creating a locked shelf; otherwise
            // check throws IllegalStateException.
            check(PasscodeUtil.isPasscodeReady(requireContext()))
        }

        val shelfEntity = mainShelfViewModel.addBookShelf(shelfName, isLocked)
        val addedShelf = BookshelfModelConverter.toDomainModel(shelfEntity)
        val contentsMover = currentScreen()
        // Checked contents are moved into the new shelf by its id, before any tab is added.
        if (moveContents && contentsMover is ContentsMover) {
            contentsMover.moveCheckedContentsToShelf(addedShelf.shelfId)
        }
        // This state is read after the shelf has been stored. A new tab is added unless both this
        // state and isLocked are true: locked and previouslyLocked skips the tab, while any other
        // combination adds it.
        val previouslyLocked = PasscodeUtil.isShelfLocked(requireContext())

        if (!previouslyLocked || !isLocked) {
            pagerAdapter.add(addedShelf)
            pagerAdapter.notifyDataSetChanged()
            // 本棚一覧の表示中や移動時は作成した本棚へ切り替えない.
            if (!isShowingShelfList() && !moveContents) {
                // Reattaching the adapter rebuilds the pages, and index count - 1 is then
                // selected.
                binding.dmmbooksPager.adapter = pagerAdapter
                setCustomTabView()
                binding.dmmbooksPager.currentItem = pagerAdapter.count - 1
            }
        }
        if (isLocked) {
            showLockedBookshelfCreatedDialogIfNeeded()
            // onCreateOrEditLockedShelf runs only for a plain locked create; the moving path skips
            // it.
            if (!moveContents) {
                libraryViewModel.onCreateOrEditLockedShelf(previouslyLocked)
            }
        }
    }

    /**
     * 本棚情報を更新する.
     */
    private fun editBookshelf(
        targetShelfId: Int?,
        shelfName: String,
        isLocked: Boolean,
    ) {
        val editingShelf = editCurrentShelf()
        // The id from the dialog must match the shelf resolved by editCurrentShelf, or check
        // throws.
        check(editingShelf.shelfId == targetShelfId)

        if (isLocked) {
            check(PasscodeUtil.isPasscodeReady(requireContext()))
        }

        updateBookshelfInternal(editingShelf, shelfName, isLocked)
    }

    private fun tryUpdateBookshelfLocking(toLock: Boolean) {
        // Locking without a passcode waits for setup, and onPasscodeSetupComplete then calls
        // updateBookshelfLocking(true). Unlocking waits for a permit, handled by the onUnlockShelf
        // observer when no edit dialog is open.
        if (toLock) {
            if (!PasscodeUtil.isPasscodeReady(requireContext())) {
                mainShelfViewModel.requestSetupPasscode(REQUEST_CODE_PASSCODE_UPDATE_SHELF_LOCKING_ON)
            } else {
                updateBookshelfLocking(isLocked = true)
            }
        } else {
            mainShelfViewModel.requestUnlockShelfPermit()
        }
    }

    private fun updateBookshelfLocking(isLocked: Boolean) {
        val editingShelf = editCurrentShelf()

        // The purchased shelf is skipped silently. Any other shelf that is not user-made fails the
        // check below.
        if (editingShelf.shelfId == ShelfType.PURCHASED.shelfId) {
            return
        }
        check(editingShelf.shelfType == ShelfType.SELF) {
            "Changing lock requested for shelf ${editingShelf.shelfId}"
        }
        if (isLocked) {
            check(PasscodeUtil.isPasscodeReady(requireContext()))
        }

        updateBookshelfInternal(editingShelf, editingShelf.shelfName, isLocked)
    }

    override fun onCreateShelfRequest() {
        // This opens the create dialog in its moving variant, with false as the second argument.
        CreateOrEditShelfDialog.showCreateShelfDialogForMoving(
            childFragmentManager,
            false,
        )
    }

    private fun updateBookshelfInternal(
        shelf: BookshelfModel,
        newName: String,
        isLocked: Boolean,
    ) {
        // The old lock flag and name are captured before the update, so the analytics checks at
        // the end can compare old and new values.
        val wasLocked = shelf.isLocked
        val prevName = shelf.shelfName
        val uid = mainShelfViewModel.getUserId()
        // Without a user id nothing is updated, neither the stored shelf nor the pager.
        if (StringUtil.isEmpty(uid)) { // ユーザーIDが無い場合は更新しない
            return
        }
        val entity = BookshelfConverter.toDatabaseEntity(shelf, uid!!)
        libraryViewModel.updateBookShelf(entity, newName, isLocked)
        var updatedIndex = pagerAdapter.findPosition(shelf.shelfId)
        if (updatedIndex != SHELF_NOT_FOUND) {
            pagerAdapter.update(updatedIndex, newName, isLocked)
        }

        // The selected shelf is captured before the adapter is refilled, so it can be chosen again
        // by id.
        val selectedBookshelf = currentShelf()

        val wasPasscode = PasscodeUtil.isShelfLocked(requireContext())
        if (updatedIndex != SHELF_NOT_FOUND && wasPasscode && isLocked) {
            pagerAdapter.remove(updatedIndex)
        }
        binding.dmmbooksPager.adapter = null

        pagerAdapter.clear()
        pagerAdapter.addAll(libraryViewModel.shelfList)
        binding.dmmbooksPager.adapter = pagerAdapter

        val selectedIndex = pagerAdapter.findPosition(selectedBookshelf.shelfId)
        if (selectedIndex != SHELF_NOT_FOUND) {
            binding.dmmbooksPager.currentItem = selectedIndex
        } else {
            // 選択中の本棚が見つからない場合は更新した本棚の一つ前を選択する
            binding.dmmbooksPager.currentItem = updatedIndex - 1
        }
        libraryViewModel.setShelfEditEvent()

        // Locking a shelf that was unlocked shows the information dialog, and each changed
        // property logs its own event. A rename alone logs only the name event.
        if (!wasLocked && isLocked) {
            showLockedBookshelfCreatedDialogIfNeeded()
            libraryViewModel.onCreateOrEditLockedShelf(wasPasscode)
        }
        if (wasLocked != isLocked) {
            libraryViewModel.sendActionEventChangeLockUserBookshelf(libraryViewModel.trackShelfType, isLocked)
        }
        if (prevName != newName) {
            libraryViewModel.sendActionEventChangeNameUserBookshelf(libraryViewModel.trackShelfType)
        }

        setCustomTabView()
    }

    private fun showLockedBookshelfCreatedDialogIfNeeded() {
        // The dialog is skipped once the preference is true; the same key is passed to
        // showWithDontShowButton.
        if (!PreferenceUtil.getBoolean(requireContext(), R.string.pref_key_dont_show_locked_bookshelf_created_information)) {
            com.galratix.app.dmmbooks.dialog.SimpleMessageDialog.showWithDontShowButton(
                requireActivity().applicationContext,
                R.string.pref_key_dont_show_locked_bookshelf_created_information,
                childFragmentManager,
                getString(R.string.bookshelf_done_create_locked_shelf_title),
                getString(R.string.bookshelf_done_create_locked_shelf_text),
            )
        }
    }

    /**
     * Shelf作成をShelfListBottomSheetへ通知する。
     */
    private fun sendCreateShelfResultToShelfList(
        isLocked: Boolean,
        shelfName: String,
    ) {
        // The result key is the create/edit dialog tag. These bundle keys and values are what the
        // receiving shelf list sheet must read.
        childFragmentManager.setFragmentResult(
            DIALOG_CREATE_OR_EDIT_BOOKSHELF,
            Bundle().apply {
                putString(
                    "create_shelf_result",
                    "create_shelf_success",
                )
                putBoolean("is_locked", isLocked)
                putString("shelf_title", shelfName)
            },
        )
    }

    /**
     * チェックされたコンテンツのダウンロードデータを削除する。
     */
    private fun deleteCheckedContents(
        shelfId: Int,
        checkedItems: List<MyLibraryItem>,
        listener: OnPostDeleteContentsListener,
    ) {
        val checkedActivity = requireActivity()
        // If the activity does not implement OnShelfEventListener, the method returns before
        // showing the progress dialog or starting the task.
        val bookshelfEventListener = (checkedActivity as? OnShelfEventListener) ?: return

        DmmApplication.showSyncDialog(R.string.bookshelf_delete_progress)
        // Deletion runs on ThreadManager's delete-contents executor. The page passed as listener
        // is handed to the task together with the shelf id and the checked items.
        ThreadManager.executeOnDeleteContentsExecutor(
            DeleteDownloadedContentsTask(
                requireContext(),
                shelfId,
                checkedItems,
                listener,
                bookshelfEventListener,
            ),
        )
    }

    private fun removeFromShelf(fragment: Fragment) {
        if (fragment !is ContentsMover) {
            return
        }
        val entryPoint = mainShelfViewModel.entryPoint
        // Checked contents move back to the purchased shelf, and the current shelf's name is
        // passed along for that move.
        fragment.moveCheckedContentsToPurchased(currentShelf().shelfName)
        libraryViewModel.sendActionEventDeleteShelfBook(FirebaseAnalyticsManager.ShelfBookDeleteType.SHELF, currentShelf(), entryPoint)
    }

    private fun deleteDownloadData(fragment: Fragment) {
        // The page must offer its deletable contents, accept the post-delete callback and report
        // its shelf id; otherwise nothing is deleted or logged.
        if (fragment is HasDeletableContents && fragment is OnPostDeleteContentsListener && fragment is HasShelfId) {
            val entryPoint = mainShelfViewModel.entryPoint
            deleteCheckedContents(fragment.shelfId, fragment.deletableContents, fragment)
            libraryViewModel.sendActionEventDeleteShelfBook(FirebaseAnalyticsManager.ShelfBookDeleteType.COVER, currentShelf(), entryPoint)
        }
    }

    private fun hideVolume(fragment: Fragment) {
        if (fragment is HasDeletableContents && fragment is OnPostDeleteContentsListener && fragment is HasShelfId) {
            val entryPoint = mainShelfViewModel.entryPoint
            // Reading status is reset for the checked contents before they are moved to the hidden
            // books.
            libraryViewModel.resetReadingStatus(fragment.deletableContents)
            mainShelfViewModel.moveToHiddenBooks(fragment.shelfId, fragment.deletableContents)
            libraryViewModel.sendActionEventDeleteShelfBook(FirebaseAnalyticsManager.ShelfBookDeleteType.SEND_HIDDEN_BOOKS, currentShelf(), entryPoint)
        }
    }

    /**
     * 本棚名を修正するダイアログを表示する。
     */
    private fun showEditBookshelfNameDialog() {
        val bookshelf = editCurrentShelf()
        // Renaming is allowed only for user-made shelves; the check throws for any other shelf
        // type.
        check(bookshelf.shelfType == ShelfType.SELF) {
            "This operation permitted on only self shelf" + "shelfId:" + bookshelf.shelfId
        }

        val currentName = bookshelf.shelfName
        val isLocked = bookshelf.isLocked
        val shelfId = bookshelf.shelfId

        CreateOrEditShelfDialog.showEditShelfDialog(childFragmentManager, shelfId, currentName, isLocked)
    }

    private fun showDeleteBookshelfDialog() {
        // Only user-made shelves can be deleted. A positive answer is handled in
        // onYesNoPositiveClick through REQUEST_CODE_BOOKSHELF_DELETE, and a negative answer does
        // nothing.
        check(editCurrentShelf().shelfType == ShelfType.SELF) {
            "This operation permitted on only self shelf" + "shelfId:" + editCurrentShelf().shelfId
        }

        SimpleYesNoDialog.show(
            REQUEST_CODE_BOOKSHELF_DELETE,
            childFragmentManager,
            getString(R.string.bookshelf_dlg_delete_shelf_title),
            getString(R.string.bookshelf_dlg_delete_shelf_text),
            getString(R.string.dlg_button_delete),
            getString(R.string.dlg_button_cancel),
            Bundle(),
        )
    }
}
