/*
 * Defines Icons.Rounded.Bookshelf, a 24 dp vector of four filled shapes, built on first read and
 * cached in a private file-level field.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.Bookshelf: ImageVector
    get() {
        if (_bookshelfIcon != null) {
            return _bookshelfIcon!!
        }
        // The 960-unit viewport maps to 24 dp, or 40 units per dp. So the base bar, from x 80 to
        // 880 and y 840 to 880, draws 20 dp wide and 1 dp tall.
        _bookshelfIcon =
            ImageVector.Builder(
                name = "Bookshelf",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M120,800 L120,160 L280,160 L280,800 Z M320,800 L320,240 L460,240 L460,800 Z M500,800 L560,220 L700,240 L640,800 Z M80,880 L80,840 L880,840 L880,880 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _bookshelfIcon!!
    }

private var _bookshelfIcon: ImageVector? = null
