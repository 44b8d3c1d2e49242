/*
 * Describes one error dialog: a Type made of string resource IDs for the title, message and button
 * labels, plus a list of summary lines. Being Serializable lets it be passed in a Bundle, and it
 * can be used wherever an ErrorAction is expected.
 */
package com.galratix.app.dmmbooks.dialog.bindingmodel

import androidx.annotation.StringRes
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.core.error.ErrorAction
import java.io.Serializable

class ErrorDialogModel(
    val type: Type,
    val summary: List<String> = emptyList(),
) : ErrorAction, Serializable {

    /**
     * Lets callers pass summary lines as separate arguments, for example ErrorDialogModel(type,
     * "a", "b").
     */
    constructor (type: Type, vararg summary: String) : this(type, summary.toList())

    data class Type(
        @StringRes val title: Int,
        @StringRes val message: Int,
        @StringRes val positiveMessage: Int = AppResourceIds.string.dlg_button_ok,
        @StringRes val negativeMessage: Int? = null,
        val cancelable: Boolean = true,
    ) : Serializable

}
