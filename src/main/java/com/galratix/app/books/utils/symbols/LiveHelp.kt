/*
 * Supplies a speech-box-with-question-mark vector icon on Icons.Rounded, built on first read and
 * reused after that.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The box is a rounded rectangle from x 120 to 840 and y 80 to 720 with 80-unit corners; its
 * pointer runs between x 376 and 584 down to (480,880).
 */
public val Icons.Rounded.liveHelp: ImageVector
    get() {
        if (_liveHelpIcon != null) {
            return _liveHelpIcon!!
        }
        // The question mark uses the same shapes as the help icon moved 120 units up; for example,
        // its dot centre goes from (478,670) there to (478,550) here.
        _liveHelpIcon =
            ImageVector.Builder(
                name = "liveHelp",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,880 L376,720 L200,720 Q167,720 143.5,696.5 Q120,673 120,640 L120,160 Q120,127 143.5,103.5 Q167,80 200,80 L760,80 Q793,80 816.5,103.5 Q840,127 840,160 L840,640 Q840,673 816.5,696.5 Q793,720 760,720 L584,720 Z M478,600 Q499,600 513.5,585.5 Q528,571 528,550 Q528,529 513.5,514.5 Q499,500 478,500 Q457,500 442.5,514.5 Q428,529 428,550 Q428,571 442.5,585.5 Q457,600 478,600 Z M442,452 L516,452 Q516,419 523.5,400 Q531,381 566,348 Q592,322 607,298.5 Q622,275 622,242 Q622,186 581,156 Q540,126 484,126 Q427,126 391.5,156 Q356,186 342,228 L408,254 Q413,236 430.5,215 Q448,194 484,194 Q516,194 532,211.5 Q548,229 548,250 Q548,270 536,287.5 Q524,305 506,320 Q462,359 452,379 Q442,399 442,452 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _liveHelpIcon!!
    }

private var _liveHelpIcon: ImageVector? = null
