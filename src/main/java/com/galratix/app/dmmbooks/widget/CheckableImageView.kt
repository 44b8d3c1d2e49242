/*
 * An image view that implements Checkable by keeping a boolean and publishing it as the platform
 * state_checked drawable state, so state-list drawables and tints can follow it. setChecked
 * refreshes the drawable state only on a real change, which makes the view rebuild its state
 * through onCreateDrawableState, and toggle goes through setChecked.
 */
package com.galratix.app.dmmbooks.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView : AppCompatImageView, Checkable {

    private var checked = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun isChecked(): Boolean = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so mergeDrawableStates has room to add the checked attribute
        // to the state array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        return drawableState
    }

    override fun setChecked(newState: Boolean) {
        if (checked != newState) {
            checked = newState
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
