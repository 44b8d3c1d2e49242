/*
 * Shows an AlertDialog with an optional title, a scrolling message with an optional appended
 * second text, a confirm button and, when a preference key is given, a don't-show-again button.
 * The companion show methods pack every setting into the fragment arguments and add the fragment
 * under a tag, and onCreateDialog reads those arguments back to build the dialog. Button clicks
 * and cancel are forwarded to the host activity as OnMessageDialogListener calls that carry the
 * stored id. Each call happens only when an id was stored and the activity implements the
 * interface.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.util.AppUtil
import com.galratix.app.dmmbooks.util.DialogUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import kotlin.jvm.JvmStatic

internal class SimpleMessageDialog : DialogFragment() {

    /**
     * Implemented by the host activity; each call receives the id the dialog was shown with, so
     * one activity can tell several dialogs apart.
     */
    internal interface OnMessageDialogListener {
        fun onMessagePositiveClick(id: Int)
        fun onMessageDontShowClick(id: Int)
        fun onMessageCancel(id: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with IllegalArgumentException when an id was stored but the attaching context
        // cannot receive callbacks, so a missing listener surfaces at attach time rather than as
        // silently lost clicks; without an id any host is accepted.
        require(!(requireArguments().containsKey(BUNDLE_ID) && context !is OnMessageDialogListener))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        val context = activity
        val args = requireArguments()
        // Reached from the back key, since outside touches are disabled below; a null activity
        // fails the is test, so no callback runs.
        if (args.containsKey(BUNDLE_ID) && context is OnMessageDialogListener) {
            context.onMessageCancel(args.getInt(BUNDLE_ID))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()

        val title = args.getString(BUNDLE_TITLE)
        val message = args.getCharSequence(BUNDLE_MESSAGE1)
        val appendMessage = args.getCharSequence(BUNDLE_MESSAGE2)
        val buttonLabel = args.getString(BUNDLE_BUTTON)
        // Bundle.getInt yields 0 for a missing key, so dialogs built by show, which store no
        // colour, take the default-colour branch below.
        val colorId = args.getInt(BUNDLE_MESSAGE_COLOR2)
        // The key's presence, not its value, enables the button, because getInt below would also
        // return 0 when the key is absent.
        val dontShowEnable = args.containsKey(BUNDLE_DONT_SHOW_PREF_KEY)
        val dontShowKey = args.getInt(BUNDLE_DONT_SHOW_PREF_KEY)

        val builder = AlertDialog.Builder(activity)

        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            // デフォルトカラーではないセカンドテキストを追加する場合
            val view: View = if (colorId == 0) {
                DialogUtil.createDialogScrollMessage(requireActivity().applicationContext, message, appendMessage)
            } else {
                DialogUtil.createDialogScrollMessage(requireActivity().applicationContext, message, appendMessage, colorId)
            }
            builder.setView(view)
        }

        if (dontShowEnable) {
            builder.setNeutralButton(
                getString(com.galratix.app.dmmbooks.AppResourceIds.string.dlg_button_dont_show_again)
            ) { _: DialogInterface?, _: Int ->
                val context = activity
                // The activity can be gone by the time the click arrives; then nothing is stored
                // and no callback runs.
                if (context != null) {
                    // Stores true under the int key the caller passed to showWithDontShowButton.
                    PreferenceUtil.putBoolean(context.applicationContext, dontShowKey, true)
                    val args = requireArguments()
                    if (args.containsKey(BUNDLE_ID) && context is OnMessageDialogListener) {
                        context.onMessageDontShowClick(args.getInt(BUNDLE_ID))
                    }
                }
            }
        }

        // A null label, as from both public entry points here, falls back to the OK string
        // resource.
        builder.setPositiveButton(
            buttonLabel ?: getString(com.galratix.app.dmmbooks.AppResourceIds.string.dlg_button_ok)
        ) { _: DialogInterface?, _: Int ->
            val context = activity
            val args = requireArguments()
            if (args.containsKey(BUNDLE_ID) && context is OnMessageDialogListener) {
                context.onMessagePositiveClick(args.getInt(BUNDLE_ID))
            }
        }

        val dialog = builder.create()
        // Outside taps do not close the dialog, so the user must press a button or back.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_MESSAGE1 = "message1"
        private const val BUNDLE_MESSAGE2 = "message2"
        private const val BUNDLE_BUTTON = "button"
        private const val BUNDLE_ID = "id"
        private const val BUNDLE_MESSAGE_COLOR2 = "message_color_2"
        private const val BUNDLE_DONT_SHOW_PREF_KEY = "dont_show_key"

        private const val DLG_TAG = "SimpleMessageDialog"

        /**
         * Shows a plain message with no id, so no listener callbacks fire.
         */
        @JvmStatic
        fun show(
            fm: FragmentManager,
            title: String?,
            message: CharSequence?
        ) {
            show(null, fm, title, message)
        }

        /**
         * Stores the colour from AppUtil.getDefaultVariantTextColor for the appended text; when
         * that value is non-zero, onCreateDialog uses the coloured createDialogScrollMessage
         * overload.
         */
        @JvmStatic
        fun showWithDontShowButton(
            context: Context,
            dontShowKey: Int,
            fm: FragmentManager,
            title: String?,
            message: CharSequence?
        ) {
            showWithDontShowButton(
                null,
                dontShowKey,
                fm,
                title,
                message,
                null /*append message*/,
                AppUtil.getDefaultVariantTextColor(context)
            )
        }

        /**
         * @param appendMessage メッセージ
         * @param buttonLabel ボタンのラベ部分の文言
         */
        private fun show(
            id: Int?,
            fm: FragmentManager,
            title: String?,
            message: CharSequence?,
            appendMessage: CharSequence? = null,
            buttonLabel: String? = null
        ) {
            val dialog = SimpleMessageDialog()
            val args = Bundle()
            // The id key is written only for a non-null id, because onAttach and every callback
            // test containsKey rather than the value.
            if (id != null) {
                args.putInt(BUNDLE_ID, id)
            }
            args.putString(BUNDLE_TITLE, title)
            args.putCharSequence(BUNDLE_MESSAGE1, message)
            args.putCharSequence(BUNDLE_MESSAGE2, appendMessage)
            args.putString(BUNDLE_BUTTON, buttonLabel)
            dialog.arguments = args
            show(id, fm, dialog)
        }

        /**
         * @param colorId アペンドテキストのカラーID
         */
        private fun showWithDontShowButton(
            id: Int?,
            dontShowKey: Int,
            fm: FragmentManager,
            title: String?,
            message: CharSequence?,
            appendMessage: CharSequence? = null,
            colorId: Int
        ) {
            val dialog = SimpleMessageDialog()
            val args = Bundle()
            if (id != null) {
                args.putInt(BUNDLE_ID, id)
            }
            args.putString(BUNDLE_TITLE, title)
            args.putCharSequence(BUNDLE_MESSAGE1, message)
            args.putCharSequence(BUNDLE_MESSAGE2, appendMessage)
            args.putInt(BUNDLE_MESSAGE_COLOR2, colorId)
            args.putInt(BUNDLE_DONT_SHOW_PREF_KEY, dontShowKey)
            dialog.arguments = args
            show(id, fm, dialog)
        }

        private fun show(id: Int?, fm: FragmentManager, dialog: DialogFragment) {
            // Once the manager is destroyed the dialog is dropped without being shown.
            if (fm.isDestroyed) {
                return
            }
            val transaction = fm.beginTransaction()
            // Tag example: id 7 gives "SimpleMessageDialog7" and no id gives plain
            // "SimpleMessageDialog", so dialogs with different ids get distinct tags.
            transaction.add(dialog, if (id != null) DLG_TAG + id else DLG_TAG)
            // Lets the dialog be added even after the host saved its state, at the cost that the
            // addition may not survive a state restore.
            transaction.commitAllowingStateLoss()
        }
    }
}
