/*
 * Defines a fixed background and foreground color pair as shared constants.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.ui.graphics.Color

object PrimaryInfoColors {
    val Background = Color(0xFF333335)
    val Foreground = Color.White
}
