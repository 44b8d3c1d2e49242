/*
 * Feeds SearchView text into the fragment's search view model. Submitting and every text change
 * both set searchText and reload the list, and submitting also clears the view's focus.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.appcompat.widget.SearchView
import timber.log.Timber

class SearchShelfQueryListener(
    private val fragment: SearchShelfFragment
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        Timber.v("query=%s", query)
        fragment.searchShelfViewModel.searchText = query
        fragment.searchShelfViewModel.loadSearchItemList()
        fragment.clearSearchViewFocus()

        // Returning false leaves the SearchView's default submit handling in place.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Timber.v("newText=%s", newText)
        fragment.searchShelfViewModel.searchText = newText
        fragment.searchShelfViewModel.loadSearchItemList()

        return false
    }
}
