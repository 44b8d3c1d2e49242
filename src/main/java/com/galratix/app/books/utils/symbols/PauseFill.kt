/*
 * Draws a 24dp vector icon of two filled vertical bars and includes a Compose preview that shows
 * it with padding. Like the other icons, the extension property builds the ImageVector on its
 * first read and then returns the cached instance from a file-private variable.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The preview is private and only the tooling calls it, so the unused warning is suppressed.
 */
@Suppress("UNUSED")
@Preview
@Composable
private fun Preview() {
    // The 12dp padding keeps the icon off the edges of the preview frame.
    Box(modifier = Modifier.padding(12.dp)) {
        Image(
            imageVector = Icons.Rounded.PauseFill,
            contentDescription = "",
        )
    }
}

public val Icons.Rounded.PauseFill: ImageVector
    get() {
        // Returns the cached vector when it has already been built, so the path code below runs
        // only once.
        if (_PauseFillRound != null) {
            return _PauseFillRound!!
        }
        // The 960-unit viewport over 24dp gives 40 units per dp. Each bar is 160 units wide (4dp)
        // and 560 units tall (14dp), and the two bars sit 160 units (4dp) apart.
        _PauseFillRound = ImageVector.Builder(
            name = "PauseFilled",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 960f,
            viewportHeight = 960f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF5F6368)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The right bar is the rectangle from (560,200) to (720,760), traced up, right,
                // down and back along the bottom.
                moveTo(560f, 760f)
                verticalLineToRelative(-560f)
                horizontalLineToRelative(160f)
                verticalLineToRelative(560f)
                lineTo(560f, 760f)
                close()
                // The left bar repeats the same moves starting at x=240, so it covers (240,200) to
                // (400,760).
                moveTo(240f, 760f)
                verticalLineToRelative(-560f)
                horizontalLineToRelative(160f)
                verticalLineToRelative(560f)
                lineTo(240f, 760f)
                close()
            }
        }.build()

        return _PauseFillRound!!
    }

/**
 * Cache for the built vector; it stays null until the property is first read.
 */
private var _PauseFillRound: ImageVector? = null
