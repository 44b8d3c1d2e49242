/*
 * Wraps a simple message dialog's body in the app theme and a Material surface, exposing it as a
 * callable composable built from a fixed dialog, state and listener.
 */
package com.galratix.app.books.common.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiState
import com.galratix.app.books.ui.theme.BooksTheme

class SimpleMessageDialogContent(
    private val dialog: SimpleMessageDialog,
    private val uiState: SimpleMessageDialogUiState,
    private val listener: SimpleMessageDialog.OnSimpleMessageDialogClickListener,
) {
    /**
     * Calling the instance like a function only works from inside another composable.
     */
    @Composable
    operator fun invoke() {
        BooksTheme {
            // Surface gives the body a themed background and content color to draw against.
            Surface {
                SimpleMessageDialogBody(
                    dialog = dialog,
                    uiState = uiState,
                    listener = listener,
                )
            }
        }
    }
}
