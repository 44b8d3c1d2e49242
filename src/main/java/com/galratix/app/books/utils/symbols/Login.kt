/*
 * Supplies a sign-in vector icon on Icons.Rounded, built on first read and cached for later reads.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * A bracket opening to the left spans x 480 to 840 and y 120 to 840; an arrow with an 80-unit
 * shaft (y 440 to 520) starts at x 120 and points right to its tip at (600,480).
 */
public val Icons.Rounded.login: ImageVector
    get() {
        if (_loginIcon != null) {
            return _loginIcon!!
        }
        _loginIcon =
            ImageVector.Builder(
                name = "login",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,840 L480,760 L760,760 L760,200 L480,200 L480,120 L760,120 Q793,120 816.5,143.5 Q840,167 840,200 L840,760 Q840,793 816.5,816.5 Q793,840 760,840 Z M400,680 L345,622 L447,520 L120,520 L120,440 L447,440 L345,338 L400,280 L600,480 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _loginIcon!!
    }

private var _loginIcon: ImageVector? = null
