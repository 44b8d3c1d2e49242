/*
 * Supplies a two-bubble chat vector icon on Icons.Rounded, built once on first read and cached in
 * a private file-level field.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The front bubble is a rounded rectangle from 80 to 680 across and 80 to 520 down, with a tail
 * reaching (80,680); the rear bubble's edge runs behind it to a tail at (800,840).
 */
public val Icons.Rounded.forum: ImageVector
    get() {
        if (_forumIcon != null) {
            return _forumIcon!!
        }
        _forumIcon =
            ImageVector.Builder(
                name = "forum",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M280,720 L280,640 L720,640 L720,280 L800,280 L800,840 L680,720 Z M80,680 L80,160 Q80,127 103.5,103.5 Q127,80 160,80 L600,80 Q633,80 656.5,103.5 Q680,127 680,160 L680,440 Q680,473 656.5,496.5 Q633,520 600,520 L240,520 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _forumIcon!!
    }

private var _forumIcon: ImageVector? = null
