/*
 * Gives ViewPager one fragment per page, built by getItem. When a page is removed, its fragment's
 * instance state is kept so a recreated fragment can resume from it. Adds and removes during one
 * pager update go into a single shared transaction, which finishUpdate commits and runs at once.
 * saveState and restoreState carry the saved states and the live fragments through a Bundle.
 * setPrimaryItem turns menu visibility and the user-visible hint on for the current page only.
 */
package com.galratix.app.dmmbooks.support

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import timber.log.Timber

abstract class FragmentStatePagerAdapter(
    private val fragmentManager: FragmentManager
) : PagerAdapter() {

    companion object {
        private const val DEBUG = false
    }

    /**
     * Opened lazily by instantiateItem or destroyItem and cleared by finishUpdate, so all changes
     * in one update are committed together.
     */
    private var curTransaction: FragmentTransaction? = null
    private var currentPrimaryItem: Fragment? = null
    /**
     * Indexed by page position and padded with nulls. A null entry means no state has been saved
     * for that page.
     */
    private val savedState = ArrayList<Fragment.SavedState?>()
    /**
     * Indexed by page position. Null marks a page that has no live fragment.
     */
    private val fragments = ArrayList<Fragment?>()

    /**
     * Return the Fragment associated with a specified position.
     */
    abstract fun getItem(position: Int): Fragment

    @Suppress("DEPRECATION")
    override fun startUpdate(container: ViewGroup) = Unit

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size > position) {
            // Reusing the existing fragment keeps a restored pager from adding a second copy.
            val f = fragments[position]
            if (f != null) {
                return f
            }
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction()
        }

        // getItem is called only when no live fragment exists at this position.
        val fragment = getItem(position)

        if (savedState.size > position) {
            val fss = savedState[position]
            if (fss != null) {
                // The state must be set before the fragment is added. For example, page 3 that was
                // destroyed and later shown again gets back its earlier state.
                fragment.setInitialSavedState(fss)
            }
        }

        // With two entries and position 4, this adds three nulls, at indices 2, 3 and 4.
        while (fragments.size <= position) {
            fragments.add(null)
        }

        // New pages start hidden. Only setPrimaryItem makes a page's menu and hint visible.
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        fragments[position] = fragment
        curTransaction?.add(container.id, fragment)

        return fragment
    }

    @Suppress("DEPRECATION")
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val f = item as Fragment
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction()
        }
        while (savedState.size <= position) {
            savedState.add(null)
        }
        // Expects a fragments entry at this position from instantiateItem, because the list is
        // indexed directly here.
        savedState[position] = fragmentManager.saveFragmentInstanceState(f)
        fragments[position] = null

        curTransaction?.remove(f)
    }

    @Suppress("DEPRECATION")
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        val fragment = item as? Fragment
        // Acts only when the primary page changes. The old page is hidden before the new one is
        // shown.
        if (fragment != currentPrimaryItem) {
            currentPrimaryItem?.setMenuVisibility(false)
            currentPrimaryItem?.userVisibleHint = false
            fragment?.setMenuVisibility(true)
            fragment?.userVisibleHint = true
            currentPrimaryItem = fragment
        }
    }

    @Suppress("DEPRECATION")
    override fun finishUpdate(container: ViewGroup) {
        if (curTransaction != null) {
            curTransaction?.commitAllowingStateLoss()
            curTransaction = null
            // Runs the committed adds and removes now, so fragment views exist before the pager
            // checks them with isViewFromObject.
            fragmentManager.executePendingTransactions()
        }
    }

    @Suppress("DEPRECATION")
    override fun isViewFromObject(view: View, item: Any): Boolean =
        (item as? Fragment)?.view == view

    @Suppress("DEPRECATION")
    override fun saveState(): Parcelable? {
        var state: Bundle? = null
        if (savedState.size > 0) {
            state = Bundle()
            val fss = arrayOfNulls<Fragment.SavedState>(savedState.size)
            savedState.toArray(fss)
            state.putParcelableArray("states", fss)
        }
        // Each live, added fragment is stored under "f" plus its position, for example "f2" for
        // page 2. restoreState parses that number back.
        for (i in fragments.indices) {
            val f = fragments[i]
            if (f != null && f.isAdded) {
                if (state == null) {
                    state = Bundle()
                }
                val key = "f$i"
                fragmentManager.putFragment(state, key, f)
            }
        }
        // Null when there are no saved states and no added fragments.
        return state
    }

    @Suppress("DEPRECATION")
    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable != null) {
            val bundle = parcelable as Bundle
            bundle.classLoader = loader
            val fss = bundle.getParcelableArray("states")
            savedState.clear()
            // Both lists are rebuilt from the bundle, so old entries are not kept.
            fragments.clear()
            fss?.forEach { fs ->
                savedState.add(fs as? Fragment.SavedState)
            }
            val keys = bundle.keySet()
            for (key in keys) {
                if (key.startsWith("f")) {
                    // The text after "f" is the page index, so "f12" gives 12. The "states" key
                    // does not start with "f", so it is skipped.
                    val index = Integer.parseInt(key.substring(1))
                    val fragment = fragmentManager.getFragment(bundle, key)
                    if (fragment != null) {
                        while (fragments.size <= index) {
                            fragments.add(null)
                        }
                        // Restored fragments stay hidden until setPrimaryItem picks the current
                        // page.
                        fragment.setMenuVisibility(false)
                        fragments[index] = fragment
                    } else {
                        Timber.w("Bad fragment at key $key")
                    }
                }
            }
        }
    }

    fun hasFragment(position: Int): Boolean {
        if (position < 0) return false
        // True only for a live fragment. Negative positions, positions past the list, and
        // destroyed pages give false.
        return fragments.size > position && fragments[position] != null
    }
}
