/*
 * Manages the reader's menu overlay: it finds the buttons, the seek-bar label and the thumbnail
 * preview list inside the given layout, and sends every click through one onClick dispatcher to
 * abstract hooks that a subclass implements. The seek-bar label is kept in step with the progress.
 * Turning auto-play on also disables the setting, display-settings and brightness buttons.
 * Scrolling the thumbnail list moves the progress to the item under the list's centre. Closing the
 * preview puts the progress back to the page last recorded by onPageChangeRequest.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.widget.CheckableImageView
import timber.log.Timber

internal abstract class PublusViewerMenu(layout: View) :
    AbstractThumbPreviewMenu(
        layout.findViewById(AppResourceIds.id.publus_menu_preview),
        layout.findViewById(AppResourceIds.id.publus_seek_bar)
    ),
    View.OnClickListener {

    /**
     * show, hide and isShown read and write this view's visibility, and a click that reaches it is
     * routed to onTouchOutside.
     */
    val menuLayout: View
    private val autoPlayButton: CheckableImageView
    private val tocButton: View
    private val markListButton: View
    private val jumpBackButton: View
    private val settingButton: View
    private val displaySettingsButton: View
    private val brightnessButton: View
    private val previewCloseButton: View
    private val seekBarText: TextView
    /**
     * Holds the last index passed to onPageChangeRequest. hideThumbPreview restores the progress
     * to it, so browsing thumbnails without choosing one does not leave the seek bar on another
     * page.
     */
    private var currentPageIndex = 0

    /**
     * Builds a one-based label. For example, progress 0 with maxProgress 99 passes 1 and 100 to
     * the format string.
     */
    private fun getSeekBarText(progress: Int) =
        context.getString(
            AppResourceIds.string.publus_reader_menu_seek_bar_text,
            progress + 1,
            maxProgress + 1
        )

    override fun createThumbPreviewAdapter() = ThumbPreviewAdapter(context, createGetBitmapListener())

    fun show() {
        menuLayout.visibility = View.VISIBLE
    }

    fun hide() {
        menuLayout.visibility = View.GONE
    }

    val isShown: Boolean
        get() = menuLayout.visibility == View.VISIBLE

    override fun showThumbPreview() {
        super.showThumbPreview()
        previewCloseButton.visibility = View.VISIBLE
    }

    /**
     * After the preview is hidden, the progress goes back to currentPageIndex, which undoes any
     * moves made by scrolling the preview.
     */
    override fun hideThumbPreview() {
        super.hideThumbPreview()
        previewCloseButton.visibility = View.GONE
        setProgress(currentPageIndex)
    }

    /**
     * Dispatches on the clicked view's id, and ignores any id not listed. The preview close button
     * is handled here directly instead of through an abstract hook.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            AppResourceIds.id.publus_auto_play_button -> onAutoPlayButtonClicked()
            AppResourceIds.id.publus_toc_button -> onTocButtonClicked()
            AppResourceIds.id.publus_marklist_button -> onMarkListButtonClicked()
            AppResourceIds.id.publus_jumpback_button -> onJumpBackButtonClicked()
            AppResourceIds.id.publus_setting_button -> onSettingButtonClicked()
            AppResourceIds.id.publus_display_settings_button -> onDisplaySettingsButtonClicked()
            AppResourceIds.id.publus_brightness_button -> onBrightnessButtonClicked()
            AppResourceIds.id.publus_menu_preview_close -> hideThumbPreview()
            AppResourceIds.id.publus_menu_layout -> onTouchOutside()
        }
    }

    private fun setSettingEnable(enabled: Boolean) {
        settingButton.isEnabled = enabled
    }

    private fun setDisplaySettingsEnable(enabled: Boolean) {
        displaySettingsButton.isEnabled = enabled
    }

    private fun setBrightnessEnable(enabled: Boolean) {
        brightnessButton.isEnabled = enabled
    }

    private fun setTocEnable(enabled: Boolean) {
        tocButton.isEnabled = enabled
    }

    /**
     * This is the only enable state that is public and readable; the getter reports the button's
     * current state.
     */
    var markListEnable: Boolean
        get() = markListButton.isEnabled
        set(enabled) {
            markListButton.isEnabled = enabled
        }

    /**
     * Unlike the Int overload, this one resizes the label to fit the new text before setting it.
     */
    fun setSeekBarText(text: String) {
        Companion.adjustTextViewWidth(seekBarText, text)
        seekBarText.text = text
    }

    /**
     * The analytics event is sent only when auto-play is switched on; switching it off is not
     * reported.
     */
    private fun setAutoPlayState(autoPlay: Boolean) {
        if (autoPlay) {
            FirebaseAnalyticsManager.sendActionEventAutoScroll(context)
        }
        autoPlayButton.isChecked = autoPlay
    }

    private fun setJumpBackEnable(enabled: Boolean) {
        jumpBackButton.isEnabled = enabled
    }

    /**
     * Auto-play and the setting, display-settings and brightness buttons are mutually exclusive.
     * The TOC, mark-list and jump-back buttons are left unchanged.
     */
    fun onToggleAutoPlay(isAutoPlay: Boolean) {
        setAutoPlayState(isAutoPlay)
        setSettingEnable(!isAutoPlay)
        setDisplaySettingsEnable(!isAutoPlay)
        setBrightnessEnable(!isAutoPlay)
    }

    fun onTocStateChanged(isTocEnable: Boolean) {
        setTocEnable(isTocEnable)
    }

    fun onJumpBackStateChanged(isJumpBackEnable: Boolean) {
        setJumpBackEnable(isJumpBackEnable)
    }

    /**
     * Starting or stopping a drag changes nothing. During a drag, only the label text is
     * refreshed, and its width is not changed.
     */
    override fun onSeekBarStartTrackingTouch(progress: Int) = Unit

    override fun onSeekBarStopTrackingTouch(progress: Int) = Unit

    override fun onSeekBarProgressChangeOnTouch(progress: Int) = setSeekBarText(progress)

    /**
     * The label is sized to fit the text for seekTo but its text is not set here. The index is
     * recorded after the superclass call.
     */
    override fun onPageChangeRequest(index: Int, seekTo: Int) {
        super.onPageChangeRequest(index, seekTo)
        Companion.adjustTextViewWidth(seekBarText, getSeekBarText(seekTo))
        currentPageIndex = index
    }

    /**
     * Makes the inherited getProgress public without changing its result.
     */
    public override fun getProgress(): Int {
        return super.getProgress()
    }

    /**
     * The label follows the progress only while the seek bar is enabled; otherwise it keeps its
     * previous text.
     */
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        if (isSeekBarEnabled) {
            setSeekBarText(progress)
        }
    }

    /**
     * Replaces the text only, so the width stays as last set by adjustTextViewWidth.
     */
    private fun setSeekBarText(progress: Int) {
        seekBarText.text = getSeekBarText(progress)
    }

    /**
     * The following hooks are implemented by the subclass. All except onThumbPreviewItemClick are
     * called from onClick.
     */
    abstract fun onAutoPlayButtonClicked()

    abstract fun onTocButtonClicked()

    abstract fun onMarkListButtonClicked()

    abstract fun onJumpBackButtonClicked()

    abstract fun onSettingButtonClicked()

    abstract fun onDisplaySettingsButtonClicked()

    abstract fun onBrightnessButtonClicked()

    abstract fun onTouchOutside()

    /**
     * This hook is called through the adapter click listener registered in init.
     */
    abstract fun onThumbPreviewItemClick(position: Int)

    companion object {
        // Measures each text with a Paint at the view's text size, takes the widest result
        // truncated to an int plus 5 pixels, and sets that as the layout width. For example,
        // measurements of 40.7 and 52.3 give 45 and 57, so the width becomes 57. With no texts,
        // the width becomes 0.
        private fun adjustTextViewWidth(textView: TextView, vararg texts: String) {
            val paint = Paint()
            paint.textSize = textView.textSize
            val layoutParams = textView.layoutParams
            var newWidth = 0

            for (text in texts) {
                val width = paint.measureText(text).toInt() + 5
                if (newWidth < width) {
                    newWidth = width
                }
            }

            layoutParams.width = newWidth
            // Reassigning layoutParams makes the new width take effect.
            textView.layoutParams = layoutParams
        }
    }

    init {
        // This is the same list view that was handed to the superclass.
        val previewRecyclerView: RecyclerView = layout.findViewById(AppResourceIds.id.publus_menu_preview)
        previewRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                Timber.v("dx=%d, dy=%d", dx, dy)
                // Calls with no horizontal movement, such as those RecyclerView makes after a
                // layout pass with dx and dy both 0, are skipped.
                if (dx == 0) {
                    return
                }
                // The item under the centre of the list is treated as the selected page.
                val v = previewRecyclerView.findChildViewUnder(
                    previewRecyclerView.width / 2.0f,
                    previewRecyclerView.height / 2.0f
                )
                if (v != null) {
                    val pos = previewRecyclerView.getChildAdapterPosition(v)
                    // NO_POSITION means the view has no adapter position. The comparison avoids
                    // setting the progress again for the page that is already shown.
                    if (pos != RecyclerView.NO_POSITION && pos != getProgress()) {
                        setProgress(pos)
                        selectThumbPreviewPosition()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Timber.v("newState=%d", newState)
            }
        })
        previewRecyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            Timber.v(
                "left=%d, oldLeft=%d, right=%d, oldRight=%d",
                left,
                oldLeft,
                right,
                oldRight
            )
            // Only changes to the horizontal bounds trigger an update. Posting delays the position
            // adjustment until the current layout pass has finished.
            if (left != oldLeft || right != oldRight) {
                previewRecyclerView.post { adjustThumbPreviewPosition() }
            }
        }
        setOnThumbPreviewItemClickListener(object : ThumbPreviewAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                onThumbPreviewItemClick(position)
            }
        })

        menuLayout = layout.findViewById(AppResourceIds.id.publus_menu_layout)
        menuLayout.setOnClickListener(this)
        // フッタメニュー領域でタップイベントを握り潰す、これをしないとフッタメニューのボタンなど
        // 以外の場所で押下されたときにもタップイベントがmenuLayoutに
        // 移譲され、メニューが非表示になってしまう
        val footerMenuLayout: View = layout.findViewById(AppResourceIds.id.publus_footer_menu_layout)
        footerMenuLayout.setOnTouchListener { _, _ -> true }

        autoPlayButton = layout.findViewById(AppResourceIds.id.publus_auto_play_button)
        autoPlayButton.setOnClickListener(this)

        tocButton = layout.findViewById(AppResourceIds.id.publus_toc_button)
        tocButton.setOnClickListener(this)
        markListButton = layout.findViewById(AppResourceIds.id.publus_marklist_button)
        markListButton.setOnClickListener(this)
        jumpBackButton = layout.findViewById(AppResourceIds.id.publus_jumpback_button)
        jumpBackButton.setOnClickListener(this)

        settingButton = layout.findViewById(AppResourceIds.id.publus_setting_button)
        settingButton.setOnClickListener(this)
        displaySettingsButton = layout.findViewById(AppResourceIds.id.publus_display_settings_button)
        displaySettingsButton.setOnClickListener(this)
        brightnessButton = layout.findViewById(AppResourceIds.id.publus_brightness_button)
        brightnessButton.setOnClickListener(this)

        previewCloseButton = layout.findViewById(AppResourceIds.id.publus_menu_preview_close)
        previewCloseButton.setOnClickListener(this)

        seekBarText = layout.findViewById(AppResourceIds.id.publus_seek_bar_text)

        // Jump-back starts disabled until onJumpBackStateChanged(true) is called.
        setJumpBackEnable(false)

        // The whole layout passed to the constructor is hidden when the menu is built.
        layout.visibility = View.GONE
    }
}
