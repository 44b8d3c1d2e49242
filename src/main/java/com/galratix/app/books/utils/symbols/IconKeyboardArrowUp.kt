/*
 * Supplies an upward chevron vector icon on Icons.Rounded, built once on first read and returned
 * from the cache after that.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * It mirrors the down arrow about y 480: the point is at (480,345), the inner corner at (480,457),
 * and the arms fall to y 585 at x 240 and 720.
 */
public val Icons.Rounded.iconKeyboardArrowUp: ImageVector
    get() {
        if (_iconKeyboardArrowUpIcon != null) {
            return _iconKeyboardArrowUpIcon!!
        }
        _iconKeyboardArrowUpIcon =
            ImageVector.Builder(
                name = "iconKeyboardArrowUp",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,457 L296,641 L240,585 L480,345 L720,585 L664,641 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _iconKeyboardArrowUpIcon!!
    }

private var _iconKeyboardArrowUpIcon: ImageVector? = null
