/*
 * Supplies a bell vector icon on Icons.Rounded, built on first read and then served from a private
 * cache field.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The bell body spans x 240 to 720 above a base bar from x 160 to 800, between y 680 and 760; a
 * nub from x 420 to 540 tops it at y 80, and the clapper below is a half circle of radius 80
 * centred at (480,800).
 */
public val Icons.Rounded.notifications: ImageVector
    get() {
        if (_notificationsIcon != null) {
            return _notificationsIcon!!
        }
        _notificationsIcon =
            ImageVector.Builder(
                name = "notifications",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M160,760 L160,680 L240,680 L240,400 Q240,317 290,252.5 Q340,188 420,168 L420,80 L540,80 L540,168 Q620,188 670,252.5 Q720,317 720,400 L720,680 L800,680 L800,760 Z M480,880 Q447,880 423.5,856.5 Q400,833 400,800 L560,800 Q560,833 536.5,856.5 Q513,880 480,880 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _notificationsIcon!!
    }

private var _notificationsIcon: ImageVector? = null
