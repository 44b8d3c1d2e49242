/*
 * Supplies a circular two-arrow sync vector icon on Icons.Rounded, built on first read and cached
 * for later reads.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The second arrow is the first one turned 180 degrees about (480,480): each point (x,y) maps to
 * (960-x, 960-y), so the start (160,800) becomes (800,160) and the arc end (400,170) becomes
 * (560,790).
 */
public val Icons.Rounded.sync: ImageVector
    get() {
        if (_syncIcon != null) {
            return _syncIcon!!
        }
        _syncIcon =
            ImageVector.Builder(
                name = "sync",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M160,800 L160,720 L270,720 L254,706 Q202,660 181,601 Q160,542 160,482 Q160,371 226.5,284.5 Q293,198 400,170 L400,254 Q328,280 284,342.5 Q240,405 240,482 Q240,527 257,569.5 Q274,612 310,648 L320,658 L320,560 L400,560 L400,800 Z M560,790 L560,706 Q632,680 676,617.5 Q720,555 720,478 Q720,433 703,390.5 Q686,348 650,312 L640,302 L640,400 L560,400 L560,160 L800,160 L800,240 L690,240 L706,254 Q755,303 777.5,360.5 Q800,418 800,478 Q800,589 733.5,675.5 Q667,762 560,790 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _syncIcon!!
    }

/**
 * Set once by the getter and never reset in this file.
 */
private var _syncIcon: ImageVector? = null
