/*
 * Supplies a four-square grid vector icon on Icons.Rounded, built on first read and reused
 * afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Each square is 320 units wide (8dp at 40 units per dp), and the gap between squares is 80 units,
 * from 440 to 520 on both axes.
 */
public val Icons.Rounded.gridView: ImageVector
    get() {
        if (_gridViewIcon != null) {
            return _gridViewIcon!!
        }
        _gridViewIcon =
            ImageVector.Builder(
                name = "gridView",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M120,440 L120,120 L440,120 L440,440 Z M120,840 L120,520 L440,520 L440,840 Z M520,440 L520,120 L840,120 L840,440 Z M520,840 L520,520 L840,520 L840,840 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _gridViewIcon!!
    }

/**
 * Null until the getter first runs.
 */
private var _gridViewIcon: ImageVector? = null
