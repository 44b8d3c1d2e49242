/*
 * Defines Icons.Rounded.Counter0, a 24 dp vector of three subpaths, built once on first read and
 * then served from a private cache.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.Counter0: ImageVector
    get() {
        if (_counter0Icon != null) {
            return _counter0Icon!!
        }
        // Under the default non-zero fill rule, the second subpath winds against the outer circle
        // and is cut out. The third winds with the circle and fills again, leaving a band 80
        // units, or 2 dp, wide inside the opening.
        _counter0Icon =
            ImageVector.Builder(
                name = "Counter0",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,880 Q314,880 197,763 Q80,646 80,480 Q80,314 197,197 Q314,80 480,80 Q646,80 763,197 Q880,314 880,480 Q880,646 763,763 Q646,880 480,880 Z M400,680 L560,680 Q593,680 616.5,656.5 Q640,633 640,600 L640,360 Q640,327 616.5,303.5 Q593,280 560,280 L400,280 Q367,280 343.5,303.5 Q320,327 320,360 L320,600 Q320,633 343.5,656.5 Q367,680 400,680 Z M400,600 L400,360 L560,360 L560,600 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _counter0Icon!!
    }

private var _counter0Icon: ImageVector? = null
