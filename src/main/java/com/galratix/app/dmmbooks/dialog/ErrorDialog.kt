/*
 * Shows an error alert whose title, message, button labels and cancelability all come from the
 * type of a serializable ErrorDialogModel. createInstance stores the model in the arguments and
 * keeps the listener in a field. onCreateDialog reads the model back and hands it to the listener
 * on each button click.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel

class ErrorDialog : DialogFragment() {

    interface Listener {
        fun onPositiveButtonClick(model: ErrorDialogModel)
        fun onNegativeButtonClick(model: ErrorDialogModel)
    }

    /**
     * Set only by createInstance and not kept in the arguments, so an instance rebuilt without it
     * reports no clicks.
     */
    private var listener: Listener? = null

    /**
     * Throws IllegalStateException when there are no arguments or no model under the class-name
     * key that createInstance writes.
     */
    private val model: ErrorDialogModel
        get() = arguments?.run { BundleCompat.getSerializable(this, ErrorDialogModel::class.java.name, ErrorDialogModel::class.java) as ErrorDialogModel? }
            ?: throw IllegalStateException()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = this.model
        val builder = AlertDialog.Builder(context)
        // Summary entries are spread as format arguments into the message string.
        val message: String = if (model.summary.isNotEmpty()) {
            getString(
                model.type.message,
                *model.summary.toTypedArray()
            )
        } else {
            getString(model.type.message)
        }

        builder.setTitle(getString(model.type.title))
        builder.setMessage(message)
        
        builder.setPositiveButton(model.type.positiveMessage) { _: DialogInterface?, _: Int ->
            listener?.onPositiveButtonClick(model)
        }

        val negativeMessage = model.type.negativeMessage
        // Types with no negative label get a single-button dialog.
        if (negativeMessage != null) {
            builder.setNegativeButton(negativeMessage as Int) { _: DialogInterface?, _: Int ->
                listener?.onNegativeButtonClick(model)
            }
        }

        val alert = builder.create()
        // Non-cancelable types ignore both back presses and outside touches, so the buttons are
        // the only way out.
        isCancelable = model.type.cancelable
        alert.setCanceledOnTouchOutside(model.type.cancelable)
        return alert
    }

    companion object {
        @JvmStatic
        fun createInstance(model: ErrorDialogModel, listener: Listener): ErrorDialog {
            val bundle = Bundle()

            bundle.putSerializable(ErrorDialogModel::class.java.name, model)

            val dialog = ErrorDialog()
            dialog.arguments = bundle
            dialog.listener = listener
            return dialog
        }
    }
}
