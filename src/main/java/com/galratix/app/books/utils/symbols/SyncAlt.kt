/*
 * Supplies a pair of opposed horizontal arrows as a vector icon on Icons.Rounded, built on first
 * read and cached.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The lower arrow points left to (80,680) along a shaft from y 640 to 720; the upper arrow is the
 * lower one turned about the centre, pointing right to (880,280) along y 240 to 320.
 */
public val Icons.Rounded.syncAlt: ImageVector
    get() {
        if (_syncAltIcon != null) {
            return _syncAltIcon!!
        }
        _syncAltIcon =
            ImageVector.Builder(
                name = "syncAlt",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M280,880 L80,680 L280,480 L336,538 L234,640 L840,640 L840,720 L234,720 L336,822 Z M680,480 L624,422 L726,320 L120,320 L120,240 L726,240 L624,138 L680,80 L880,280 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _syncAltIcon!!
    }

private var _syncAltIcon: ImageVector? = null
