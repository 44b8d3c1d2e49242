/*
 * Supplies a magnifying glass with a separate round badge as a vector icon on Icons.Rounded, built
 * on first read and cached afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The badge is a full circle of radius 200 centred at (280,680); the lens outline curves through
 * points such as (411,193) and (593,376) and stays open at its lower left, where the badge sits;
 * the handle ends between (824,840) and (880,784).
 */
public val Icons.Rounded.searchOff: ImageVector
    get() {
        if (_searchOffIcon != null) {
            return _searchOffIcon!!
        }
        _searchOffIcon =
            ImageVector.Builder(
                name = "searchOff",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M280,880 Q197,880 138.5,821.5 Q80,763 80,680 Q80,597 138.5,538.5 Q197,480 280,480 Q363,480 421.5,538.5 Q480,597 480,680 Q480,763 421.5,821.5 Q363,880 280,880 Z M824,840 L568,584 Q556,594 542,602 Q528,610 514,616 Q508,598 500,581.5 Q492,565 482,550 Q532,528 562.5,480.5 Q593,433 593,376 Q593,300 540,246.5 Q487,193 411,193 Q335,193 281.5,246.5 Q228,300 228,376 Q228,384 229,392 Q230,400 231,408 Q213,410 196,414 Q179,418 162,424 Q160,412 159,400 Q158,388 158,376 Q158,271 231.5,197.5 Q305,124 410,124 Q515,124 588.5,197.5 Q662,271 662,376 Q662,418 649,456 Q636,494 614,524 L880,784 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _searchOffIcon!!
    }

private var _searchOffIcon: ImageVector? = null
