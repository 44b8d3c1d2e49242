/*
 * Supplies a clock-face vector icon on Icons.Rounded, built on first read and cached for later
 * reads.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The face is a circle of radius 400 around (480,480); the hands form one shape that rises from y
 * 464 to 280 between x 440 and 520, then slants down-right to end between (612,668) and (668,612).
 */
public val Icons.Rounded.schedule: ImageVector
    get() {
        if (_scheduleIcon != null) {
            return _scheduleIcon!!
        }
        _scheduleIcon =
            ImageVector.Builder(
                name = "schedule",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M612,668 L668,612 L520,464 L520,280 L440,280 L440,496 Z M480,880 Q314,880 197,763 Q80,646 80,480 Q80,314 197,197 Q314,80 480,80 Q646,80 763,197 Q880,314 880,480 Q880,646 763,763 Q646,880 480,880 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _scheduleIcon!!
    }

private var _scheduleIcon: ImageVector? = null
