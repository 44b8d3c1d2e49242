/*
 * Holds a reusable composable lambda that draws a back-arrow icon for the passcode screen.
 */
package com.galratix.app.books.ui.screens.passcode

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.galratix.app.books.utils.symbols.IconArrowBackIosNew

val lambda1: @Composable () -> Unit =
    @Composable {
        // The description string is what accessibility services announce for this icon.
        Icon(
            imageVector = Icons.Rounded.IconArrowBackIosNew,
            contentDescription = "戻るボタン",
        )
    }
