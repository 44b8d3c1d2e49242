/*
 * Turns an AlertDialogItem into a Material 3 alert dialog, resolving each StringData text as it
 * composes and routing every outcome through one action callback. Whether there is a second
 * button, and whether back or an outside tap may close the dialog, comes entirely from the item.
 */
package com.galratix.app.books.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.components.model.AlertDialogItem

/**
 * Shows an [AlertDialogItem]. Each button reports its action; closing the dialog without a choice
 * (only when it is cancelable) reports [AlertDialogAction.Nothing].
 */
@Composable
fun BooksAlertDialog(
    alertDialogItem: AlertDialogItem,
    onClickButton: (AlertDialogAction) -> Unit,
    onDismissRequest: (AlertDialogAction) -> Unit = onClickButton,
) {
    // The dialog stays on screen for as long as the caller composes it, and a button press only
    // reports its action, so the caller must hide the dialog in response. A dismiss request
    // arrives as Nothing through onDismissRequest, which by default is onClickButton itself.
    AlertDialog(
        onDismissRequest = { onDismissRequest(AlertDialogAction.Nothing) },
        confirmButton = {
            TextButton(onClick = { onClickButton(alertDialogItem.confirmButtonAction) }) {
                Text(text = alertDialogItem.confirmButtonText.getValue())
            }
        },
        dismissButton = alertDialogItem.dismissButtonText?.let { text ->
            {
                TextButton(onClick = { onClickButton(alertDialogItem.dismissButtonAction) }) {
                    Text(text = text.getValue())
                }
            }
        },
        title = { Text(text = alertDialogItem.title.getValue()) },
        text = { Text(text = alertDialogItem.message.getValue()) },
        properties = DialogProperties(
            dismissOnBackPress = alertDialogItem.isCancelable,
            dismissOnClickOutside = alertDialogItem.isCancelable,
        ),
    )
}
