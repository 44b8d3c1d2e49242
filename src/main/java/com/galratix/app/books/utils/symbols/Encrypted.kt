/*
 * Defines Icons.Rounded.encrypted, a 24 dp vector of two subpaths, built on first read and then
 * cached.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.encrypted: ImageVector
    get() {
        if (_encryptedIcon != null) {
            return _encryptedIcon!!
        }
        // The first subpath winds against the second, so the default non-zero fill rule cuts it
        // out of the larger shape. It spans y 360 to 640, or 9 dp to 16 dp at 40 units per dp.
        _encryptedIcon =
            ImageVector.Builder(
                name = "encrypted",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M420,640 L540,640 L517,511 Q537,501 548.5,482 Q560,463 560,440 Q560,407 536.5,383.5 Q513,360 480,360 Q447,360 423.5,383.5 Q400,407 400,440 Q400,463 411.5,482 Q423,501 443,511 Z M480,880 Q341,845 250.5,720.5 Q160,596 160,444 L160,200 L480,80 L800,200 L800,444 Q800,596 709.5,720.5 Q619,845 480,880 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _encryptedIcon!!
    }

private var _encryptedIcon: ImageVector? = null
