/*
 * Supplies a question-mark-in-circle vector icon on Icons.Rounded, built on first read and cached
 * for every later read.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The path has three parts: a dot of radius 50 centred at (478,670), a circle of radius 400 around
 * the viewport centre (480,480), and the hook of the question mark, whose stem ends at y 572.
 */
public val Icons.Rounded.help: ImageVector
    get() {
        if (_helpIcon != null) {
            return _helpIcon!!
        }
        // A 960-unit viewport at 24dp gives 40 units per dp, so the 400-unit radius is 10dp.
        _helpIcon =
            ImageVector.Builder(
                name = "help",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M478,720 Q499,720 513.5,705.5 Q528,691 528,670 Q528,649 513.5,634.5 Q499,620 478,620 Q457,620 442.5,634.5 Q428,649 428,670 Q428,691 442.5,705.5 Q457,720 478,720 Z M480,880 Q314,880 197,763 Q80,646 80,480 Q80,314 197,197 Q314,80 480,80 Q646,80 763,197 Q880,314 880,480 Q880,646 763,763 Q646,880 480,880 Z M442,572 L516,572 Q516,539 523.5,520 Q531,501 566,468 Q592,442 607,418.5 Q622,395 622,362 Q622,306 581,276 Q540,246 484,246 Q427,246 391.5,276 Q356,306 342,348 L408,374 Q413,356 430.5,335 Q448,314 484,314 Q516,314 532,331.5 Q548,349 548,370 Q548,390 536,407.5 Q524,425 506,440 Q462,479 452,499 Q442,519 442,572 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _helpIcon!!
    }

private var _helpIcon: ImageVector? = null
