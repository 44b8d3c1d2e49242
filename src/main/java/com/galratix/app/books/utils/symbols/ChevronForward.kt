/*
 * Defines Icons.Rounded.ChevronForward, a 24 dp vector drawn from one closed path and cached after
 * the first read.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.ChevronForward: ImageVector
    get() {
        if (_chevronForwardIcon != null) {
            return _chevronForwardIcon!!
        }
        // At 40 viewport units per dp, the tip at 721,480 sits about 18 dp from the left and 12 dp
        // down, centered vertically. The arms end at 2 dp and 22 dp.
        _chevronForwardIcon =
            ImageVector.Builder(
                name = "ChevronForward",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M321,880 L264,823 L607,480 L264,137 L321,80 L721,480 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _chevronForwardIcon!!
    }

private var _chevronForwardIcon: ImageVector? = null
