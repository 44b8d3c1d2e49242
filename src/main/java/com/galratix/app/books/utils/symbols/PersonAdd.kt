/*
 * Supplies an add-person vector icon on Icons.Rounded, built on first read and returned from the
 * cache afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The plus sign is centred at (760,400) with arms 80 units thick, reaching from x 600 to 920 and y
 * 240 to 560; the head is a circle of radius 160 at (360,320), and the shoulders fill x 40 to 680
 * from y 520 down to 800.
 */
public val Icons.Rounded.personAdd: ImageVector
    get() {
        if (_personAddIcon != null) {
            return _personAddIcon!!
        }
        _personAddIcon =
            ImageVector.Builder(
                name = "personAdd",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M720,560 L720,440 L600,440 L600,360 L720,360 L720,240 L800,240 L800,360 L920,360 L920,440 L800,440 L800,560 Z M360,480 Q294,480 247,433 Q200,386 200,320 Q200,254 247,207 Q294,160 360,160 Q426,160 473,207 Q520,254 520,320 Q520,386 473,433 Q426,480 360,480 Z M40,800 L40,688 Q40,654 57.5,625.5 Q75,597 104,582 Q166,551 230,535.5 Q294,520 360,520 Q426,520 490,535.5 Q554,551 616,582 Q645,597 662.5,625.5 Q680,654 680,688 L680,800 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _personAddIcon!!
    }

private var _personAddIcon: ImageVector? = null
