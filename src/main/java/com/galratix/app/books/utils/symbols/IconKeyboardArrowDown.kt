/*
 * Supplies a downward chevron vector icon on Icons.Rounded, built once on first read and returned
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
 * The outer point is at (480,615) and the inner one at (480,503), a depth of 112 units; the arms
 * rise to y 375 at x 240 and 720, which at 40 units per dp spans 12dp across.
 */
public val Icons.Rounded.iconKeyboardArrowDown: ImageVector
    get() {
        if (_iconKeyboardArrowDownIcon != null) {
            return _iconKeyboardArrowDownIcon!!
        }
        _iconKeyboardArrowDownIcon =
            ImageVector.Builder(
                name = "iconKeyboardArrowDown",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,615 L240,375 L296,319 L480,503 L664,319 L720,375 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _iconKeyboardArrowDownIcon!!
    }

private var _iconKeyboardArrowDownIcon: ImageVector? = null
