/*
 * Draws a row of icons that shows how many passcode digits have been entered, while a fully
 * transparent TextField stacked over the row takes the actual keystrokes. Both read one
 * TextFieldValue state. Each edit is filtered, stored with the cursor at its end and reported
 * through onPasscodeUpdate. Once PASSCODE_LENGTH digits are held, the state is cleared and
 * onPasscodeDone receives the full code. On first composition the keyboard is shown and the field
 * is focused.
 */
package com.galratix.app.books.ui.screens.passcode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.galratix.app.dmmbooks.R

/** Custom input component that renders n masks and a hidden TextField used for input control. */
@Composable
fun PasscodeInput(
    onPasscodeUpdate: (String) -> Unit,
    onPasscodeDone: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The icons and the hidden field both read this one value, so resetting it also turns every
    // icon back to blank.
    var passcodeState by remember { mutableStateOf(TextFieldValue()) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(PASSCODE_LENGTH) {
                // Icon i is filled while i is below the entered length; with "12" entered, icons 0
                // and 1 are masks and icons 2 and 3 are blank.
                val filled = it < passcodeState.text.length
                val icon =
                    painterResource(
                        id =
                            if (filled) R.drawable.passcode_mask
                            else R.drawable.passcode_blank
                    )
                val tint =
                    if (filled) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = tint
                )
            }
        }
        // Because Box stacks later children on top, this field lies over the icons; alpha(0f) and
        // the transparent cursor hide it while it stays focusable.
        TextField(
            value = passcodeState,
            onValueChange = {
                val newStateText = it.text
                // Keep only ASCII digits, up to the passcode length
                val sanitizedText = newStateText.filter { c -> c in '0'..'9' }.take(PASSCODE_LENGTH)
                if (sanitizedText != passcodeState.text) {
                    // Placing the selection at the end makes the next keystroke append. Edits that
                    // leave the text unchanged, such as a letter or a fifth digit, skip this block
                    // and fire no callback.
                    passcodeState =
                        TextFieldValue(
                            text = sanitizedText,
                            selection = TextRange(sanitizedText.length)
                        )
                    onPasscodeUpdate(sanitizedText)

                    if (sanitizedText.length == PASSCODE_LENGTH) {
                        // The state is cleared before onPasscodeDone runs, so typing "1234" calls
                        // onPasscodeUpdate("1234") and then onPasscodeDone("1234"), and the field
                        // is empty for the next attempt; no update with an empty string follows
                        // the clear.
                        passcodeState = TextFieldValue()
                        onPasscodeDone(sanitizedText)
                    }
                }
            },
            modifier =
                Modifier.fillMaxWidth()
                    .height(32.dp)
                    .alpha(0f)
                    .onFocusEvent { passcodeState = passcodeState.copy(selection = TextRange(passcodeState.text.length)) }
                    .focusRequester(focusRequester)
                    .focusProperties { canFocus = true },
            keyboardOptions =
                KeyboardOptions(keyboardType = KeyboardType.NumberPassword, showKeyboardOnFocus = true),
            singleLine = true,
            colors = TextFieldDefaults.colors(cursorColor = Color.Transparent)
        )
        // Keyed on Unit, this runs once when the composable enters composition.
        LaunchedEffect(Unit) {
            keyboardController?.show()
            focusRequester.requestFocus()
        }
    }
}

/**
 * Sets both the number of icons drawn and the cap on digits kept.
 */
const val PASSCODE_LENGTH = 4
