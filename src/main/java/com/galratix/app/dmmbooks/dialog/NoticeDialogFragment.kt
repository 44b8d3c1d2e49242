/*
 * Shows a notice in a dialog whose content comes from the view model's notice-loaded event, and
 * whose closing also ends the hosting activity. onCreateDialog inflates the binding, wires it to
 * the view model and replaces its bindingModel whenever that event fires. Cancelling and the view
 * model's close event both go through closeDialog, which saves the never-show choice if needed,
 * dismisses the dialog and finishes the activity.
 */
package com.galratix.app.dmmbooks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.galratix.app.dmmbooks.databinding.FragmentNoticeDialogBinding
import com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * お知らせダイアログ
 */
@AndroidEntryPoint
class NoticeDialogFragment : Hilt_NoticeDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            NoticeDialogFragment().show(fragmentManager, NoticeDialogFragment::class.java.name)
        }
    }

    private lateinit var binding: FragmentNoticeDialogBinding
    private val viewModel: NoticeDialogViewModel by viewModels()

    override fun onCancel(dialog: DialogInterface) {
        closeDialog()
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentNoticeDialogBinding.inflate(LayoutInflater.from(context))
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        viewModel.noticeInfoLoadedEvent.observe(this) { bindingModel ->
            with(binding) {
                this.bindingModel = bindingModel
                // When appAvailable is false, back presses and outside taps cannot cancel, so only
                // closeNoticeDialogEvent can close the dialog.
                this@NoticeDialogFragment.isCancelable = bindingModel.appAvailable
            }
        }
        viewModel.closeNoticeDialogEvent.observe(this) {
            closeDialog()
        }

        val dialog = AlertDialog.Builder(context).setView(binding.root).create()
        return dialog
    }

    private fun closeDialog() {
        viewModel.saveNeverShowNoticeIfNeeded()
        dismiss()
        // Runs after dismiss, so closing the notice also ends the host activity.
        requireActivity().finish()
    }
}
