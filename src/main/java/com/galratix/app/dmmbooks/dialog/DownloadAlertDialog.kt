/*
 * Warns the user about the size of a download and reports their choice to the host activity. The
 * companion show method stores the size in the arguments and shows the dialog under a fixed tag.
 * onAttach takes the host as listener, and onCreateDialog formats the size into the message and
 * wires both buttons to that listener.
 */
package com.galratix.app.dmmbooks.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.dialog.listener.DialogButtonClickListener

/**
 * 容量通知ダイアログ
 */
class DownloadAlertDialog : DialogFragment() {

    companion object {
        private const val DLG_TAG = "download_alert"
        private const val BUNDLE_DLFILE_SIZE = "BUNDLE_DLFILE_SIZE"

        /**
         * 容量サイズ通知ラインの数値を定義
         */
        const val ALERT_THRESHOLD = 100

        @JvmStatic
        fun show(manager: FragmentManager, fileSize: Float) {
            val dialog = DownloadAlertDialog()
            dialog.arguments = Bundle().apply {
                putFloat(BUNDLE_DLFILE_SIZE, fileSize)
            }
            // If the manager is already destroyed, nothing is shown. Otherwise show commits the
            // new transaction itself.
            if (!manager.isDestroyed) {
                dialog.show(manager.beginTransaction(), DLG_TAG)
            }
        }
    }

    private var buttonListener: DialogButtonClickListener? = null

    /**
     * The listener comes from the host context, so it is picked up again on every reattach. A host
     * that does not implement DialogButtonClickListener leaves it null, and then the buttons only
     * close the dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DialogButtonClickListener) {
            buttonListener = context
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlFileSize = this.arguments?.getFloat(BUNDLE_DLFILE_SIZE)

        val contentView = this.layoutInflater.inflate(
            AppResourceIds.layout.download_alert_dialog,
            null,
            false
        )

        val msgText =
            contentView.findViewById<TextView>(AppResourceIds.id.download_alert_dialog_size_text)
        msgText.text = getString(AppResourceIds.string.download_alert_dlg_message2, dlFileSize)

        val check =
            contentView.findViewById<CheckBox>(AppResourceIds.id.download_alert_dialog_check_box)

        val builder = AlertDialog.Builder(activity)
        builder.setView(contentView)
        builder.setTitle(AppResourceIds.string.download_alert_dlg_title)

        // The positive slot carries the cancel label and calls onDialogPositiveListener with no
        // checkbox state.
        builder.setPositiveButton(AppResourceIds.string.dlg_button_cancel) { _, _ ->
            buttonListener?.onDialogPositiveListener()
        }

        // Only this button passes on whether the checkbox is ticked, read at click time.
        builder.setNegativeButton(AppResourceIds.string.download_alert_dlg_positive) { _, _ ->
            buttonListener?.onDialogNegativeListener(check.isChecked)
        }

        return builder.create()
    }
}
