/*
 * Shelf events passed to a listener: editing-mode requests (entry point defaults to NONE), reloads
 * of everything or of one position, sync, errors and menu icon state changes.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.error.AppError

interface OnShelfEventListener {
    fun onEditingModeRequested(editingMode: Editable.EditingMode, entryPoint: Editable.EntryPoint = Editable.EntryPoint.NONE)
    fun onBlankShelfPromotionButtonClicked()
    fun reload()
    fun reload(position: Int)
    fun onSyncMyLibrary()
    fun onError(error: AppError)
    fun onMenuIconStateChanged()
}
