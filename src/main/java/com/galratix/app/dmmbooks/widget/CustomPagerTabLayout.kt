/*
 * Material TabLayout with one extra operation that turns the views of the leading tabs on or off
 * together.
 */
package com.galratix.app.dmmbooks.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * Tab layout whose tabs can be switched off together, e.g. while a shelf is being edited.
 */
class CustomPagerTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle,
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Enables or disables the first [count] tabs.
     */
    fun setTabEnabled(isEnabled: Boolean, count: Int) {
        // count is clamped to tabCount. For example, count 5 on a layout with 3 tabs touches tabs
        // 0 to 2, and a count of zero or less touches none.
        for (i in 0 until minOf(count, tabCount)) {
            getTabAt(i)?.view?.let {
                it.isEnabled = isEnabled
                // Clickable follows enabled, so a disabled tab view also stops taking clicks.
                it.isClickable = isEnabled
            }
        }
    }
}
