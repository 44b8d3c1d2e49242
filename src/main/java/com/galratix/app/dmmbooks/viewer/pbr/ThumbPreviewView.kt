/*
 * A RecyclerView that swallows all touch input while it is disabled, so neither its cells nor its
 * scrolling react, and that behaves as a plain RecyclerView while enabled.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ThumbPreviewView : RecyclerView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returning true takes the gesture away from the child cells and sends it to onTouchEvent
        // below.
        if (!isEnabled) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The event is consumed without calling super, so the list neither scrolls nor flings.
        if (!isEnabled) {
            return true
        }
        return super.onTouchEvent(event)
    }
}
