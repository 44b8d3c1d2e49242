/*
 * Shows a dialog whose body is an inflated layout holding an optional title, an optional message,
 * one button per choice string and an optional cancel button. The companion show methods write the
 * settings into the caller's Bundle, which becomes the fragment arguments, and onCreateDialog
 * reads them back and builds the buttons. A choice click reports the dialog id, the choice index
 * and that same arguments Bundle to an OnChoiceClickListener, then dismisses the dialog. The
 * listener is the parent fragment if it implements the interface, otherwise the activity.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmStatic

class SimpleSingleChoiceDialog : DialogFragment() {

    internal object Ids {
        const val DELETE_BOOK = 102
    }

    /**
     * The args handed to onSingleChoiceClick is the Bundle the caller passed to show, now also
     * holding the dialog's own keys, so callers can carry extra data through it to the click.
     */
    interface OnChoiceClickListener {

        /**
         * @param id        ダイアログのID<br/>
         *                  複数のダイアログでこのコールバックを利用するため<br/>
         * @param itemIndex 押されたボタンに振られた数字<br/>
         */
        fun onSingleChoiceClick(id: Int, itemIndex: Int, args: Bundle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Either host may implement the listener; with neither, attaching fails with
        // IllegalStateException before any dialog is built.
        if (activity !is OnChoiceClickListener && parentFragment !is OnChoiceClickListener) {
            throw IllegalStateException("Doesn't implement the OnChoiceClickListener.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title: String? = requireArguments().getString(BUNDLE_TITLE)
        val message: String? = requireArguments().getString(BUNDLE_MESSAGE)
        val btnCancel: String? = requireArguments().getString(BUNDLE_BTN_CANCEL)
        val choiceList: Array<String>? = requireArguments().getStringArray(BUNDLE_CHOICE_LIST)

        val builder = AlertDialog.Builder(activity)

        // The parent fragment wins when both implement the interface, so a dialog shown from a
        // fragment reports there rather than to its activity.
        val listener: OnChoiceClickListener? = when {
            parentFragment is OnChoiceClickListener -> {
                parentFragment as OnChoiceClickListener
            }
            activity is OnChoiceClickListener -> {
                activity as OnChoiceClickListener
            }
            else -> {
                throw IllegalStateException("Doesn't implement the OnYesNoClickListener.")
            }
        }

        val diag: LinearLayout =
            layoutInflater.inflate(
                com.galratix.app.dmmbooks.AppResourceIds.layout.dialog_simple_single_choice,
                null
            ) as LinearLayout

        if (title != null) {
            val titleView = diag.findViewById<TextView>(
                com.galratix.app.dmmbooks.AppResourceIds.id.dialog_title_text
            )
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }

        if (message != null) {
            val messageView = diag.findViewById<TextView>(
                com.galratix.app.dmmbooks.AppResourceIds.id.dialog_message_text
            )
            messageView.visibility = View.VISIBLE
            messageView.text = message
        }

        // A null choice list yields an empty range, so the dialog then has no choice buttons.
        for (i in choiceList?.indices ?: IntRange.EMPTY) {

            val strChoice = if (choiceList != null) { choiceList[i] } else { null }
            val btn = layoutInflater.inflate(
                com.galratix.app.dmmbooks.AppResourceIds.layout.single_choice_button_orange, diag, false
            ) as Button

            btn.text = strChoice
            // The index is kept in the tag and read back on click, so the third string, for
            // example, reports itemIndex 2.
            btn.tag = i
            btn.setOnClickListener { view ->
                listener?.onSingleChoiceClick(
                    requireArguments().getInt(BUNDLE_KEY_ID),
                    view.tag as Int,
                    requireArguments()
                )
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss()
            }
            diag.addView(btn)
        }

        // Only the presence of btnCancel matters: the button text always comes from the cancel
        // string resource, and a click just dismisses without any callback.
        btnCancel?.let {
            val btnCancelView = layoutInflater.inflate(
                com.galratix.app.dmmbooks.AppResourceIds.layout.single_choice_button_gray, diag, false
            ) as Button
            btnCancelView.setText(com.galratix.app.dmmbooks.AppResourceIds.string.dlg_button_cancel)
            btnCancelView.setOnClickListener { dismiss() }
            diag.addView(btnCancelView)
        }

        val dialog = builder.create()
        diag.let {
            // Zero spacing on every side lets the custom layout fill the dialog without the
            // default padding.
            dialog.setView(it, 0, 0, 0, 0)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {

        private const val BUNDLE_KEY_ID = "id"
        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_MESSAGE = "message"
        private const val BUNDLE_BTN_CANCEL = "btn_cancel"
        private const val BUNDLE_CHOICE_LIST = "choice_list"
        private const val BUNDLE_CHECKED_ITEM = "checked_item"
        private const val DLG_TAG = "single_choice"

        @JvmStatic
        fun show(
            id: Int, fm: FragmentManager?, title: String?, message: String?,
            btnCancel: String?, choiceList: Array<String>?, args: Bundle
        ) {
            // -1 is stored as the checked item when the caller names none.
            show(id, fm, title, message, btnCancel, choiceList, -1, args)
        }

        @JvmStatic
        fun show(
            id: Int, fm: FragmentManager?, title: String?, message: String?,
            btnCancel: String?, choiceList: Array<String>?,
            checkedItem: Int, args: Bundle
        ) {
            // These keys go into the caller's own Bundle, so caller entries with the same names
            // are overwritten and the caller's object ends up holding the dialog settings too.
            args.putString(BUNDLE_TITLE, title)
            args.putString(BUNDLE_MESSAGE, message)
            args.putString(BUNDLE_BTN_CANCEL, btnCancel)
            args.putInt(BUNDLE_KEY_ID, id)
            args.putStringArray(BUNDLE_CHOICE_LIST, choiceList)
            args.putInt(BUNDLE_CHECKED_ITEM, checkedItem)

            val dialog = SimpleSingleChoiceDialog()
            dialog.arguments = args

            // With a null manager the dialog is built but never shown.
            if (fm != null) {
                // Every instance is shown under the same single_choice tag.
                dialog.show(fm, DLG_TAG)
            }
        }
    }
}
