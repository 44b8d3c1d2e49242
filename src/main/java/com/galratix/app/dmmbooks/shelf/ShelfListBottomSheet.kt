/*
 * Shows the user's shelves in a full-height bottom sheet and reports the user's choices to the
 * fragment that opened it. Tapping a shelf posts its id under REQUEST_KEY and closes the sheet,
 * and the extended FAB posts the user id so the caller can start shelf creation. Lock, rename and
 * delete go through a LibraryViewModel shared with the parent fragment. The parent's edit events,
 * drag reordering and shelf-creation results all lead back to ShelfListViewModel.loadShelfList.
 * Its LiveData output is converted to binding items and submitted to the adapter, and all view
 * access must happen between onCreateView and onDestroyView.
 */
package com.galratix.app.dmmbooks.shelf

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.R as AppResourceIds
import com.galratix.app.dmmbooks.databinding.BottomSheetShelfListBinding
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.UserShelfItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfListItemBindingModelConverter
import com.galratix.app.dmmbooks.shelf.library.LibraryViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.DraggableShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfListViewModel
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.StringUtil
import com.galratix.app.dmmbooks.util.view.SnackbarHelper
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Results reach the caller only through setFragmentResult on REQUEST_KEY, carrying either the
 * shelf-id key or the user-id key from the companion object.
 */
@AndroidEntryPoint
class ShelfListBottomSheet : Hilt_ShelfListBottomSheet() {

    /**
     * Holds the binding only while the view exists; onDestroyView sets it back to null so the
     * sheet does not keep a destroyed view.
     */
    private var _binding: BottomSheetShelfListBinding? = null
    /**
     * Reading this outside the view's lifetime, for example from a late callback, throws
     * IllegalStateException through checkNotNull.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Assigned in setupShelfListRecyclerView; onMove reads it, and onMove can only fire after the
     * helper is built there.
     */
    private lateinit var draggableRecyclerViewHelper: DraggableRecyclerViewHelper

    /**
     * Built when the fragment is constructed, so it outlives each view; its listeners call
     * requireContext and dismiss, which work only while the sheet is attached.
     */
    private val shelfListAdapter: ShelfListBottomSheetAdapter =
        ShelfListBottomSheetAdapter(
            onClickShelfContentItemListener = object : OnClickShelfContentItemListener {
                override fun onClickItem(shelfContentItem: ShelfContentItem) {
                    setFragmentResult(
                        REQUEST_KEY,
                        bundleOf(RESULT_PARAM_SHELF_ID_FOR_MOVING_SHELF to shelfContentItem.shelfId)
                    )
                    dismiss()
                }
            },
            onClickMenuListener = object : OnClickShelfMenuListener {
                // These ids also serve as the menu order values passed to add, so the items appear
                // as lock, rename, delete.
                val LOCK_SHELF = 0
                val RENAME_SHELF = 1
                val DELETE_SHELF = 2

                // Builds a fresh popup on every tap so the first item's label matches the shelf's
                // current lock state.
                override fun onClickMenu(shelfContentItem: ShelfContentItem, anchorView: View) {
                    // Wraps the context in the app's Material3 theme so the popup gets that
                    // theme's styling.
                    val contextThemeWrapper = ContextThemeWrapper(requireContext(), AppResourceIds.style.Theme_DmmBooks_Material3)
                    val popupMenu = PopupMenu(contextThemeWrapper, anchorView)
                    // Assumes every row that offers a menu is a UserShelfItem; any other
                    // ShelfContentItem would throw ClassCastException here.
                    val shelfItem = shelfContentItem as UserShelfItem

                    popupMenu.menu.apply {
                        add(0, LOCK_SHELF, 0, if (shelfItem.isLocked) getString(AppResourceIds.string.menu_item_unlock_bookshelf) else getString(AppResourceIds.string.menu_item_lock_bookshelf))
                        add(0, RENAME_SHELF, 1, getString(AppResourceIds.string.menu_item_rename_bookshelf))
                        add(0, DELETE_SHELF, 2, getString(AppResourceIds.string.menu_item_delete_bookshelf))
                    }

                    popupMenu.setOnMenuItemClickListener {
                        // Must be set before the calls below, because renameBookShelf and
                        // deleteBookShelf take no shelf id and act on this selected id.
                        libraryViewModel.shelfListSelectedShelfId = shelfItem.shelfId

                        when (it.itemId) {
                            LOCK_SHELF -> {
                                // Passes the opposite of the current state, so a locked shelf is
                                // unlocked and an unlocked one is locked.
                                libraryViewModel.updateBookShelfLock(!shelfItem.isLocked)
                            }
                            RENAME_SHELF -> {
                                libraryViewModel.renameBookShelf()
                            }
                            DELETE_SHELF -> {
                                libraryViewModel.deleteBookShelf()
                            }
                        }
                        // Returning true marks the click as handled.
                        true
                    }

                    popupMenu.show()
                }
            }
        )

    /**
     * Scoped to the parent fragment, so this sheet and its parent share one instance;
     * requireParentFragment throws if the sheet is not shown as a child fragment.
     */
    private val libraryViewModel: LibraryViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val viewModel: ShelfListViewModel by viewModels()
    private val draggableShelfViewModel: DraggableShelfViewModel by viewModels()

    /**
     * Locked shelves are listed only when the passcode lock is off. The value is re-read on each
     * access, so every reload uses the current setting.
     */
    private val isVisibleLockedShelf: Boolean
        get() = !PasscodeUtil.isShelfLocked(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment framework attaches the returned
        // root itself.
        _binding = DataBindingUtil.inflate(inflater, AppResourceIds.layout.bottom_sheet_shelf_list, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and observers are set up before loadShelfList is called at the end of this
        // method.
        setBottomSheetHeightForEdgeToEdge()
        setTopAppBarClickListener()
        setupShelfListRecyclerView()
        setExtendedFABClickListener()
        setupViewModel()
        observeShelfDataResultList()
        setCreateShelfDialogResultListener()

        viewModel.sendScreenEvent()
        viewModel.loadShelfList(containsLockedShelf = isVisibleLockedShelf)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Clears fitsSystemWindows on the Material container and coordinator so the sheet can draw
        // behind the system bars. Sizing is then handled by setBottomSheetHeightForEdgeToEdge.
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                findViewById<View>(R.id.container)?.apply {
                    fitsSystemWindows = false
                }
                findViewById<View>(R.id.coordinator)?.apply {
                    fitsSystemWindows = false
                }

                // Disable navigation bar contrast enforcement on API 29 and later
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window?.isNavigationBarContrastEnforced = false
                }
            }
        }
    }

    /**
     * Returned theme is read as `theme` when onCreateDialog builds the BottomSheetDialog.
     */
    override fun getTheme(): Int {
        return AppResourceIds.style.ThemeOverlay_DmmBooks_BottomSheetDialog
    }

    private fun setupViewModel() {
        binding.apply {
            // A lifecycle owner is needed for binding expressions to observe LiveData from
            // viewModel.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@ShelfListBottomSheet.viewModel

            // Any edit event from the parent, such as a lock, rename or delete, triggers a full
            // reload with the current locked-shelf visibility.
            libraryViewModel.isShelfEditEvent.observe(viewLifecycleOwner) {
                this@ShelfListBottomSheet.viewModel.loadShelfList(containsLockedShelf = isVisibleLockedShelf)
            }

            libraryViewModel.shelfDeletedSuccess.observe(viewLifecycleOwner) {
                // The emitted value is the deleted shelf's name; null becomes empty, the name is
                // cut to 10 characters by ellipsize, and the snackbar is anchored to the FAB.
                SnackbarHelper.showSnackbar(requireView(), getString(AppResourceIds.string.snackbar_message_delete_shelf, StringUtil.ellipsize(it.orEmpty(), 10)), anchorView = binding.extendedFab)
            }
        }
    }

    private fun setBottomSheetHeightForEdgeToEdge() {
        // Portrait: peek and max height are the screen height.
        // Otherwise: peek and max height are the screen height minus the status bar height.
        val bottomSheet = binding.shelfListBottomSheet

        // Runs on every inset dispatch, so rotation recomputes the heights. The sheet frame is
        // looked up in the dialog, and nothing changes if it is absent.
        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { _, insets ->
            dialog?.also { dialog ->
                val bottomSheetDialog = dialog.findViewById<FrameLayout>(AppResourceIds.id.design_bottom_sheet)
                if (bottomSheetDialog != null) {
                    // On API 30 and later the height comes from the current window bounds; earlier
                    // versions use the system display metrics.
                    val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        windowManager.currentWindowMetrics.bounds.height()
                    } else {
                        Resources.getSystem().displayMetrics.heightPixels
                    }

                    // Making the sheet frame match its parent lets it reach the peek and max
                    // heights set below.
                    bottomSheetDialog.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                    val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

                    when (resources.configuration.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            BottomSheetBehavior.from(bottomSheetDialog).apply {
                                peekHeight = screenHeight
                                maxHeight = screenHeight
                            }
                        }
                        else -> {
                            BottomSheetBehavior.from(bottomSheetDialog).apply {
                                // For example, with a screen height of 1080 and a status bar top
                                // inset of 63, both heights become 1017.
                                peekHeight = screenHeight - statusBars.top
                                maxHeight = screenHeight - statusBars.top
                            }
                        }
                    }
                }
            }
            // Returns the insets unchanged so child views still receive them.
            insets
        }
    }

    private fun setupShelfListRecyclerView() {
        binding.shelfList.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = shelfListAdapter

            // Scrolling down (dy > 0) shrinks the FAB to its icon; scrolling up or a zero delta
            // extends it again.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val extendedFab = binding.extendedFab
                    if (dy > 0) {
                        extendedFab.shrink()
                    } else {
                        extendedFab.extend()
                    }
                }
            })

            draggableRecyclerViewHelper = DraggableRecyclerViewHelper(
                recyclerView = recyclerView,
                onDragEventListener = object : DraggableRecyclerViewHelper.OnDragEventListener {
                    /**
                     * Drag and Drop by user
                     */
                    override fun onDragStart() {
                        // Marks a drag as in progress in the shared drag view model.
                        draggableShelfViewModel.onDragEvent.value = true
                    }

                    /**
                     * Drag and Drop by user
                     */
                    override fun onDragEnd() {
                        // On drop, the sort change is logged, the drag flag is cleared and the
                        // list is reloaded. setShelfMoveEvent then tells the parent that the shelf
                        // order changed.
                        viewModel.sendActionEventShelfListChangeShelfSort()

                        draggableShelfViewModel.onDragEvent.value = false
                        viewModel.loadShelfList(containsLockedShelf = isVisibleLockedShelf)
                        libraryViewModel.setShelfMoveEvent()
                    }

                    override fun onMove(fromPosition: Int, toPosition: Int) {
                        // Swaps the rows in the view model's data first, then has the helper move
                        // the rows on screen.
                        viewModel.swapShelfItem(
                            fromPosition = fromPosition,
                            toPosition = toPosition,
                            isVisibleLockedShelf = isVisibleLockedShelf
                        )
                        draggableRecyclerViewHelper.notifyItemMoved(fromPosition, toPosition)
                    }
                },
                2
            ).apply {
                setDraggable(true)
            }
        }
    }

    private fun setExtendedFABClickListener() {
        binding.extendedFab.setOnClickListener {
            // With no user id known, the tap is ignored.
            val userId = viewModel.userId ?: return@setOnClickListener
            // The sheet stays open here. The creation outcome comes back later through the
            // create_or_edit_shelf listener below.
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_PARAM_USER_ID_FOR_CREATING_SHELF to userId)
            )
        }
    }

    private fun setTopAppBarClickListener() {
        binding.topAppBar.setNavigationOnClickListener { dismiss() }
    }

    private fun setCreateShelfDialogResultListener() {
        // Registered on the parent fragment manager, so these literal keys must match those used
        // by the sender of the creation result.
        parentFragmentManager.setFragmentResultListener(
            "create_or_edit_shelf",
            viewLifecycleOwner
        ) { _, bundle ->
            val createdResult = bundle.getString("create_shelf_result")
            if (createdResult == "create_shelf_success") {
                val isLockedCreatedShelf = bundle.getBoolean("is_locked")
                // The view model decides from the current visibility setting and the new shelf's
                // lock state whether a reload is needed. The create event is sent either way.
                val isExecuteLoadShelfList = viewModel.needsReloadAfterShelfCreated(isVisibleLockedShelf, isLockedCreatedShelf)
                viewModel.sendActionEventCreateUserShelf(isLockedShelf = isLockedCreatedShelf)

                if (isExecuteLoadShelfList) {
                    viewModel.loadShelfList(isVisibleLockedShelf, needsScrollToBottomAfterLoading = true)
                }
            }
        }
    }

    private fun observeShelfDataResultList() {
        // Each emission pairs the raw result list with a flag saying whether a user shelf was just
        // created.
        viewModel.shelfDataResultList.observe(viewLifecycleOwner) { (shelfDataResultList, isCreatedUserShelf) ->
            val shelfListItems =
                ShelfListItemBindingModelConverter.convert(
                    resultList = shelfDataResultList,
                    context = requireContext()
                )
            // submitList applies the diff asynchronously, and this callback runs once the new list
            // is committed, so lastIndex matches the rows on screen.
            shelfListAdapter.submitList(shelfListItems) {
                if (isCreatedUserShelf) {
                    // Jump to the newly created shelf at the end of the list
                    binding.shelfList.scrollToPosition(shelfListItems.lastIndex)
                } else {
                    // Rebinds every row, including rows the diff treated as unchanged.
                    shelfListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Keys the caller uses to listen for this sheet's result and to read its two possible values
     * from the bundle.
     */
    companion object {
        const val TAG = "ShelfListBottomSheet"
        const val REQUEST_KEY = "shelf_list_bottom_sheet_request"
        const val RESULT_PARAM_USER_ID_FOR_CREATING_SHELF = "user_id_for_creating_shelf"
        const val RESULT_PARAM_SHELF_ID_FOR_MOVING_SHELF = "shelf_id_for_moving_shelf"
    }
}
