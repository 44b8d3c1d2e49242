/*
 * Shows a dialog with one OK button. Its title, message, cancelability and tag come from a
 * SimpleMessageDialogUiState stored in the fragment arguments. Callers go through the companion
 * show, which may skip showing. The fragment then reads the state back in onCreate and
 * onCreateView and hosts Compose content in a ComposeView. Pressing OK dismisses the dialog, then
 * notifies the parent fragment or the activity, or a no-op listener when neither implements the
 * interface.
 */
package com.galratix.app.books.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiState
import com.galratix.app.dmmbooks.R

/**
 * All state comes from the arguments bundle set in show, so the dialog keeps it when the
 * FragmentManager recreates it.
 */
class SimpleMessageDialog : DialogFragment() {

    fun interface OnSimpleMessageDialogClickListener {
        fun onClickConfirm()
    }

    /**
     * Read from the arguments on every access, never cached; requireArguments throws
     * IllegalStateException if no arguments were set.
     */
    private val uiState: SimpleMessageDialogUiState
        get() = requireArguments().getSerializable(ARG_UI_STATE) as SimpleMessageDialogUiState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so back presses and outside touches follow the state before the dialog
        // appears.
        isCancelable = uiState.isCancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The listener is the parent fragment or the host activity, whichever implements it.
        val listener = parentFragment as? OnSimpleMessageDialogClickListener
            ?: activity as? OnSimpleMessageDialogClickListener
            ?: OnSimpleMessageDialogClickListener {}
        val content = SimpleMessageDialogContent(this, uiState, listener)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // content does not outlive the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { content() }
        }
    }

    companion object {
        private const val ARG_UI_STATE = "ui_state"

        @JvmStatic
        fun show(manager: FragmentManager, uiState: SimpleMessageDialogUiState) {
            // A dialog with the same tag that is already showing is not shown twice.
            if (uiState.isCheckDialogTag && uiState.isSameTagDialogShowing(manager, uiState.tag)) return
            // show commits a fragment transaction, which throws IllegalStateException once the
            // manager has saved state, so the request is dropped instead.
            if (manager.isStateSaved) return
            SimpleMessageDialog().apply {
                // The state goes into the bundle as a Serializable, which is what the cast in
                // uiState expects.
                arguments = bundleOf(ARG_UI_STATE to uiState)
            }.show(manager, uiState.tag)
        }
    }
}

@Composable
internal fun SimpleMessageDialogBody(
    dialog: SimpleMessageDialog,
    uiState: SimpleMessageDialogUiState,
    listener: SimpleMessageDialog.OnSimpleMessageDialogClickListener,
) {
    Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp)) {
        // With an empty title no title text is drawn, and the message comes first.
        if (uiState.title.isNotEmpty()) {
            Text(text = uiState.title, style = MaterialTheme.typography.titleLarge)
        }
        Text(
            text = uiState.message,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 16.dp),
        )
        Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
            // dismissAllowingStateLoss tolerates a click that arrives after state was saved; the
            // listener runs after the dismiss request.
            TextButton(onClick = {
                dialog.dismissAllowingStateLoss()
                listener.onClickConfirm()
            }) {
                Text(text = stringResource(R.string.dlg_button_ok))
            }
        }
    }
}
