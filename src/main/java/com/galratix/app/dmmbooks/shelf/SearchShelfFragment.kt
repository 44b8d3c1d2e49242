/*
 * Shows a search box over a list of library items, with the activity-scoped SearchShelfViewModel
 * holding the query text and publishing the result list and a loading flag that the views observe.
 * Typed queries go to a SearchShelfQueryListener. Tapping a row opens a series in
 * SeriesShelfActivity or hands a volume back to the view model. Views are looked up in
 * onViewCreated and dropped in onDestroyView. Between onStart and onStop a download-progress
 * stream redraws only the visible rows whose key matches, so every view access first checks for
 * null.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.viewmodel.SearchShelfViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The search box and result list of the library search.
 */
class SearchShelfFragment : Fragment(), OnMoveContentsListener, SearchShelfAdapter.MenuClickListener {

    /**
     * Scoped to the activity, so the query and the last results outlive this fragment's view when
     * it is recreated.
     */
    val searchShelfViewModel: SearchShelfViewModel by activityViewModels()

    private var searchView: SearchView? = null
    private var listView: ListView? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var adapter: SearchShelfAdapter? = null
    /**
     * Held only between onStart and onStop, so progress events never reach a stopped fragment.
     */
    private var downloadProgressDisposable: Disposable? = null

    /** True while the search box has the focus (and the keyboard). */
    val isFocusedSearchView: Boolean
        get() = searchView?.hasFocus() == true || searchView?.findFocus() != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_shelf, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.bookshelf_listview)
        emptyView = view.findViewById<View>(R.id.search_empty_view).apply {
            findViewById<TextView>(R.id.filter_empty_message).text = getString(R.string.bookshelf_filter_empty)
        }
        loadingView = view.findViewById(R.id.bookshelf_loading_progress)
        searchView = view.findViewById<SearchView>(R.id.bookshelf_searchview).apply {
            setIconifiedByDefault(false)
            // Passing false for submit puts the saved text back into the box without starting a
            // new search.
            setQuery(searchShelfViewModel.searchText, false)
            setOnQueryTextListener(SearchShelfQueryListener(this@SearchShelfFragment))
        }
        listView?.setOnItemClickListener { _, _, position, _ ->
            val item = adapter?.getItem(position)?.item ?: return@setOnItemClickListener
            // The keyboard is hidden before the screen changes, then the tap is logged and the
            // item opened.
            clearSearchViewFocus()
            searchShelfViewModel.sendActionEventSearchResultTap()
            openItem(item)
        }

        searchShelfViewModel.itemListLoadedEvent.observe(viewLifecycleOwner) { items ->
            adapter = SearchShelfAdapter(requireContext(), items, this).also { listView?.adapter = it }
            // The empty message needs both an empty list and a non-blank query, so an empty list
            // for a blank query keeps it hidden.
            emptyView?.visibility =
                if (items.isEmpty() && searchShelfViewModel.searchText.isNotBlank()) View.VISIBLE else View.GONE
        }
        searchShelfViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            loadingView?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Progress events are moved to the main thread before they touch list rows. An error is
        // only logged, and in RxJava an error also ends the subscription until the next onStart.
        downloadProgressDisposable = MyLibraryModel.observeDownloadProgress()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refresh(it.primaryKey) }, { Timber.e(it) })
    }

    override fun onStop() {
        downloadProgressDisposable?.dispose()
        downloadProgressDisposable = null
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchView = null
        listView = null
        emptyView = null
        loadingView = null
        adapter = null
    }

    fun clearSearchViewFocus() {
        val view = searchView ?: return
        view.clearFocus()
        // hideSoftInputFromWindow needs the window token of a view that is still attached, which
        // the search view is at this point.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun reload() {
        searchShelfViewModel.loadSearchItemList()
    }

    /** Redraws the download state of the row showing [primaryKey]. */
    fun refresh(primaryKey: PrimaryKey) {
        // Only rows on screen are redrawn, in place, so a progress tick never rebinds the whole
        // list. Example: first visible 5, last visible 9, match at position 7, so child 7 - 5 = 2
        // is updated.
        val list = listView ?: return
        val adapter = adapter ?: return
        for (position in list.firstVisiblePosition..list.lastVisiblePosition) {
            // Skips positions outside the adapter's range, so getItem is never called with an
            // index it does not hold.
            if (position < 0 || position >= adapter.count) continue
            if (adapter.getItem(position)?.item?.primaryKey != primaryKey) continue
            // ListView children are indexed from the first visible row, not from the start of the
            // adapter.
            val row = list.getChildAt(position - list.firstVisiblePosition) ?: continue
            adapter.updateDownloadProgressView(position, row)
        }
    }

    override fun onMoveContents(position: Int) {
        // The position is ignored: the whole search is run again.
        reload()
    }

    override fun onMenuClick(menuId: Int, item: MyLibraryItem) {
        searchShelfViewModel.onMenuSelected(menuId, item)
    }

    private fun openItem(item: MyLibraryItem) {
        // A series opens its own shelf screen, while a single volume is opened through the view
        // model.
        if (item.isSeries) {
            // The activity receives the result (request 256).
            requireActivity().startActivityForResult(SeriesShelfActivity.createIntent(requireContext(), item), 256)
        } else {
            searchShelfViewModel.onVolumeSelected(item)
        }
    }
}
