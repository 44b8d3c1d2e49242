/*
 * Supplies a shopfront vector icon on Icons.Rounded, built on first read and cached afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * A bar from x 160 to 800 sits on top between y 120 and 200; below it, the awning widens from
 * 160–800 at y 320 to 120–840 at y 520, and a 240 by 160 window from (240,600) to (480,760) sits
 * at the lower left.
 */
public val Icons.Rounded.store: ImageVector
    get() {
        if (_storeIcon != null) {
            return _storeIcon!!
        }
        _storeIcon =
            ImageVector.Builder(
                name = "store",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M160,200 L160,120 L800,120 L800,200 Z M160,840 L160,600 L120,600 L120,520 L160,320 L800,320 L840,520 L840,600 L800,600 L800,840 L720,840 L720,600 L560,600 L560,840 Z M240,760 L480,760 L480,600 L240,600 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _storeIcon!!
    }

private var _storeIcon: ImageVector? = null
