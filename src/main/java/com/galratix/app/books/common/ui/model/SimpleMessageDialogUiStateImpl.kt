/*
 * Default dialog state whose tag and tag-check flag come from the error code; isCancelable mirrors
 * cancelable.
 */
package com.galratix.app.books.common.ui.model

data class SimpleMessageDialogUiStateImpl(
    override val title: String,
    override val message: String,
    override val errorCode: String? = null,
    override val tag: String = if (errorCode.isNullOrEmpty()) {
        DIALOG_TAG
    } else {
        DIALOG_TAG + errorCode
    },
    override val isCheckDialogTag: Boolean = !errorCode.isNullOrEmpty(),
    val cancelable: Boolean = true,
) : SimpleMessageDialogUiState {
    override val isCancelable: Boolean get() = cancelable

    companion object {
        const val DIALOG_TAG: String = "SimpleMessageDialog"
    }
}
