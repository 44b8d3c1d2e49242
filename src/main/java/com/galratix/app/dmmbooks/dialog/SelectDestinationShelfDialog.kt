/*
 * Lets the user pick a destination bookshelf, ask to create a shelf, or ask to unlock locked
 * shelves, and passes each choice to a listener. show puts the current shelf id, and optionally a
 * from-search flag, into the arguments. onCreateDialog reads them to pick the title and to build
 * an ItemAdapter that leaves out the current shelf. ItemAdapter loads the user's unlocked and
 * locked shelves from BookshelfRepository into ListItem rows. Until showAllShelvesIncludingLocked
 * is called, locked shelves may be folded into a single unlock row.
 */
package com.galratix.app.dmmbooks.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.PasscodeUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectDestinationShelfDialog : Hilt_SelectDestinationShelfDialog() {

    interface OnDestinationShelfSelectListener {
        fun onSelectDestinationShelf(shelfId: Int)
        fun onCreateShelfRequest()
        fun onUnlockShelfRequest()
    }

    companion object {
        private const val BUNDLE_KEY_CURRENT_SHELF = "current_shelf_id"
        private const val BUNDLE_KEY_IS_FROM_SEARCH = "is_from_search"
        const val DLG_TAG = "select_destination_shelf"
        /**
         * Kept in the companion object, so every instance shares one listener; it is set in
         * onAttach and cleared in onDetach.
         */
        private var mListener: OnDestinationShelfSelectListener? = null

        /**
         * This overload adds the dialog to the back stack, while the search overload below does
         * not. It also omits the search flag, which then reads as false.
         */
        fun show(currentShelfId: Int, manager: FragmentManager) {
            val args = Bundle()
            args.putInt(BUNDLE_KEY_CURRENT_SHELF, currentShelfId)
            val fragment = SelectDestinationShelfDialog()
            fragment.arguments = args
            manager.beginTransaction()
                .add(fragment, DLG_TAG)
                .addToBackStack(null)
                .commit()
        }

        fun show(currentShelfId: Int, manager: FragmentManager, isFromSearch: Boolean) {
            val args = Bundle()
            args.putInt(BUNDLE_KEY_CURRENT_SHELF, currentShelfId)
            args.putBoolean(BUNDLE_KEY_IS_FROM_SEARCH, isFromSearch)
            val fragment = SelectDestinationShelfDialog()
            fragment.arguments = args
            manager.beginTransaction()
                .add(fragment, DLG_TAG)
                .commit()
        }
    }

    @Inject
    lateinit var bookshelfRepository: BookshelfRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is checked before the parent fragment, the opposite order to
        // SelectBrowsingTypeDialog; attaching with neither throws.
        mListener = when {
            context is OnDestinationShelfSelectListener -> context
            parentFragment is OnDestinationShelfSelectListener -> parentFragment as OnDestinationShelfSelectListener
            else -> throw IllegalStateException("Doesn't implement the OnDestinationShelfSelectListener.")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    @SuppressLint
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val builder = AlertDialog.Builder(activity)

        val inflater = LayoutInflater.from(requireActivity())
        val frame = inflater.inflate(AppResourceIds.layout.dialog_select_destination_shelf, null) as LinearLayout

        val currentShelfId = requireArguments().getInt(BUNDLE_KEY_CURRENT_SHELF)
        val isFromSearch = requireArguments().getBoolean(BUNDLE_KEY_IS_FROM_SEARCH, false)
        val adapter = ItemAdapter(activity, currentShelfId, bookshelfRepository)
        frame.findViewById<TextView>(AppResourceIds.id.add_shelf_title)?.let {
            // The purchased-shelf title is used when moving out of the purchased shelf or when
            // opened from search; every other source shelf gets the user-shelf title.
            val titleId = if (currentShelfId == BookshelfModel.ShelfType.PURCHASED.shelfId || isFromSearch) {
                AppResourceIds.string.bookshelf_move_select_destination_dialog_title_for_purchased
            } else {
                AppResourceIds.string.bookshelf_move_select_destination_dialog_title_for_user
            }
            it.setText(titleId)
        }
        frame.findViewById<ListView>(AppResourceIds.id.add_shelf_list_view)?.let {
            it.adapter = adapter
            // The unlock row is sent to onUnlockShelfRequest and never uses its placeholder
            // shelfId of 0. Any other row reports its shelf id. Neither case dismisses the dialog
            // here.
            it.setOnItemClickListener { _, _, position, _ ->
                val item = adapter.getItem(position)
                mListener?.apply {
                    when (item.type) {
                        ListItem.ItemType.ACTION_UNLOCK_SHELF -> onUnlockShelfRequest()
                        else -> onSelectDestinationShelf(item.shelfId)
                    }
                }
            }
        }
        frame.findViewById<Button>(AppResourceIds.id.add_shelf_button)?.let {
            it.setOnClickListener {
                // The listener is told before dismiss, and only if one is still attached.
                mListener?.onCreateShelfRequest()
                dismiss()
            }
        }
        frame.findViewById<Button>(AppResourceIds.id.cancel_button)?.let {
            it.setOnClickListener { dismiss() }
        }

        val dialog = builder.create()
        // The custom frame is attached after create with zero spacing on all four sides, so the
        // alert dialog adds no padding around it.
        dialog.setView(frame, 0, 0, 0, 0)
        return dialog
    }

    /**
     * Does nothing before the dialog exists. Otherwise it rebuilds the rows with locked shelves
     * listed, which replaces the unlock row.
     */
    fun showAllShelvesIncludingLocked() {
        dialog?.findViewById<ListView>(AppResourceIds.id.add_shelf_list_view)?.also { listView ->
            (listView.adapter as ItemAdapter).reset(true)
            listView.clearFocus()
        }
    }

    /**
     * One row of the list. The private constructor means rows come only from shelf and
     * unlockAction, so the type and shelfId always match.
     */
    private class ListItem private constructor(
        val type: ItemType,
        val name: String,
        val shelfId: Int
    ) {
        enum class ItemType {
            NORMAL_SHELF,
            LOCKED_SHELF,
            ACTION_UNLOCK_SHELF
        }

        companion object {
            fun shelf(name: String, shelfId: Int, locked: Boolean): ListItem {
                val type = if (locked) ItemType.LOCKED_SHELF else ItemType.NORMAL_SHELF
                return ListItem(type, name, shelfId)
            }

            /**
             * Uses the fixed shelfId 0; the click handler checks the type first, so this id is
             * never reported as a destination.
             */
            fun unlockAction(context: Context): ListItem {
                val name =
                    context.getString(AppResourceIds.string.bookshelf_move_select_destination_dialog_unlock)
                return ListItem(ItemType.ACTION_UNLOCK_SHELF, name, 0)
            }
        }
    }

    private class ItemAdapter(
        context: Context,
        private val sourceShelfId: Int,
        private val bookshelfRepository: BookshelfRepository
    ) : BaseAdapter() {

        private class ViewHolder {
            var text: TextView? = null
            var icon: ImageView? = null
        }

        /**
         * The application context is kept for loading strings and the auth SDK, so the adapter
         * does not hold on to the activity.
         */
        private val context = context.applicationContext
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val layoutResourceId =
            AppResourceIds.layout.select_destination_shelf_dialog_row

        private val itemList: MutableList<ListItem> = arrayListOf()
        private val authSDK = DMMAuthSDK(this.context)

        init {
            // When shelves are not locked by passcode, locked shelves are listed from the start;
            // otherwise they are folded into the unlock row.
            reset(!PasscodeUtil.isShelfLocked(context))
        }

        override fun getCount(): Int = itemList.size

        override fun getItem(position: Int): ListItem = itemList[position]

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Uses a ViewHolder in the view's tag, so a recycled row skips the findViewById lookups
         * and only gets new text and a new icon.
         */
        override fun getView(position: Int, v: View?, parent: ViewGroup): View? {
            val holder: ViewHolder
            val view: View
            if (v == null) {
                view = inflater.inflate(layoutResourceId, parent, false)
                holder = ViewHolder()
                holder.text = view.findViewById(AppResourceIds.id.text1)
                holder.icon = view.findViewById(AppResourceIds.id.icon1)
                view.tag = holder
            } else {
                view = v
                holder = v.tag as ViewHolder
            }

            getItem(position).also { item ->
                holder.text?.text = item.name
                when (item.type) {
                    ListItem.ItemType.NORMAL_SHELF -> holder.icon?.setImageResource(AppResourceIds.drawable.icon_shelf_list_normal)
                    // Locked shelves and the unlock action share the locked icon.
                    ListItem.ItemType.LOCKED_SHELF,
                    ListItem.ItemType.ACTION_UNLOCK_SHELF -> holder.icon?.setImageResource(AppResourceIds.drawable.icon_shelf_list_locked)
                }
            }

            return view
        }

        /**
         * Rebuilds itemList with unlocked shelves first, then locked ones. The source shelf is
         * left out of both. For example, with unlocked shelves 1 and 2, locked shelf 3 and source
         * shelf 1, the list is [2, unlock row] when includeLocked is false and [2, 3] when it is
         * true.
         */
        fun reset(includeLocked: Boolean) {
            // With no user id the list is left as it was, which is empty on the first call, but
            // notifyDataSetChanged below still runs.
            authSDK.userId?.also { userId ->
                val lockedShelves = bookshelfRepository.blockingFindLockedShelf(userId, true)
                val unlockedShelves = bookshelfRepository.blockingFindLockedShelf(userId, false)

                itemList.clear()

                // Destructuring takes each entry's second and third components as the shelf id and
                // name.
                unlockedShelves.forEach { (_, shelfId, name) ->
                    if (sourceShelfId != shelfId) {
                        itemList.add(ListItem.shelf(name, shelfId, false))
                    }
                }
                if (includeLocked) {
                    lockedShelves.forEach { (_, shelfId, name) ->
                        if (sourceShelfId != shelfId) {
                            itemList.add(ListItem.shelf(name, shelfId, true))
                        }
                    }
                } else {
                    // The unlock row appears only if at least one locked shelf exists, even if
                    // that shelf is the source shelf and so would be hidden.
                    if (lockedShelves.isNotEmpty()) {
                        itemList.add(ListItem.unlockAction(context))
                    }
                }
            }
            // Tells the ListView to redraw, which is what makes showAllShelvesIncludingLocked take
            // effect on an open dialog.
            notifyDataSetChanged()
        }
    }
}
