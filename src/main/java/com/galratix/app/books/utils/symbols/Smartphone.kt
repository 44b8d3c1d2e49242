/*
 * Supplies a phone vector icon on Icons.Rounded, built on first read and reused from a private
 * field afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The body is a rounded rectangle from x 200 to 760 and y 40 to 920 with 80-unit corners; the
 * screen is a 400 by 480 rectangle from (280,240) to (680,720), which leaves 80-unit side bezels.
 */
public val Icons.Rounded.smartphone: ImageVector
    get() {
        if (_smartphoneIcon != null) {
            return _smartphoneIcon!!
        }
        _smartphoneIcon =
            ImageVector.Builder(
                name = "smartphone",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M280,920 Q247,920 223.5,896.5 Q200,873 200,840 L200,120 Q200,87 223.5,63.5 Q247,40 280,40 L680,40 Q713,40 736.5,63.5 Q760,87 760,120 L760,840 Q760,873 736.5,896.5 Q713,920 680,920 Z M280,720 L680,720 L680,240 L280,240 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _smartphoneIcon!!
    }

private var _smartphoneIcon: ImageVector? = null
