package com.galratix.app.dmmbooks.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

/**
 * ビューページャのバグ修正対応版
 */
class FixableViewPager : ViewPager {
    private var isSwipeEnabled = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Swiping is on by default.
        isSwipeEnabled = true
    }

    /**
     * スワイプが有効かどうかの状態を取得します。
     *
     * @return スワイプが有効ならば true、無効ならば false を返す。
     */
    fun isSwipeEnabled(): Boolean = isSwipeEnabled

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets child views get the events instead of the pager.
        return if (!isSwipeEnabled) false else super.onInterceptTouchEvent(event)
    }

    // Marks the ViewPager as not yet laid out so the next layout treats it as the first one.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            val f = ViewPager::class.java.getDeclaredField("mFirstLayout")
            f.isAccessible = true
            f.setBoolean(this, true)
        } catch (e: Exception) {
            // Reflection failures, such as a missing field, are logged and ignored. The size
            // change itself still applies.
            Timber.e(e)
        }
    }

    @SuppressLint override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes the event without paging while swiping is off.
        return if (!isSwipeEnabled) true else super.onTouchEvent(event)
    }

    /**
     * スワイプを有効または無効にします。
     *
     * @param swipeEnabled スワイプを有効にするならば true、無効にするならば false を渡す。
     */
    fun setSwipeEnabled(swipeEnabled: Boolean) {
        isSwipeEnabled = swipeEnabled
    }
}
