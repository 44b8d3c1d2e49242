/*
 * Defines Icons.Rounded.close, a 24 dp vector built from one twelve-point path on first read and
 * then cached.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.close: ImageVector
    get() {
        if (_closeIcon != null) {
            return _closeIcon!!
        }
        // The outer points span 200 to 760 units, which is 5 dp to 19 dp at 40 units per dp. The
        // inner points 424 and 536 lie 56 units, or 1.4 dp, either side of the 480 center.
        _closeIcon =
            ImageVector.Builder(
                name = "close",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M256,760 L200,704 L424,480 L200,256 L256,200 L480,424 L704,200 L760,256 L536,480 L760,704 L704,760 L480,536 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _closeIcon!!
    }

private var _closeIcon: ImageVector? = null
