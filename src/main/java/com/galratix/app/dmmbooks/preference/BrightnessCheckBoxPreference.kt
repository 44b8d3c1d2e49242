/*
 * Tightens the vertical spacing of a standard checkbox preference row after it is bound. It zeroes
 * the row's minimum height and sets 6dp top and bottom padding on the outer view. It also strips
 * vertical padding and margins from each direct RelativeLayout child.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.galratix.app.dmmbooks.util.ResourceUtil

/**
 * 上下の余白を詰めたCheckBoxPreference
 */
class BrightnessCheckBoxPreference(context: Context, attrs: AttributeSet?) :
    CheckBoxPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // super runs first so that the overrides below are applied on top of the default binding.
        super.onBindViewHolder(holder)
        // 6dp相当のpadding
        val density = ResourceUtil.getDisplayMetricsDensity(context)
        // Example: at density 2.0 this gives 12 pixels; toInt drops any fraction.
        val padding = ((6 * density).toInt())

        val totalLayout = holder.itemView
        // Clearing the minimum height lets the padding, not a minimum size, decide the row height.
        totalLayout.minimumHeight = 0

        if(totalLayout is ViewGroup) {
            // 外側の大枠の padding
            ((totalLayout as ViewGroup?)!!).setPadding(0, padding, 0, padding)

            val vg = totalLayout

            // Only direct children are checked, so nested RelativeLayouts keep their spacing.
            for (i in 0 until vg.childCount) {
                val v = vg.getChildAt(i)
                if (v is RelativeLayout) {
                    val subLayout = v as RelativeLayout?
                    subLayout!!.setPadding(subLayout.paddingLeft, 0, subLayout.paddingRight, 0)
                    val params = subLayout.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.bottomMargin = 0
                        params.topMargin = 0
                        // Setting the params again makes the view lay out with the changed
                        // margins.
                        v.setLayoutParams(params)
                    }
                }
            }
        }
    }
}
