/*
 * Adds a horizontal strip of page thumbnails to the seek bar menu and keeps it lined up with the
 * bar's current page. Page-count and direction changes go to the base class first and then to the
 * adapter and layout manager. adjustThumbPreviewPosition scrolls the current page to the centre of
 * the strip and marks it as selected in the adapter. The adapter comes from the abstract
 * createThumbPreviewAdapter, which runs during this constructor, before any subclass initialiser.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects

internal abstract class AbstractThumbPreviewMenu(
    private val thumbPreview: RecyclerView,
    seekBar: SeekBar
) : AbstractSeekBarMenu(seekBar) {

    private val thumbPreviewAdapter: ThumbPreviewAdapter
    private val thumbLayoutManager: LinearLayoutManager?

    init {
        // The RecyclerView must already have a LinearLayoutManager. A null manager makes the
        // constructor throw, and any other manager type fails the cast.
        thumbLayoutManager = Objects.requireNonNull(thumbPreview.layoutManager as LinearLayoutManager?)
        thumbLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL

        thumbPreviewAdapter = createThumbPreviewAdapter()
        thumbPreview.adapter = thumbPreviewAdapter
    }

    override fun onPageChangeRequest(page: Int, pageCount: Int) {
        super.onPageChangeRequest(page, pageCount)
        thumbPreviewAdapter.setNumberOfPages(pageCount)
        adjustThumbPreviewPosition()
    }

    override fun onProgressionDirectionChanged(isReverseLayout: Boolean) {
        super.onProgressionDirectionChanged(isReverseLayout)
        // Mirrors the thumbnail order so it follows the same reading direction as the bar.
        thumbLayoutManager?.reverseLayout = isReverseLayout
    }

    open fun showThumbPreview() {
        thumbPreview.visibility = View.VISIBLE
        adjustThumbPreviewPosition()
    }

    open fun hideThumbPreview() {
        thumbPreview.visibility = View.INVISIBLE
    }

    /**
     * Rebinds every thumbnail row, for example after bitmaps have become available.
     */
    open fun refreshPreview()= thumbPreviewAdapter.notifyDataSetChanged()

    fun setOnThumbPreviewItemClickListener(listener: ThumbPreviewAdapter.OnItemClickListener) {
        thumbPreviewAdapter.setOnItemClickListener(listener)
    }

    fun stopLoader()=  thumbPreviewAdapter.stopLoader()

    fun setThumbPreviewEnable(isEnabled: Boolean) {
        thumbPreview.isEnabled = isEnabled
    }

    fun selectThumbPreviewPosition() {
        thumbPreviewAdapter.setCurrentPageIndex(getProgress())
        thumbPreviewAdapter.notifyDataSetChanged()
    }

    fun adjustThumbPreviewPosition() {
        // When no child is laid out yet the offset is 0, so the page's leading edge, not its
        // middle, lands at the strip centre.
        val firstVisiblePosition = thumbLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val firstVisibleItem = thumbLayoutManager?.findViewByPosition(firstVisiblePosition)
        val offset = if (firstVisibleItem == null) 0 else firstVisibleItem.width / 2
        // Preview画像のwidth/2 とPreviewViewのwidth/2を合わせることでProgressに応じたPage番号のPreviewの中央寄せを実現
        thumbLayoutManager?.scrollToPositionWithOffset(getProgress(), thumbPreview.width / 2 - offset)
        // Marks the selection after the scroll so the highlighted item matches the centred page.
        selectThumbPreviewPosition()
    }

    abstract fun createGetBitmapListener(): ThumbPreviewAdapter.GetBitmapListener

    abstract fun createThumbPreviewAdapter(): ThumbPreviewAdapter
}
