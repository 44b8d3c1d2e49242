/*
 * Draws a 24dp vector icon of a square frame with an open top-right corner and a diagonal arrow
 * pointing into that corner. The icon is built once, on the first read of the extension property,
 * and kept in a file-private variable. Later reads return that same ImageVector, so the path
 * building runs only once per process.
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

/**
 * The getter first returns the cached instance if there is one; otherwise it builds the vector,
 * stores it in _openInNew, and returns the stored value.
 */
public val Icons.Rounded.OpenInNew: ImageVector
    get() {
        if (_openInNew != null) {
            return _openInNew!!
        }
        // The 960-unit viewport maps onto the 24dp default size, so 40 viewport units make 1dp;
        // the path coordinates below are all in viewport units.
        _openInNew = ImageVector.Builder(
            name = "OpenInNew",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 960f,
            viewportHeight = 960f
        ).apply {
            // There is one opaque black filled path and stroke is null, so the stroke settings
            // have no visible effect; any tint applied by the caller replaces the black.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The first subpath is the frame. It starts at (200,840), runs up the left side,
                // and goes along the top to (440,120) with a rounded cap. It comes back to x=200
                // at y=200, drops to (200,760), runs right to (760,760), and rises to y=520.
                // Another cap at (800,480) leads back down the right side to the rounded corner at
                // (760,840).
                moveTo(200f, 840f)
                quadToRelative(-33f, 0f, -56.5f, -23.5f)
                reflectiveQuadTo(120f, 760f)
                verticalLineTo(200f)
                quadToRelative(0f, -33f, 23.5f, -56.5f)
                reflectiveQuadTo(200f, 120f)
                horizontalLineToRelative(240f)
                quadToRelative(17f, 0f, 28.5f, 11.5f)
                reflectiveQuadTo(480f, 160f)
                quadToRelative(0f, 17f, -11.5f, 28.5f)
                reflectiveQuadTo(440f, 200f)
                horizontalLineTo(200f)
                verticalLineToRelative(560f)
                horizontalLineToRelative(560f)
                verticalLineTo(520f)
                quadToRelative(0f, -17f, 11.5f, -28.5f)
                reflectiveQuadTo(800f, 480f)
                quadToRelative(17f, 0f, 28.5f, 11.5f)
                reflectiveQuadTo(840f, 520f)
                verticalLineToRelative(240f)
                quadToRelative(0f, 33f, -23.5f, 56.5f)
                reflectiveQuadTo(760f, 840f)
                horizontalLineTo(200f)
                close()
                // close() returns the current point to the subpath start (200,840), so this
                // relative move lands at (760,256), the inner end of the arrowhead's vertical
                // edge.
                moveToRelative(560f, -584f)
                lineTo(416f, 600f)
                quadToRelative(-11f, 11f, -28f, 11f)
                reflectiveQuadToRelative(-28f, -11f)
                quadToRelative(-11f, -11f, -11f, -28f)
                reflectiveQuadToRelative(11f, -28f)
                // The rounded butt at the lower-left ends at (360,544), so this relative line
                // reaches (704,200) before the arrowhead outline runs out to (840,120) and back
                // down to (760,256).
                lineToRelative(344f, -344f)
                horizontalLineTo(600f)
                quadToRelative(-17f, 0f, -28.5f, -11.5f)
                reflectiveQuadTo(560f, 160f)
                quadToRelative(0f, -17f, 11.5f, -28.5f)
                reflectiveQuadTo(600f, 120f)
                horizontalLineToRelative(200f)
                quadToRelative(17f, 0f, 28.5f, 11.5f)
                reflectiveQuadTo(840f, 160f)
                verticalLineToRelative(200f)
                quadToRelative(0f, 17f, -11.5f, 28.5f)
                reflectiveQuadTo(800f, 400f)
                quadToRelative(-17f, 0f, -28.5f, -11.5f)
                reflectiveQuadTo(760f, 360f)
                verticalLineTo(256f)
                close()
            }
        }.build()

        return _openInNew!!
    }

/**
 * Holds the built icon; it stays null until the getter is first called.
 */
private var _openInNew: ImageVector? = null
