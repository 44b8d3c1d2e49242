/*
 * Shows a guide dialog built from a layout whose own close button dismisses it. The companion show
 * method looks the fragment up by its class-name tag and shows a new one only when none is already
 * added.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.AppResourceIds

class GuideDialogFragment : DialogFragment() {

    init {
        // Set in init so that back presses and outside touches cannot close the dialog; the close
        // button is the only way out.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = LayoutInflater.from(context).inflate(AppResourceIds.layout.dialog_freesort_guide, null, false)
        val closeBtn = dialogView.findViewById<View>(AppResourceIds.id.btn_guid_close)
        closeBtn.setOnClickListener { dismiss() }

        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()
        return dialog
    }

    companion object {
        private val TAG = GuideDialogFragment::class.java.name

        /**
         * すでに表示済みかどうかの判定を返す
         *
         * @param manager FragmentManager
         * @return 表示済みなら true, 未表示なら false
         */
        private fun isShown(manager: FragmentManager): Boolean {
            val fragment = manager.findFragmentByTag(TAG)
            // A fragment found by the tag that is not added counts as not shown.
            return fragment?.isAdded ?: false
        }

        /**
         * まだ表示していなければ表示する
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            if (isShown(fragmentManager)) return

            GuideDialogFragment().show(fragmentManager, TAG)
        }
    }
}
