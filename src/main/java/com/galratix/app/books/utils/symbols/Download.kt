/*
 * Defines Icons.Rounded.download, a 24 dp vector of two subpaths, built on first read and cached
 * after that.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.download: ImageVector
    get() {
        if (_downloadIcon != null) {
            return _downloadIcon!!
        }
        // At 40 units per dp, the first shape spans y 160 to 640, or 4 dp to 16 dp, and the second
        // spans y 600 to 800, or 15 dp to 20 dp.
        _downloadIcon =
            ImageVector.Builder(
                name = "download",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,640 L280,440 L336,382 L440,486 L440,160 L520,160 L520,486 L624,382 L680,440 Z M240,800 Q207,800 183.5,776.5 Q160,753 160,720 L160,600 L240,600 L240,720 L720,720 L720,600 L800,600 L800,720 Q800,753 776.5,776.5 Q753,800 720,800 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _downloadIcon!!
    }

private var _downloadIcon: ImageVector? = null
