/*
 * Supplies an information (circled i) vector icon on Icons.Rounded, built on first read and cached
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
 * The circle has radius 400 around (480,480); inside it, the stem runs from y 440 to 680 and the
 * dot from y 280 to 360, both 80 units (2dp) wide between x 440 and 520.
 */
public val Icons.Rounded.Info: ImageVector
    get() {
        if (_infoIcon != null) {
            return _infoIcon!!
        }
        _infoIcon =
            ImageVector.Builder(
                name = "Info",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,880 Q314,880 197,763 Q80,646 80,480 Q80,314 197,197 Q314,80 480,80 Q646,80 763,197 Q880,314 880,480 Q880,646 763,763 Q646,880 480,880 Z M440,680 L520,680 L520,440 L440,440 Z M440,360 L520,360 L520,280 L440,280 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _infoIcon!!
    }

private var _infoIcon: ImageVector? = null
