/*
 * Gives dialog fragments a dismiss that does nothing when detached and switches to a state-loss
 * dismiss once the fragment manager has saved its state.
 */
package com.galratix.app.dmmbooks.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Closes the dialog even after the host has saved its state, when a plain dismiss would throw.
     */
    fun safeDismiss() {
        // parentFragmentManager throws when the fragment has no manager, so the attachment check
        // must come first.
        if (!isAdded) return
        if (parentFragmentManager.isStateSaved) dismissAllowingStateLoss() else dismiss()
    }
}
