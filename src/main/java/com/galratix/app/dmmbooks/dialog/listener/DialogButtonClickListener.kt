/*
 * Callback contract for a dialog's positive and negative buttons; only the negative callback
 * carries a checked flag.
 */
package com.galratix.app.dmmbooks.dialog.listener

interface DialogButtonClickListener {
    /**
     * ダイアログOKボタンの押下
     */
    fun onDialogPositiveListener()

    /**
     * ダイアログキャンセルボタンの押下
     */
    fun onDialogNegativeListener(isChecked: Boolean)
}
