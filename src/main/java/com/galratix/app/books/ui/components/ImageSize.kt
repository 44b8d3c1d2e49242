/*
 * Holds an image's width and height in Dp as one value.
 */
package com.galratix.app.books.ui.components

import androidx.compose.ui.unit.Dp

internal data class ImageSize(
    val width: Dp,
    val height: Dp,
)
