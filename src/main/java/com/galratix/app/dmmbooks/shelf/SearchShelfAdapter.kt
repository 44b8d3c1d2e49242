/*
 * Binds a ListView mixing section-header rows and library-book rows, choosing the row kind by
 * whether a ShelfItem carries a MyLibraryItem. Each getView call reuses or inflates the layout for
 * that kind, caches its child views in a ViewHolder stored as a view tag, and then fills either
 * the header text or the full book row. Many small predicates decide each row's visibility, and
 * series items skip progress, unread and reading-rate details. updateDownloadProgressView
 * refreshes only the download and reading-rate parts of a row already shown, so it needs a view
 * that getView has tagged. The edit button opens a popup menu whose choice goes to
 * MenuClickListener.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.ResourceUtil
import com.galratix.app.dmmbooks.util.extension.loadThumbnail
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class SearchShelfAdapter(
    context: Context,
    list: List<ShelfItem>,
    private val menuClickListener: MenuClickListener,
) : ArrayAdapter<ShelfItem>(context, 0, list) {
    /**
     * Receives the id of the chosen popup menu entry together with the book whose edit button was
     * tapped.
     */
    interface MenuClickListener {
        fun onMenuClick(menuId: Int, item: MyLibraryItem)
    }

    companion object {
        /**
         * Must cover both values that getItemViewType returns, because ListView keeps a separate
         * recycling pool per type.
         */
        private const val VIEW_TYPE_COUNT = 2

        private const val VIEW_TYPE_PACKAGE = 0
        private const val VIEW_TYPE_SECTION_HEADER = 1
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated view. Header rows set
     * only sectionHeader and book rows set every field except it, so all access goes through safe
     * calls.
     */
    private inner class ViewHolder {
        var thumbnail: ThumbnailView? = null
        var toonLogoView: ImageView? = null
        var progressBar: ProgressBar? = null
        var notDownloaded: View? = null
        var notDownloadable: ImageView? = null
        var title: TextView? = null
        var author: TextView? = null
        var unreadLabel: View? = null
        var finishedReadingLabel: View? = null
        var readingRatioLayout: LinearLayout? = null
        var readingRateImage: ImageView? = null
        var readingRatioText: TextView? = null
        var readingRatioSubText: TextView? = null
        var sectionHeader: TextView? = null
        var expireItemContainer: LinearLayout? = null
        var expireDateContainer: LinearLayoutCompat? = null
        var expireDateText: TextView? = null
        var expireDateErrorContainer: LinearLayoutCompat? = null
        var editMenu: MaterialButton? = null
    }

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Maps a list position to the view most recently returned for it. createConvertView keeps each
     * view under a single position.
     */
    private val positionView = SparseArray<View>()

    /**
     * Looks up every book-row child once. Any id missing from the inflated layout leaves its field
     * null.
     */
    private fun createViewHolder(view: View): ViewHolder {
        val holder = ViewHolder()
        holder.thumbnail = view.findViewById(AppResourceIds.id.booklist_row_thumbnail)
        holder.toonLogoView = view.findViewById(AppResourceIds.id.thumbnail_logo)
        holder.progressBar = view.findViewById(AppResourceIds.id.booklist_row_progresbar)
        holder.notDownloaded = view.findViewById(AppResourceIds.id.booklist_row_not_downloaded)
        holder.notDownloadable = view.findViewById(AppResourceIds.id.booklist_row_not_downloadable)
        holder.title = view.findViewById(AppResourceIds.id.booklist_row_title)
        holder.author = view.findViewById(AppResourceIds.id.booklist_row_author)
        holder.unreadLabel = view.findViewById(AppResourceIds.id.booklist_row_unread_label)
        holder.finishedReadingLabel = view.findViewById(AppResourceIds.id.booklist_row_finished_reading_label)
        holder.readingRatioLayout = view.findViewById(AppResourceIds.id.book_list_row_reading_rate_layout)
        holder.readingRateImage = view.findViewById(AppResourceIds.id.book_list_row_reading_rate_image)
        holder.readingRatioText = view.findViewById(AppResourceIds.id.book_list_row_reading_rate_text)
        holder.readingRatioSubText =
            view.findViewById(AppResourceIds.id.book_list_row_reading_rate_subtext)
        holder.expireItemContainer =
            view.findViewById(AppResourceIds.id.booklist_row_expire_item_container)
        holder.expireDateContainer =
            view.findViewById(AppResourceIds.id.booklist_row_expire_date_container)
        holder.expireDateText = view.findViewById(AppResourceIds.id.booklist_row_expire_date_text)
        holder.expireDateErrorContainer =
            view.findViewById(AppResourceIds.id.booklist_row_expire_date_error_container)
        holder.editMenu = view.findViewById(AppResourceIds.id.search_edit_menu)
        return holder
    }

    override fun getViewTypeCount(): Int {
        return VIEW_TYPE_COUNT
    }

    /**
     * A null getItem result also counts as a header, so a missing item never reaches the book-row
     * binding.
     */
    override fun getItemViewType(position: Int): Int {
        val shelfItem = getItem(position)
        return if (shelfItem?.item != null) {
            VIEW_TYPE_PACKAGE
        } else {
            VIEW_TYPE_SECTION_HEADER
        }
    }

    private fun createConvertView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // ListView passes back a convertView only of the same view type, so a reused view already
        // has the right layout and only a null convertView triggers inflation.
        val itemView: View =
            convertView ?: if (getItemViewType(position) == VIEW_TYPE_SECTION_HEADER) {
                inflater.inflate(AppResourceIds.layout.list_style_section_header, parent, false)
            } else {
                inflater.inflate(AppResourceIds.layout.search_shelf_list, parent, false)
            }

        // A recycled view is bound to only one position: drop its previous entry
        positionView.put(position, itemView)
        // Only the first older key that points at the same view is removed before the loop stops.
        // For example, if view V was stored under position 3 and is now reused for position 10,
        // key 3 is deleted.
        for (i in 0 until positionView.size()) {
            val key = positionView.keyAt(i)
            if (key != position && positionView[key] === itemView) {
                positionView.delete(key)
                break
            }
        }

        // Header rows keep the background from their own layout. Only book rows get the list
        // background.
        if (getItemViewType(position) == VIEW_TYPE_PACKAGE) {
            itemView.setBackgroundResource(AppResourceIds.drawable.list_style_bg)
        }

        return itemView
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        Timber.v("position=%d", position)
        val view = createConvertView(position, convertView, parent)
        // The tag key is a string resource id because View.setTag(int, Object) rejects keys that
        // are not resource ids. The same key is read back in updateDownloadProgressView.
        var holder = view.getTag(AppResourceIds.string.view_tag_key_view_holder) as? ViewHolder
        // The holder is built only on first use of a view. Later calls reuse the cached holder,
        // whose shape matches the view type.
        if (holder == null) {
            holder =
                if (getItemViewType(position) == VIEW_TYPE_SECTION_HEADER) {
                    ViewHolder().apply {
                        sectionHeader = view.findViewById(AppResourceIds.id.section_header_text)
                    }
                } else {
                    createViewHolder(view)
                }
            view.setTag(AppResourceIds.string.view_tag_key_view_holder, holder)
        }
        val shelfItem = getItem(position)
        shelfItem?.let {
            if (getItemViewType(position) == VIEW_TYPE_SECTION_HEADER) {
                setSectionHeaderViewState(holder, it)
            } else {
                setPackageViewState(holder, it)
            }
        }
        return view
    }

    /**
     * Header rows report disabled, so ListView treats them as not clickable or selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        val shelfItem = getItem(position)
        return shelfItem?.item != null
    }

    private fun setSectionHeaderViewState(
        holder: ViewHolder,
        shelfItem: ShelfItem,
    ) {
        holder.sectionHeader?.text = shelfItem.sectionHeader
    }

    private fun setPackageViewState(
        holder: ViewHolder,
        shelfItem: ShelfItem,
    ) {
        // Every visibility set below is written on both branches, so a recycled row never keeps
        // state left by the item it showed before.
        val item = shelfItem.item ?: return

        // Series rows still load a thumbnail but hide the per-volume download progress and
        // read-state labels.
        if (shouldShowAsSeries(item)) {
            holder.thumbnail?.isSeries = true
            holder.thumbnail?.let { it.loadThumbnail(item.imageSrc) }
            holder.progressBar?.visibility = View.GONE
            holder.unreadLabel?.visibility = View.GONE
            holder.finishedReadingLabel?.visibility = View.GONE
        } else {
            holder.thumbnail?.isSeries = false
            holder.thumbnail?.let { it.loadThumbnail(item.imageSrc) }
            holder.progressBar?.let {
                setDownloadProgressBarState(
                    context,
                    it,
                    item.downloadFlag,
                    item.downloadProgress,
                )
            }
            holder.unreadLabel?.visibility = if (item.isUnread) View.VISIBLE else View.GONE
            holder.finishedReadingLabel?.visibility =
                if (item.isFinishedReading) View.VISIBLE else View.GONE
        }

        when (shelfItem.toonLogoType) {
            ToonLogoType.NONE -> holder.toonLogoView?.visibility = View.GONE
            ToonLogoType.EROTOON -> {
                holder.toonLogoView?.setImageResource(AppResourceIds.drawable.ic_logo_erotoon)
                holder.toonLogoView?.visibility = View.VISIBLE
            }

            ToonLogoType.GIGATOON -> {
                holder.toonLogoView?.setImageResource(AppResourceIds.drawable.ic_logo_gigatoon)
                holder.toonLogoView?.visibility = View.VISIBLE
            }
        }

        holder.notDownloaded?.visibility = determineNotDownloadedIconVisibility(item)
        holder.notDownloadable?.visibility =
            if (isNotDownloadableIconVisible(item)) View.VISIBLE else View.GONE
        holder.thumbnail?.visibility = View.VISIBLE
        // Visible only for non-series items with both currentPageIndex and numberOfPages above 0.
        // The rate is an integer percentage: index 45 of 120 pages gives 4500 / 120 = 37.
        if (determineReadingRatioVisibility(item) == View.VISIBLE) {
            val readingRate =
                if (item.numberOfPages != 0) {
                    (100 * item.currentPageIndex) / item.numberOfPages
                } else {
                    0
                }
            holder.readingRatioLayout?.visibility = View.VISIBLE
            holder.readingRatioText?.text =
                context.getString(AppResourceIds.string.list_style_reading_state, readingRate)

            // When the rate is disabled, the texts and icon are greyed and the subtext is shown.
            // This is the same rule updateDownloadProgressView applies on later refreshes.
            val isReadingRateIconEnable = isReadingRateIconEnable(item)
            holder.readingRateImage?.isEnabled = isReadingRateIconEnable
            holder.readingRatioText?.isEnabled = isReadingRateIconEnable
            holder.readingRatioSubText?.isEnabled = isReadingRateIconEnable
            holder.readingRatioSubText?.visibility =
                if (isReadingRateIconEnable) View.GONE else View.VISIBLE
        } else {
            holder.readingRatioLayout?.visibility = View.GONE
        }

        // Doujin series show mainMakerName, and other series show seriesName only when it is
        // non-empty. Every remaining case falls back to title.
        if (item.isDoujin) {
            if (shouldShowAsSeries(item)) {
                holder.title?.text = item.mainMakerName
            } else {
                holder.title?.text = item.title
            }
        } else if (item.seriesName.isNotEmpty() && shouldShowAsSeries(item)) {
            holder.title?.text = item.seriesName
        } else {
            holder.title?.text = item.title
        }

        if (item.mainAuthorName == null) {
            holder.author?.visibility = View.GONE
        } else {
            holder.author?.visibility = View.VISIBLE
            holder.author?.text = item.mainAuthorName
        }

        // The container appears whenever either expiry flag is set. An empty text switches to the
        // error container, for example when only hasExpireInSeries is true but the item is not
        // shown as a series, or when the expiry date fails to parse.
        if (item.hasExpireInSeries || item.hasExpire) {
            holder.expireItemContainer?.visibility = View.VISIBLE
            val expireItemText = getExpireItemText(item)
            if (expireItemText.isEmpty()) {
                holder.expireDateContainer?.visibility = View.GONE
                holder.expireDateErrorContainer?.visibility = View.VISIBLE
            } else {
                holder.expireDateContainer?.visibility = View.VISIBLE
                holder.expireDateText?.text = expireItemText
                holder.expireDateErrorContainer?.visibility = View.GONE
            }
        } else {
            holder.expireItemContainer?.visibility = View.GONE
        }
        // The listener is replaced on each bind, so a recycled button always opens the menu for
        // its current item.
        holder.editMenu?.setOnClickListener {
            showMenu(it, item)
        }
    }

    private fun isReadingRateIconEnable(item: MyLibraryItem): Boolean {
        // True only for non-series items whose downloadFlag equals 4.
        return !shouldShowAsSeries(item) && item.downloadFlag == 4
    }

    private fun isNotDownloadableIconVisible(item: MyLibraryItem): Boolean {
        return !shouldShowAsSeries(item) && !item.isDownloadable
    }

    private fun determineReadingRatioVisibility(item: MyLibraryItem): Int {
        return if (!shouldShowAsSeries(item) && isAlreadyReadBook(item)) View.VISIBLE else View.GONE
    }

    private fun isAlreadyReadBook(item: MyLibraryItem): Boolean {
        return item.currentPageIndex > 0 && item.numberOfPages > 0
    }

    /**
     * Shown only for non-series items with downloadFlag 0 and a non-empty purchaseDate.
     */
    private fun determineNotDownloadedIconVisibility(item: MyLibraryItem): Int {
        return if (shouldShowAsSeries(item) || item.downloadFlag != 0 || item.purchaseDate.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun setDownloadProgressBarState(
        context: Context,
        progressBar: ProgressBar,
        downloadFlag: Int,
        downloadProgress: Int,
    ) {
        // Flags 1 and 3 both show a determinate bar at downloadProgress but use different
        // drawables. Flag 2 shows an indeterminate bar, and flags 0 and 4 hide the bar.
        when (downloadFlag) {
            0, 4 -> progressBar.visibility =
                View.GONE

            1 -> {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = false
                ResourceUtil.setProgressDrawable(
                    progressBar,
                    context,
                    AppResourceIds.drawable.dmmbooks_progressbar,
                )
                progressBar.progress = downloadProgress
            }

            2 -> {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = true
            }

            3 -> {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = false
                ResourceUtil.setProgressDrawable(
                    progressBar,
                    context,
                    AppResourceIds.drawable.dmmbooks_progressbar_stop,
                )
                progressBar.progress = downloadProgress
            }
        }
    }

    private fun getExpireItemText(item: MyLibraryItem): String {
        // The series text needs both the series display and hasExpireInSeries. Otherwise a
        // single-item date text is built only when hasExpire is set and the date parses.
        return if (shouldShowAsSeries(item) && item.hasExpireInSeries) {
            context.getString(AppResourceIds.string.list_style_expire_item_in_series_text)
        } else if (item.hasExpire) {
            val expireDateText = getExpireDateText(item.expireDate)
            if (expireDateText != null) {
                context.getString(AppResourceIds.string.list_style_expire_single_item_text, expireDateText)
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Reparses the stored expiry string from one DateType pattern into another for display. Any
     * parse or format exception yields null instead of propagating.
     */
    private fun getExpireDateText(expireDate: String): String? {
        return try {
            val date = DateType.JST_23H_SS.parse(expireDate)
            DateType.JST_SL_23H_MM.format(date)
        } catch (e: Exception) {
            null
        }
    }

    private fun shouldShowAsSeries(item: MyLibraryItem): Boolean {
        return item.isSeries
    }

    /**
     * The analytics event is sent on every edit tap, before the menu appears. The theme wrapper
     * gives the popup the Material3 style whatever the adapter's context is.
     */
    private fun showMenu(
        view: View,
        item: MyLibraryItem,
    ) {
        sendActionEventSearchBookEditTap()
        val wrapper = ContextThemeWrapper(context, AppResourceIds.style.Theme_DmmBooks_Material3)
        val popupMenu = PopupMenu(wrapper, view, Gravity.END)
        popupMenu.menuInflater.inflate(AppResourceIds.menu.search_edit_menu, popupMenu.menu)

        // Returning true marks the click as consumed once it has been forwarded with the item
        // captured at bind time.
        popupMenu.setOnMenuItemClickListener {
            menuClickListener.onMenuClick(it.itemId, item)
            true
        }
        popupMenu.show()
    }

    /**
     * Refreshes a row already on screen without rebinding it fully. It returns silently if the
     * view has no holder, the position has no item, or the row is a header.
     */
    fun updateDownloadProgressView(
        position: Int,
        convertView: View,
    ) {
        val holder = convertView.getTag(AppResourceIds.string.view_tag_key_view_holder) as? ViewHolder
        val shelfItem = getItem(position)
        if (holder == null || shelfItem == null) {
            return
        }

        val item = shelfItem.item ?: return
        // Series rows keep the progress bar and not-downloaded icon hidden from their last full
        // bind.
        if (!shouldShowAsSeries(item)) {
            holder.notDownloaded?.visibility = determineNotDownloadedIconVisibility(item)
            holder.progressBar?.let {
                setDownloadProgressBarState(
                    context,
                    it,
                    item.downloadFlag,
                    item.downloadProgress,
                )
            }
        }

        // Only the enabled state and subtext are updated here. The rate layout's visibility and
        // percentage stay as the last getView set them.
        if (!isReadingRateIconEnable(item)) {
            holder.readingRateImage?.isEnabled = false
            holder.readingRatioText?.isEnabled = false
            holder.readingRatioSubText?.isEnabled = false
            holder.readingRatioSubText?.visibility = View.VISIBLE
        } else {
            holder.readingRateImage?.isEnabled = true
            holder.readingRatioText?.isEnabled = true
            holder.readingRatioSubText?.isEnabled = true
            holder.readingRatioSubText?.visibility = View.GONE
        }
    }

    private fun sendActionEventSearchBookEditTap() {
        FirebaseAnalyticsManager.sendActionEventSearchBookEditTap(context)
    }
}
