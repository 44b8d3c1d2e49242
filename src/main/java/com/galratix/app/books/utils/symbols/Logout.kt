/*
 * Supplies a sign-out vector icon on Icons.Rounded, built on first read and cached for later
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
 * Here the bracket opens to the right and spans x 120 to 480; the arrow is the sign-in arrow moved
 * 240 units right, so its tip goes from (600,480) to (840,480) and its shaft starts at x 360.
 */
public val Icons.Rounded.logout: ImageVector
    get() {
        if (_logoutIcon != null) {
            return _logoutIcon!!
        }
        _logoutIcon =
            ImageVector.Builder(
                name = "logout",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M200,840 Q167,840 143.5,816.5 Q120,793 120,760 L120,200 Q120,167 143.5,143.5 Q167,120 200,120 L480,120 L480,200 L200,200 L200,760 L480,760 L480,840 Z M640,680 L585,622 L687,520 L360,520 L360,440 L687,440 L585,338 L640,280 L840,480 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _logoutIcon!!
    }

private var _logoutIcon: ImageVector? = null
