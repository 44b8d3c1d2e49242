/*
 * Shows an AlertDialog with an optional title and message, a text field and up to two buttons, and
 * reports the typed text back to its host. The static show call writes the display settings into a
 * caller-supplied Bundle and adds the dialog to the calling fragment's child FragmentManager.
 * onAttach then resolves the listener from the parent fragment or, failing that, from the
 * Activity. Button clicks pass back the stored id and the whole argument Bundle, so extra values
 * the caller placed in it return with the result.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/**
 * 編集ダイアログ.
 */
@Instrumented
class SimpleEditTextDialog : DialogFragment(), TraceFieldInterface {

    @JvmField
    var _nr_trace: Trace? = null

    /**
     * Public and lateinit; it is assigned in onAttach before onCreateDialog runs, so the button
     * callbacks can use it.
     */
    lateinit var onEditTextClickListener: OnEditTextClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first; because show uses the caller's
        // childFragmentManager, that caller is the parent. If neither the parent fragment nor the
        // Activity implements the interface, attaching throws IllegalStateException.
        val fragment =
            if (parentFragment is OnEditTextClickListener) {
                parentFragment as OnEditTextClickListener
            } else if (activity is OnEditTextClickListener) {
                activity as OnEditTextClickListener
            } else {
                throw IllegalStateException("Doesn't implement the OnSelectBrowsingTypeListener.")
            }
        this.onEditTextClickListener = fragment
    }

    /**
     * OnCreateDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // dialog表示データを取り出す
        val title = requireArguments().getString("title")
        // These literal keys equal the BUNDLE_* constants written by show; changing one side
        // without the other yields null or default values here.
        val message = requireArguments().getString("message")
        val okButtonText = requireArguments().getString("btn_ok")
        val cancelButtonText = requireArguments().getString("btn_cancel")
        val editHint = requireArguments().getString("edit_hint")
        val editInputText = requireArguments().getString("edit_input_text")
        val editFocus = requireArguments().getBoolean("edit_focus")
        // getInt returns 0 when the key is absent; show always writes it, and a value of 0 makes
        // the LengthFilter admit no characters.
        val maxLength = requireArguments().getInt("max_length")

        val builder = AlertDialog.Builder(requireActivity())

        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            builder.setMessage(message)
        }

        val editView = AppCompatEditText(builder.context).apply {
            // Assigning the array replaces any default filters with just this length cap, and
            // setText below is also filtered: with maxLength 5, prefilled "abcdefg" shows as
            // "abcde".
            this.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        if (editInputText != null) {
            editView.setText(editInputText)
        }
        if (editHint != null) {
            editView.hint = editHint
        }

        builder.setView(editView)

        // A null button text leaves that button out entirely, so passing null for both texts gives
        // a dialog with no buttons.
        if (okButtonText != null) {
            builder.setPositiveButton(okButtonText) { _, _ ->
                val inputText = editView.text.toString()
                // The id and Bundle are read from the arguments at click time, so the callback
                // receives the caller's own extras alongside the dialog keys.
                val id = requireArguments().getInt("id")
                val bundle = requireArguments()
                onEditTextClickListener.onEditTextPositiveClick(id, inputText, bundle)
            }
        }
        if (cancelButtonText != null) {
            builder.setNegativeButton(cancelButtonText) { _, _ ->
                val id = requireArguments().getInt("id")
                val bundle = requireArguments()
                // Only an explicit negative click reports here; closing the dialog by back or by
                // an outside touch sends no callback.
                onEditTextClickListener.onEditTextNegativeClick(id, bundle)
            }
        }
        val dialog = builder.create()
        if (editFocus) {
            // The work waits until the dialog is shown, because the keyboard request needs the
            // field on screen; the cursor moves to the end, so prefilled "abc" gets selection 3.
            dialog.setOnShowListener {
                editView.setSelection(editView.length())
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editView, 0)
            }
        }
        return dialog
    }

    /**
     * OnStart.
     */
    override fun onStart() {
        super.onStart()
    }

    /**
     * OnStop.
     */
    override fun onStop() {
        super.onStop()
    }

    /**
     * The listener interface.
     */
    interface OnEditTextClickListener {

        /**
         * inputText is the field's content at click time and may be empty; bundle is the dialog's
         * argument Bundle, including the caller's extras.
         */
        fun onEditTextPositiveClick(id: Int, inputText: String, bundle: Bundle)

        fun onEditTextNegativeClick(id: Int, bundle: Bundle)
    }

    companion object {
        /**
         * ダイアログタグ.
         */
        private const val DLG_TAG = "edit"

        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_MESSAGE = "message"
        private const val BUNDLE_BTN_OK = "btn_ok"
        private const val BUNDLE_BTN_CANCEL = "btn_cancel"
        private const val BUNDLE_EDIT_HINT = "edit_hint"

        /**
         * id: 呼び出し元画面内でこのダイアログが一意に特定できる値をいれる.
         * 呼び出し元画面で複数箇所からこのダイアログが呼び出される場合に使用すると便利かも.
         */
        private const val BUNDLE_KEY_ID = "id"
        private const val BUNDLE_EDIT_INPUT_TEXT = "edit_input_text"
        private const val BUNDLE_EDIT_FOCUS = "edit_focus"
        private const val BUNDLE_MAX_LENGTH = "max_length"

        /**
         * ダイアログ表示.
         * 呼び出し元Fragmentにて[OnEditTextClickListener]を実装すること.
         *
         * @param fragment 呼び出し元のフラグメントクラス
         */
        fun show(
            id: Int,
            fragment: Fragment,
            title: String?,
            message: String?,
            editInputText: String?,
            btnOkText: String?,
            btnCancelText: String?,
            editHint: String?,
            editFocus: Boolean,
            maxLength: Int,
            args: Bundle
        ) {
            // ダイアログに表示するデータを Arguments にセットして Fragment に引き渡す
            args.putString(BUNDLE_TITLE, title)
            // The caller's Bundle is changed in place, so any caller key that shares one of these
            // names is overwritten.
            args.putString(BUNDLE_MESSAGE, message)
            args.putString(BUNDLE_BTN_OK, btnOkText)
            args.putString(BUNDLE_BTN_CANCEL, btnCancelText)
            args.putString(BUNDLE_EDIT_HINT, editHint)
            args.putInt(BUNDLE_KEY_ID, id)
            args.putString(BUNDLE_EDIT_INPUT_TEXT, editInputText)
            args.putBoolean(BUNDLE_EDIT_FOCUS, editFocus)
            args.putInt(BUNDLE_MAX_LENGTH, maxLength)

            val dialog = SimpleEditTextDialog()

            dialog.arguments = args
            dialog.show(fragment.childFragmentManager, DLG_TAG)
        }
    }
}
