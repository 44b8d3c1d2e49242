/*
 * Shows a progress dialog that cannot be cancelled, whose message comes from a ProgressDialogModel
 * passed in through the fragment arguments. createInstance stores the model as a Serializable
 * under the class name, the model getter reads it back, and onCreateDialog shows the message
 * resource of the model's type. show and hide check isShown, so repeated calls in a row add or
 * dismiss the fragment only once.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.dialog.bindingmodel.ProgressDialogModel

/**
 * Progressダイアログ
 */
class ProgressDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun createInstance(model: ProgressDialogModel): ProgressDialog {
            return ProgressDialog().apply {
                val args = Bundle()
                args.putSerializable(ProgressDialogModel::class.java.name, model)
                arguments = args
            }
        }
    }

    /**
     * Changed only by this class's show and hide, not when the dialog is dismissed any other way.
     */
    private var isShown: Boolean = false

    private val model: ProgressDialogModel
        get() {
            // Throws when there are no arguments or no stored model, so instances must come from
            // createInstance.
            val args = arguments ?: throw IllegalStateException()
            return BundleCompat.getSerializable(args, ProgressDialogModel::class.java.name, ProgressDialogModel::class.java) ?: throw IllegalArgumentException()
        }

    fun hide() {
        if (isShown) {
            dismiss()
            isShown = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val inflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(AppResourceIds.layout.progress_dialog, null)

        val message = view.findViewById<TextView>(AppResourceIds.id.progress_message)
        message.text = getString(model.getType().message)
        builder.setView(view)

        return builder.create().apply {
            // isCancelable on the fragment blocks cancelling with back, and
            // setCanceledOnTouchOutside also blocks outside taps.
            this@ProgressDialog.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        if (!isShown) {
            isShown = true
            show(fragmentManager, ProgressDialog::class.java.name)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
