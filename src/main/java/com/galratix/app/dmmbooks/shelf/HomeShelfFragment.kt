/*
 * Shows the home tab: a horizontal recently read row, a horizontal unread row and a free-book
 * grid. All three are filled by observing HomeShelfViewModel's LiveData and passing each list to
 * its adapter, and pull-to-refresh reloads them. The activity-scoped MainShelfViewModel delivers
 * tab selection, reselection, reload and refresh events. These trigger menu updates, scrolling to
 * the top, analytics calls or a new load. Book clicks come back through the listener interfaces
 * and open a series shelf, a volume or the browser viewer.
 */
package com.galratix.app.dmmbooks.shelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerLaunchedType
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.databinding.FragmentHomeShelfBinding
import com.galratix.app.dmmbooks.databinding.ItemBookshelfUnreadBooksBinding
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener
import com.galratix.app.dmmbooks.navigation.BottomNavigationBehavior
import com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel
import com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * The home tab: recently read books, unread books, free books, and the login button for guests.
 */
@AndroidEntryPoint
class HomeShelfFragment : Hilt_HomeShelfFragment(), BottomNavigationBehavior,
    OnClickRecentReadBookListener, OnClickUnreadBookListener, OnClickFreeBookListener {

    /**
     * Scoped to this fragment; mainShelfViewModel below is scoped to the activity and shared with
     * whatever else in it uses that type, which is how tab and reload events arrive here.
     */
    private val viewModel: HomeShelfViewModel by viewModels()
    private val mainShelfViewModel: MainShelfViewModel by activityViewModels()

    private var _binding: FragmentHomeShelfBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, since _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Built in onViewCreated because it needs the context and a callback that touches the binding.
     */
    private lateinit var recentReadBookAdapter: RecentReadBookAdapter
    /**
     * Created with the fragment, so these two adapters and their lists survive the view being
     * destroyed and are attached again to the new RecyclerViews.
     */
    private val unreadBookAdapter = UnreadBookAdapter(this)
    private val freeBookAdapter = FreeBookAdapter(this)

    override val visibleMenuIdList: List<Int> = emptyList()

    override fun applyMenuItemStatus(toolbarMenu: Menu) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeShelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.mainShelfViewModel = mainShelfViewModel

        // The lambda, passed to the adapter, scrolls the recent row back to its first item.
        recentReadBookAdapter = RecentReadBookAdapter(requireContext(), this) {
            binding.bookshelfHomeRecentList.scrollToPosition(0)
        }
        binding.bookshelfHomeRecentList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recentReadBookAdapter
        }
        binding.unreadBooks.bookshelfHomeUnreadList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = unreadBookAdapter
        }
        binding.freeBooks.bookshelfHomeFreeBooksGrid.apply {
            val cellWidth = resources.getDimensionPixelSize(R.dimen.free_books_cell_min_width)
            // Span count is how many minimum-width cells fit across the screen, by integer
            // division: a 1080 px screen with 320 px cells gives 3, and a cell wider than the
            // screen gives 0, which is raised to 1.
            layoutManager = GridLayoutManager(context, maxOf(1, resources.displayMetrics.widthPixels / cellWidth))
            adapter = freeBookAdapter
            isNestedScrollingEnabled = false
        }
        binding.bookshelfSwipeRefreshLayout.setOnRefreshListener {
            // Only a swipe passes isRefresh = true; the other loads in this class use the default.
            viewModel.load(isRefresh = true)
        }

        viewModel.recentReadBookList.observe(viewLifecycleOwner) { recentReadBookAdapter.submitList(it) }
        viewModel.unreadBookList.observe(viewLifecycleOwner) { unreadBookAdapter.submitList(it) }
        viewModel.freeBookList.observe(viewLifecycleOwner) { freeBookAdapter.submitList(it) }
        viewModel.freeBookVisible.observe(viewLifecycleOwner) { visible ->
            binding.freeBooks.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
        observeMainShelfViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeMainShelfViewModel() {
        mainShelfViewModel.selectedBottomItemId.observe(viewLifecycleOwner) {
            // LiveData hands its latest value to each new observer, so this also runs when the
            // view is recreated while home is still selected.
            if (it != R.id.tab_home) return@observe
            (requireActivity() as? MainShelfActivity)?.requireToolbarMenu()?.let { menu ->
                setVisibleMenuItems(menu)
                applyMenuItemStatus(menu)
            }
            // The screen event is sent every time home becomes the selected tab, not only on first
            // display.
            viewModel.sendScreenEvent()
        }
        mainShelfViewModel.onReselectedBottomItem.observe(viewLifecycleOwner) {
            if (it == R.id.tab_home) {
                (requireActivity() as? MainShelfActivity)?.expandAppBar()
                // The scroll view returns to the top after the app bar is expanded, showing the
                // page from its start.
                binding.scrollview.smoothScrollTo(0, 0)
            }
        }
        mainShelfViewModel.onBottomItemEventRequested.observe(viewLifecycleOwner) {
            if (it == R.id.tab_home) {
                viewModel.sendActionEventNavTap(resources.configuration.orientation)
            }
        }
        // A reload and a shelf reset both reload the home data without the refresh flag.
        mainShelfViewModel.onReload.observe(viewLifecycleOwner) { viewModel.load() }
        mainShelfViewModel.onResetBookshelves.observe(viewLifecycleOwner) { viewModel.load() }
        // The CSAM check ends each start, login and logout: the home loads after it, once.
        mainShelfViewModel.isCsamLoadComplete.observe(viewLifecycleOwner) { viewModel.load() }
        mainShelfViewModel.refresh.observe(viewLifecycleOwner) {
            // No new lists arrive. Rows are rebound in place, so values read at bind time, such as
            // download progress, are read again. The free-book grid is left as it is.
            recentReadBookAdapter.notifyDataSetChanged()
            unreadBookAdapter.notifyDataSetChanged()
        }
    }

    override fun onClickRecentReadBook(item: MyLibraryItem) {
        openBook(item)
    }

    override fun onClickUnreadBook(item: MyLibraryItem) {
        openBook(item)
    }

    override fun onClickFreeBook(freeBookBindingModel: FreeBookBindingModel) {
        val intent = BrowserViewerActivity.createIntent(
            requireContext(),
            BrowserViewerLaunchedType.freeContent(freeBookBindingModel.streamingUrl, FirebaseAnalyticsManager.ScreenNameType.HOME),
            null,
        )
        // The result goes to the activity, like the other viewers opened from the shelves.
        requireActivity().startActivityForResult(intent, 4608)
    }

    private fun openBook(item: MyLibraryItem) {
        // A series cell opens its own shelf, started from the activity with request code 256 so
        // the result goes there; a single volume is handed to the shared view model to open.
        if (item.isSeries) {
            requireActivity().startActivityForResult(SeriesShelfActivity.createIntent(requireContext(), item), 256)
        } else {
            mainShelfViewModel.onVolumeSelected(item)
        }
    }

    /**
     * The unread books row; progress and icons follow the item's current download state.
     */
    private class UnreadBookAdapter(
        private val listener: OnClickUnreadBookListener,
    ) : ListAdapter<UnreadBookBindingModel, UnreadBookAdapter.ViewHolder>(DIFF) {

        class ViewHolder(val binding: ItemBookshelfUnreadBooksBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemBookshelfUnreadBooksBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = getItem(position)
            /**
             * Progress is copied from the item on every bind, which lets notifyDataSetChanged from
             * refresh show the current download state without a new list.
             */
            model.progress = model.item.downloadProgress
            holder.binding.bindingModel = model
            holder.binding.listener = listener
            // As on the recent row, the toon logo shows once the thumbnail has loaded.
            holder.binding.glideListener = GlideRequestListener(
                onResourceReady = {
                    holder.binding.thumbnailLogo.isVisible = model.toonLogo != ToonLogoType.NONE
                    when (model.toonLogo) {
                        ToonLogoType.NONE -> Unit
                        ToonLogoType.GIGATOON -> holder.binding.thumbnailLogo.setImageResource(AppResourceIds.drawable.ic_logo_gigatoon)
                        ToonLogoType.EROTOON -> holder.binding.thumbnailLogo.setImageResource(AppResourceIds.drawable.ic_logo_erotoon)
                    }
                },
                onLoadFailed = { holder.binding.thumbnailLogo.isVisible = false }
            )
            /**
             * Applies the new variables now, so a recycled row does not show the previous book for
             * a frame.
             */
            holder.binding.executePendingBindings()
        }

        private companion object {
            val DIFF = object : DiffUtil.ItemCallback<UnreadBookBindingModel>() {
                // Rows are matched by primary key, so a book whose data changed is updated in
                // place rather than removed and inserted.
                override fun areItemsTheSame(oldItem: UnreadBookBindingModel, newItem: UnreadBookBindingModel) =
                    oldItem.item.primaryKey == newItem.item.primaryKey

                override fun areContentsTheSame(oldItem: UnreadBookBindingModel, newItem: UnreadBookBindingModel) =
                    oldItem == newItem
            }
        }
    }
}
