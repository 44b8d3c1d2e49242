/*
 * Defines Icons.Rounded.deleteForever, a 24 dp vector of three subpaths, built on the first read
 * and cached afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.deleteForever: ImageVector
    get() {
        if (_deleteForeverIcon != null) {
            return _deleteForeverIcon!!
        }
        // The third subpath, the rectangle from 280,240 to 680,760, winds against the second, so
        // the default non-zero rule cuts it out. At 40 units per dp it is 10 dp wide and 13 dp
        // tall.
        _deleteForeverIcon =
            ImageVector.Builder(
                name = "deleteForever",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M376,660 L480,556 L584,660 L640,604 L536,500 L640,396 L584,340 L480,444 L376,340 L320,396 L424,500 L320,604 Z M280,840 Q247,840 223.5,816.5 Q200,793 200,760 L200,240 L160,240 L160,160 L360,160 L360,120 L600,120 L600,160 L800,160 L800,240 L760,240 L760,760 Q760,793 736.5,816.5 Q713,840 680,840 Z M680,240 L280,240 L280,760 L680,760 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _deleteForeverIcon!!
    }

private var _deleteForeverIcon: ImageVector? = null
