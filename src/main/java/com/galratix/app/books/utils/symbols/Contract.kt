/*
 * Defines Icons.Rounded.contract, a 24 dp vector of four subpaths, built on first read and cached
 * in a private field.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.contract: ImageVector
    get() {
        if (_contractIcon != null) {
            return _contractIcon!!
        }
        // Under the default non-zero fill rule, the second subpath winds against the first and is
        // cut out of it. The two bars wind with the first and fill again inside that opening.
        _contractIcon =
            ImageVector.Builder(
                name = "contract",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M240,880 Q190,880 155,845 Q120,810 120,760 L120,640 L240,640 L240,80 L840,80 L840,760 Q840,810 805,845 Q770,880 720,880 Z M720,800 Q737,800 748.5,788.5 Q760,777 760,760 L760,160 L320,160 L320,640 L680,640 L680,760 Q680,777 691.5,788.5 Q703,800 720,800 Z M360,360 L360,280 L720,280 L720,360 Z M360,480 L360,400 L720,400 L720,480 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _contractIcon!!
    }

private var _contractIcon: ImageVector? = null
