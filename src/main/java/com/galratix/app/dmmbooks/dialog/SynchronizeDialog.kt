/*
 * Shows a blocking progress dialog with one message line while a sync runs. The companion
 * functions find the single instance by its fixed tag. showOrReplace either rewrites the visible
 * text in place or adds a new fragment, and hide dismisses whatever instance is found. The message
 * is also kept in arguments, so a recreated dialog shows the latest one.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.R

/**
 * 同期中である旨を伝えるダイアログ
 */
class SynchronizeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog theme is applied by wrapping the activity context before the builder uses it.
        val wrapper = ContextThemeWrapper(requireActivity(), R.style.Theme_Legacy_DmmBooks_Dialog)

        val title = requireArguments().getString(BUNDLE_TITLE)
        val builder = AlertDialog.Builder(wrapper)

        // The layout is inflated without a parent, then handed to the builder as the dialog's
        // whole content.
        val contentView = layoutInflater.inflate(R.layout.dialog_progress, null)

        val progressMessageView = contentView.findViewById<TextView>(R.id.progress_message)
        progressMessageView.text = title

        builder.setView(contentView)
        val dialog: AlertDialog = builder.create()

        // Returning true consumes the search and back keys, so neither can close the dialog. All
        // other keys pass through.
        dialog.setOnKeyListener { _, keyCode, _ -> KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode }
        // 外側のタップでキャンセルできないようにする
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        /**
         * One fixed tag lets hide and showOrReplace find the same fragment.
         */
        private const val DLG_TAG = "com.galratix.app.dmmbooks.dialog.SynchronizeDialog"
        private const val BUNDLE_TITLE = "title"

        /**
         * [showOrReplace] で表示した[SynchronizeDialog]をdismissする
         * [SynchronizeDialog]が表示されていない場合は何もしない
         * @param manager FragmentManager
         */
        @JvmStatic
        fun hide(manager: FragmentManager) {
            (manager.findFragmentByTag(DLG_TAG) as SynchronizeDialog?)?.apply {
                dismiss()
            }
        }

        /**
         * 同期ダイアログを表示または表示している場合は置き換える
         */
        @JvmStatic
        fun showOrReplace(manager: FragmentManager, title: String) {
            // The cast throws if a fragment of another class was added under this tag.
            val fragment = manager.findFragmentByTag(DLG_TAG) as SynchronizeDialog?

            if (fragment != null ) {
                // ダイアログが表示されている場合は、ダイアログの表示内容のみ更新する
                val dialog = fragment.dialog
                if (dialog is AlertDialog) {
                    dialog.findViewById<TextView>(R.id.progress_message)?.text = title
                    // The arguments are updated too, so that onCreateDialog after recreation reads
                    // the new title and not the first one.
                    fragment.requireArguments().putString(BUNDLE_TITLE, title)
                    return
                } else {
                    // AlertDialog を取得できない場合は、
                    // ダイアログを消してもう一度表示し直す
                    fragment.dismiss()
                }
            }

            // ダイアログを表示する
            val newFragment = SynchronizeDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_TITLE, title)
                }
            }
            // showNow commits at once, so a following findFragmentByTag sees this fragment and
            // does not add a second one. Like any immediate commit, it throws
            // IllegalStateException after the host has saved its state.
            newFragment.showNow(manager, DLG_TAG)
        }
    }
}
