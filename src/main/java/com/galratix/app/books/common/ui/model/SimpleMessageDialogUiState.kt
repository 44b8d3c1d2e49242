/*
 * Describes a serializable message dialog and lets callers check whether a dialog with the same
 * tag is already visible in a FragmentManager.
 */
package com.galratix.app.books.common.ui.model

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.io.Serializable

interface SimpleMessageDialogUiState : Serializable {
    val tag: String
    val title: String
    val message: String
    val isCancelable: Boolean
    val errorCode: String?
    val isCheckDialogTag: Boolean

    fun isSameTagDialogShowing(
        manager: FragmentManager,
        tag: String,
    ): Boolean {
        // The plain default tag is always reported as not showing, so only tags with an error code
        // appended are looked up.
        if (tag == SimpleMessageDialogUiStateImpl.DIALOG_TAG) return false
        val fragment = manager.findFragmentByTag(tag)
        if (fragment !is DialogFragment) return false

        // A DialogFragment without a created dialog counts as not showing.
        val dialog = fragment.dialog ?: return false
        return dialog.isShowing
    }
}
