/*
 * Describes one alert dialog: its title, message, button labels and the action each button
 * requests. By default it has an OK confirm label, no dismiss label, Nothing for both actions, and
 * is not cancelable.
 */
package com.galratix.app.books.ui.components.model

import com.galratix.app.books.StringData
import com.galratix.app.books.StringResource
import com.galratix.app.dmmbooks.AppResourceIds

data class AlertDialogItem(
    val title: StringData,
    val message: StringData,
    val confirmButtonText: StringData = StringResource(
        resourceId = AppResourceIds.string.alert_confirm_button_text_ok,
    ),
    val dismissButtonText: StringData? = null,
    val confirmButtonAction: AlertDialogAction = AlertDialogAction.Nothing,
    val dismissButtonAction: AlertDialogAction = AlertDialogAction.Nothing,
    val isCancelable: Boolean = false,
)
