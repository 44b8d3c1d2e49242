/*
 * Supplies a bulleted-list vector icon as an extension property on Icons.Rounded, building it on
 * first read and reusing it afterwards. The path holds three bars and three round bullets in a
 * 960-unit viewport drawn at 24dp, so 40 units make one dp.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Bars span x 360 to 840 and are 80 units (2dp) tall; bullets are circles of radius 80 centred at
 * x 200, at y 240, 480 and 720.
 */
public val Icons.Rounded.formatListBulleted: ImageVector
    get() {
        // Later reads return the stored vector without rebuilding it.
        if (_formatListBulletedIcon != null) {
            return _formatListBulletedIcon!!
        }
        _formatListBulletedIcon =
            ImageVector.Builder(
                name = "formatListBulleted",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M360,760 L360,680 L840,680 L840,760 Z M360,520 L360,440 L840,440 L840,520 Z M360,280 L360,200 L840,200 L840,280 Z M200,800 Q167,800 143.5,776.5 Q120,753 120,720 Q120,687 143.5,663.5 Q167,640 200,640 Q233,640 256.5,663.5 Q280,687 280,720 Q280,753 256.5,776.5 Q233,800 200,800 Z M200,560 Q167,560 143.5,536.5 Q120,513 120,480 Q120,447 143.5,423.5 Q167,400 200,400 Q233,400 256.5,423.5 Q280,447 280,480 Q280,513 256.5,536.5 Q233,560 200,560 Z M200,320 Q167,320 143.5,296.5 Q120,273 120,240 Q120,207 143.5,183.5 Q167,160 200,160 Q233,160 256.5,183.5 Q280,207 280,240 Q280,273 256.5,296.5 Q233,320 200,320 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _formatListBulletedIcon!!
    }

private var _formatListBulletedIcon: ImageVector? = null
