/*
 * Defines Icons.Rounded.description, a 24 dp vector of four subpaths, built on first read and kept
 * in a private field.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.description: ImageVector
    get() {
        if (_descriptionIcon != null) {
            return _descriptionIcon!!
        }
        // The two bars and the triangle wind against the outline, so the default non-zero fill
        // rule cuts all three out of it. Each bar is 320 by 80 units, or 8 dp by 2 dp.
        _descriptionIcon =
            ImageVector.Builder(
                name = "description",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M320,720 L640,720 L640,640 L320,640 Z M320,560 L640,560 L640,480 L320,480 Z M240,880 Q207,880 183.5,856.5 Q160,833 160,800 L160,160 Q160,127 183.5,103.5 Q207,80 240,80 L560,80 L800,320 L800,800 Q800,833 776.5,856.5 Q753,880 720,880 Z M520,360 L720,360 L520,160 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _descriptionIcon!!
    }

private var _descriptionIcon: ImageVector? = null
