/*
 * A SwitchCompat that installs the app's own thumb and track drawables whenever it is built,
 * through any of the generated constructors.
 */
package com.galratix.app.dmmbooks.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.R

class DmmSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(
    context,
    attrs,
    defStyleAttr
) {
    init {
        // These are set after the super constructor has run, so they replace any thumb or track
        // given in XML.
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.switch_thumb)
        trackDrawable = ContextCompat.getDrawable(context, R.drawable.switch_track)
    }
}
