/*
 * Wraps a SeekBar so page navigation can run in either reading direction. Subclasses work only
 * with page indices, and the class mirrors them onto the bar's raw progress when the layout is
 * reversed. Callers set the page range and position through onPageChangeRequest and the direction
 * through onProgressionDirectionChanged. User drags come back through the three abstract
 * callbacks, already converted to page indices. The mirroring reads maxProgress and
 * isReverseLayout at call time, so both must be set before positions are read or written.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.R
import timber.log.Timber

@SuppressLint("ClickableViewAccessibility")
internal abstract class AbstractSeekBarMenu(private val seekBar: SeekBar) {

    private var isReverseLayout = false
    protected val context: Context = seekBar.context
    /**
     * Highest page index, pageCount - 1. It stays zero until onPageChangeRequest runs, and it is
     * the pivot of the reverse-direction mirroring.
     */
    var maxProgress = 0
        private set

    init {
        seekBar.setOnTouchListener { _, _ ->
            // TouchEventは消費せず、SeekBarにそのまま渡す
            false
        }
        // Every callback converts the raw bar value to a page index first. Only user changes are
        // forwarded as progress, so the programmatic writes in setProgress never reach subclasses
        // as touch changes.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val convertProgress = convertSeekBarProgress(progress)
                Timber.v("convertProgress=%d, fromUser=%b", convertProgress, fromUser)

                if (fromUser) {
                    onSeekBarProgressChangeOnTouch(convertProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                val convertProgress = convertSeekBarProgress(seekBar.progress)
                Timber.v("convertProgress=%d", convertProgress)

                onSeekBarStartTrackingTouch(convertProgress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val convertProgress = convertSeekBarProgress(seekBar.progress)
                Timber.v("convertProgress=%d", convertProgress)

                onSeekBarStopTrackingTouch(convertProgress)
            }
        })
    }

    abstract fun onSeekBarProgressChangeOnTouch(progress: Int)

    abstract fun onSeekBarStartTrackingTouch(progress: Int)

    abstract fun onSeekBarStopTrackingTouch(progress: Int)

    open fun onPageChangeRequest(page: Int, pageCount: Int) {
        // For 10 pages the bar runs 0..9. The max is set before setProgress so the converted value
        // is not clamped against the previous range.
        maxProgress = pageCount - 1
        seekBar.max = maxProgress
        setProgress(page)
    }

    open fun onProgressionDirectionChanged(isReverseLayout: Boolean) {
        this.isReverseLayout = isReverseLayout
        // Changing direction does not rewrite the bar's progress, so the raw value stays the same
        // while the page it stands for flips.
        seekBar.progressDrawable = getSeekBarProgressDrawable(isReverseLayout)
        seekBar.indeterminateDrawable = getSeekBarIndeterminateDrawable(this.isReverseLayout)
    }

    open fun getProgress(): Int {
        return convertSeekBarProgress(seekBar.progress)
    }

    protected open fun setProgress(progress: Int) {
        // 表示を一旦0に戻してから指定の位置に更新する
        seekBar.progress = 0
        // With reverse layout and maxProgress 9, page 2 is written as raw 7, and getProgress maps
        // 7 back to 2.
        seekBar.progress = convertSeekBarProgress(progress)
    }

    protected val isSeekBarEnabled: Boolean
        get() = seekBar.isEnabled

    fun setSeekBarEnable(isEnable: Boolean) {
        seekBar.isEnabled = isEnable
    }

    /**
     * Mirrors around maxProgress when reversed. The mapping is its own inverse, so this one
     * function converts page to raw and raw to page.
     */
    private fun convertSeekBarProgress(progress: Int): Int {
        return if (isReverseLayout) maxProgress - progress else progress
    }

    private fun getSeekBarProgressDrawable(isReverseLayout: Boolean): Drawable {
        @DrawableRes val id: Int = if (isReverseLayout) R.drawable.publus_seek_bar_rtl else R.drawable.publus_seek_bar_ltr
        // Throws instead of leaving the bar without a drawable when the resource cannot be loaded.
        return ContextCompat.getDrawable(context, id) ?: throw NullPointerException(
            "Can't find the SeekBarProgressDrawable(" + "resource id `" + id + "`")
    }

    private fun getSeekBarIndeterminateDrawable(isReverseLayout: Boolean): Drawable {
        @DrawableRes val id = if (isReverseLayout) R.drawable.publus_seek_bar_rtl else R.drawable.publus_seek_bar_ltr
        return ContextCompat.getDrawable(context, id) ?: throw NullPointerException(
            "Can't find the SeekBarIndeterminateDrawable(" + "resource id `" + id + "`")
    }
}
