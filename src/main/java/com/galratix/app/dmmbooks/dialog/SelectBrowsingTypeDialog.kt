/*
 * Shows a single-choice alert dialog over a list of strings and reports the tapped index to a
 * listener. getInstance stores the items and an optional preselected position in the arguments,
 * onAttach finds the listener, and onCreateDialog reads the arguments back to build the list.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.galratix.app.dmmbooks.AppResourceIds

class SelectBrowsingTypeDialog : BaseDialogFragment() {

    interface OnSelectBrowsingTypeListener {
        fun onChoice(dialog: BaseDialogFragment, index: Int)
    }

    companion object {
        private const val BUNDLE_KEY_ITEMS = "bundle_key_items"
        private const val BUNDLE_KEY_DEFAULT_CHECKED_ITEM_POSITION =
            "bundle_key_default_checked_item_position"

        fun getInstance(items: Array<String>, defaultCheckedItemPosition: Int?): SelectBrowsingTypeDialog {
            val dialog = SelectBrowsingTypeDialog()
            dialog.arguments = bundleOf(
                BUNDLE_KEY_ITEMS to items,
                BUNDLE_KEY_DEFAULT_CHECKED_ITEM_POSITION to defaultCheckedItemPosition
            )
            return dialog
        }
    }

    /**
     * Set in onAttach, which runs before onCreateDialog, so the item click handler can use it
     * without a null check.
     */
    private lateinit var listener: OnSelectBrowsingTypeListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment that implements the interface takes priority over the activity;
        // attaching with neither throws.
        listener = when {
            parentFragment is OnSelectBrowsingTypeListener -> parentFragment as OnSelectBrowsingTypeListener
            activity is OnSelectBrowsingTypeListener -> requireActivity() as OnSelectBrowsingTypeListener
            else -> throw IllegalStateException("Doesn't implement the OnSelectBrowsingTypeListener.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).apply {
            setTitle(AppResourceIds.string.dialog_browsing_type_title)
            setNegativeButton(AppResourceIds.string.dlg_button_cancel) { _: DialogInterface, _: Int -> }
            val items = arguments?.getStringArray(BUNDLE_KEY_ITEMS)
            // A null position stored by getInstance reads back as the default -1, which leaves no
            // row checked.
            val defaultCheckedItemPosition = arguments?.getInt(
                BUNDLE_KEY_DEFAULT_CHECKED_ITEM_POSITION, -1) ?: -1
            // Tapping a row only reports its index and leaves the dialog open; only the cancel
            // button closes it.
            setSingleChoiceItems(items, defaultCheckedItemPosition) { _, index ->
                listener.onChoice(this@SelectBrowsingTypeDialog, index)
            }
        }.create()
}
