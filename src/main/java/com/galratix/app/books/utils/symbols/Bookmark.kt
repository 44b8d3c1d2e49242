/*
 * Builds a rounded bookmark outline icon on first access, caches it in a private top-level
 * variable and reuses it afterwards. The path is drawn with mostly relative commands on a 960-unit
 * viewport shown at 24dp. A filled ribbon with a V notch is cut out by an inner subpath that winds
 * the other way, so under the NonZero rule only a border about 80 units thick remains.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Suppress("DEPRECATION")
public val Icons.Rounded.Bookmark: ImageVector
    get() {
        // Repeated reads skip the builder and return the stored vector.
        if (bookmark != null) {
            return bookmark!!
        }
        bookmark =
            ImageVector.Builder(
                name = "Bookmark",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).apply {
                path(
                    fill = SolidColor(Color(0xFF000000)),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.NonZero,
                ) {
                    // The outer ribbon runs from the notch apex at (480, 720) down to (312, 792),
                    // and a corner curve brings it to the left edge at x 200. It then goes up to y
                    // 200, across the top at y 120 and down the right edge at x 760.
                    moveTo(480.0f, 720.0f)
                    lineToRelative(-168.0f, 72.0f)
                    quadToRelative(-40.0f, 17.0f, -76.0f, -6.5f)
                    // The control point is the previous one, (272, 809), mirrored through the
                    // current point (236, 785.5), which gives (200, 762).
                    reflectiveQuadTo(200.0f, 719.0f)
                    verticalLineTo(200.0f)
                    quadToRelative(0.0f, -33.0f, 23.5f, -56.5f)
                    reflectiveQuadTo(280.0f, 120.0f)
                    horizontalLineToRelative(400.0f)
                    quadToRelative(33.0f, 0.0f, 56.5f, 23.5f)
                    reflectiveQuadTo(760.0f, 200.0f)
                    verticalLineToRelative(519.0f)
                    quadToRelative(0.0f, 43.0f, -36.0f, 66.5f)
                    reflectiveQuadToRelative(-76.0f, 6.5f)
                    lineToRelative(-168.0f, -72.0f)
                    close()
                    // Closing the ribbon returned the pen to (480, 720), so this starts the inner
                    // outline at the apex (480, 632). The inner outline spans x 280 to 680 down to
                    // y 718 and is left unfilled because of its reversed winding.
                    moveToRelative(0.0f, -88.0f)
                    lineToRelative(200.0f, 86.0f)
                    verticalLineTo(200.0f)
                    horizontalLineTo(280.0f)
                    verticalLineToRelative(518.0f)
                    lineToRelative(200.0f, -86.0f)
                    close()
                    moveToRelative(0.0f, -432.0f)
                    horizontalLineTo(280.0f)
                    horizontalLineToRelative(400.0f)
                    horizontalLineToRelative(-200.0f)
                    close()
                }
            }.build()
        return bookmark!!
    }

/**
 * Backing cache for the getter. It stays null until the first read.
 */
private var bookmark: ImageVector? = null
