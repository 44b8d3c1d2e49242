/*
 * Shows a list dialog in which one entry can be checked and each tap is reported to a listener.
 * getInstance packs the title, entries, preselected index and negative label into arguments.
 * onAttach picks the parent fragment or else the activity as the listener. onCreateDialog then
 * builds an AlertDialog from the arguments. Showing the returned fragment is left to the caller.
 */
package com.galratix.app.dmmbooks.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import android.app.Dialog

/**
 * 単一選択のダイアログ
 */
class SingleChoiceDialogFragment : BaseDialogFragment() {
    companion object {

        const val TAG_STORAGE_LOCATION = "tag_storage_location"
        const val TAG_STORAGE_LOCATION_ALL = "tag_storage_location_all"

        private const val BUNDLE_KEY_TITLE = "bundle_key_title"
        private const val BUNDLE_KEY_ITEMS = "bundle_key_items"
        private const val BUNDLE_KEY_DEFAULT_CHECKED_ITEM_POSITION = "bundle_key_default_checked_item_position"
        private const val BUNDLE_KEY_NEGATIVE_BUTTON_TEXT = "bundle_key_negative_button_text"

        /**
         * A null defaultCheckedItemPosition is stored as a null entry. getInt then returns the
         * default -1, so no entry starts checked.
         */
        fun getInstance(
            title: String,
            items: Array<String>,
            defaultCheckedItemPosition: Int?,
            negativeButtonText: String
        ): SingleChoiceDialogFragment = SingleChoiceDialogFragment().apply {
            arguments = bundleOf(
                BUNDLE_KEY_TITLE to title,
                BUNDLE_KEY_ITEMS to items,
                BUNDLE_KEY_DEFAULT_CHECKED_ITEM_POSITION to defaultCheckedItemPosition,
                BUNDLE_KEY_NEGATIVE_BUTTON_TEXT to negativeButtonText
            )
        }
    }

    /**
     * The fragment itself is passed along, so the listener can dismiss it or read its tag.
     */
    interface OnSingleChoiceClickListener {
        fun onChoice(dialog: DialogFragment, which: Int)
    }

    /**
     * This is set in onAttach, which runs before onCreateDialog, so it is initialised before any
     * tap can reach it.
     */
    private lateinit var listener: OnSingleChoiceClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 親 Fragment、なければ Activity をリスナーとする
        listener = when {
            parentFragment is OnSingleChoiceClickListener -> parentFragment as OnSingleChoiceClickListener
            activity is OnSingleChoiceClickListener -> activity as OnSingleChoiceClickListener
            else -> throw IllegalStateException("Doesn't implement the OnSingleChoiceClickListener.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        arguments?.apply {
            getString(BUNDLE_KEY_TITLE)?.let(builder::setTitle)
        }

        arguments?.apply {
            // The negative button has a null listener, so it only closes the dialog and reports
            // nothing.
            getString(BUNDLE_KEY_NEGATIVE_BUTTON_TEXT)?.let { builder.setNegativeButton(it, null) }
        }

        // Without an items array, no list is added and the dialog shows only its title and button.
        arguments?.getStringArray(BUNDLE_KEY_ITEMS)
            ?.let {
                val checkedItem = arguments?.getInt(BUNDLE_KEY_DEFAULT_CHECKED_ITEM_POSITION, -1) ?: -1
                // A String array is accepted as a CharSequence array at run time because JVM
                // arrays are covariant. which is the zero-based index of the tapped entry.
                builder.setSingleChoiceItems(it as Array<CharSequence>, checkedItem) { _, which ->
                    listener.onChoice(this@SingleChoiceDialogFragment, which)
                }
            }

        return builder.create()
    }
}
