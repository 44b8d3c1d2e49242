/*
 * Adds a VisibilityOff extension property to Icons.Rounded that builds a vector image on first
 * read and keeps it in a private file-level variable, so later reads return the same ImageVector
 * instance. The builder maps a 960 by 960 viewport onto a 24 by 24 dp default size, so each dp
 * covers 40 path units. The path is filled solid black with no stroke. All geometry lives in one
 * path block made of several subpaths that share the NonZero fill rule.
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
 * Holds the built image after the first read of the getter below, and null means it is not built
 * yet. It is private to this file, so only that getter writes it.
 */
private var cachedVisibilityOff: ImageVector? = null

val Icons.Rounded.VisibilityOff: ImageVector
    get() {
        // Once the image is built, the cached instance is returned and the builder never runs
        // again.
        cachedVisibilityOff?.let { return it }

        cachedVisibilityOff =
            ImageVector
                .Builder(
                    name = "VisibilityOff",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 960f,
                    viewportHeight = 960f,
                ).apply {
                    // The stroke settings take effect only when a stroke brush is given. With
                    // stroke set to null only the fill draws, and NonZero decides which
                    // overlapping areas count as inside.
                    path(
                        fill = SolidColor(Color(0xFF000000)),
                        fillAlpha = 1f,
                        stroke = null,
                        strokeAlpha = 1f,
                        strokeLineWidth = 1f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.NonZero,
                    ) {
                        // The first subpath starts at absolute (607, 333). Relative commands add
                        // offsets to the current point, so the next curve has its control point at
                        // (636, 362) and ends at (650, 399).
                        moveTo(607f, 333f)
                        quadToRelative(29f, 29f, 43f, 66f)
                        // A reflective quad uses the mirror image of the previous control point
                        // about the current point. Here (636, 362) mirrored about (650, 399) gives
                        // (664, 436), and the curve ends at (659, 475).
                        reflectiveQuadToRelative(9f, 76f)
                        quadToRelative(0f, 15f, -11f, 26f)
                        reflectiveQuadToRelative(-26f, 10f)
                        quadToRelative(-15f, 0f, -25f, -10f)
                        reflectiveQuadToRelative(-11f, -26f)
                        quadToRelative(5f, -26f, -3f, -50f)
                        reflectiveQuadToRelative(-25f, -41f)
                        quadToRelative(-17f, -17f, -41f, -26f)
                        reflectiveQuadToRelative(-51f, -4f)
                        quadToRelative(-15f, 0f, -25f, -11f)
                        reflectiveQuadToRelative(-11f, -26f)
                        quadToRelative(0f, -15f, 11f, -25f)
                        reflectiveQuadToRelative(25f, -11f)
                        quadToRelative(38f, -4f, 75f, 10f)
                        reflectiveQuadToRelative(66f, 42f)
                        close()
                        // close returns the current point to the subpath start (607, 333), so this
                        // relative move begins the next subpath at (480, 240).
                        moveToRelative(-127f, -93f)
                        quadToRelative(-19f, 0f, -37f, 2f)
                        reflectiveQuadToRelative(-36f, 5f)
                        quadToRelative(-17f, 3f, -30f, -5f)
                        reflectiveQuadToRelative(-19f, -24f)
                        quadToRelative(-5f, -16f, 4f, -31f)
                        reflectiveQuadToRelative(24f, -18f)
                        quadToRelative(23f, -5f, 47f, -7f)
                        reflectiveQuadToRelative(47f, -2f)
                        quadToRelative(137f, 0f, 251f, 72f)
                        reflectiveQuadToRelative(173f, 194f)
                        quadToRelative(4f, 8f, 6f, 17f)
                        reflectiveQuadToRelative(2f, 17f)
                        // A short straight segment between curves that moves the point 1 unit left
                        // and 18 units down.
                        lineToRelative(-1f, 18f)
                        quadToRelative(-1f, 9f, -6f, 16f)
                        quadToRelative(-18f, 40f, -44f, 75f)
                        reflectiveQuadToRelative(-59f, 64f)
                        quadToRelative(-12f, 11f, -28f, 9f)
                        reflectiveQuadToRelative(-26f, -16f)
                        quadToRelative(-10f, -14f, -8f, -30f)
                        reflectiveQuadToRelative(13f, -28f)
                        quadToRelative(24f, -23f, 44f, -50f)
                        reflectiveQuadToRelative(35f, -58f)
                        quadToRelative(-50f, -101f, -144f, -160f)
                        reflectiveQuadToRelative(-208f, -60f)
                        close()
                        // After close the point is back at (480, 240), so this subpath starts 520
                        // units lower, at (480, 760).
                        moveToRelative(0f, 520f)
                        quadToRelative(-134f, 0f, -245f, -72f)
                        // reflectiveQuadTo is absolute: its end point (60, 497) is given in
                        // viewport coordinates, not as an offset from the current point.
                        reflectiveQuadTo(60f, 497f)
                        quadToRelative(-5f, -8f, -7f, -17f)
                        reflectiveQuadToRelative(-3f, -20f)
                        quadToRelative(0f, -10f, 2f, -19f)
                        reflectiveQuadToRelative(7f, -18f)
                        quadToRelative(20f, -40f, 47f, -76f)
                        reflectiveQuadToRelative(60f, -67f)
                        lineToRelative(-83f, -84f)
                        quadToRelative(-11f, -12f, -10f, -28f)
                        reflectiveQuadToRelative(11f, -28f)
                        quadToRelative(11f, -11f, 28f, -11f)
                        reflectiveQuadToRelative(28f, 11f)
                        // The longest segment in the path, a diagonal step of 680 units on both
                        // the x and y axes from the current point.
                        lineToRelative(680f, 680f)
                        quadToRelative(11f, 11f, 12f, 28f)
                        reflectiveQuadToRelative(-12f, 28f)
                        quadToRelative(-11f, 11f, -28f, 11f)
                        reflectiveQuadToRelative(-28f, -11f)
                        // An absolute line to (624, 738), after which the curves continue relative
                        // to that point.
                        lineTo(624f, 738f)
                        quadToRelative(-35f, 11f, -71f, 17f)
                        reflectiveQuadToRelative(-73f, 5f)
                        close()
                        // A new subpath begins at an absolute point, so its placement does not
                        // depend on where the previous subpath closed.
                        moveTo(222f, 336f)
                        quadToRelative(-29f, 26f, -53f, 57f)
                        reflectiveQuadToRelative(-41f, 67f)
                        quadToRelative(50f, 101f, 145f, 161f)
                        reflectiveQuadToRelative(207f, 59f)
                        quadToRelative(20f, 0f, 39f, -2f)
                        reflectiveQuadToRelative(39f, -6f)
                        lineToRelative(-36f, -38f)
                        lineToRelative(-21f, 5f)
                        quadToRelative(-10f, 2f, -21f, 1f)
                        quadToRelative(-75f, 0f, -127f, -52f)
                        reflectiveQuadToRelative(-53f, -128f)
                        quadToRelative(0f, -11f, 2f, -21f)
                        reflectiveQuadToRelative(4f, -21f)
                        lineToRelative(-84f, -82f)
                        close()
                        // Each move followed directly by close forms a subpath with no segments.
                        // From (222, 336) the point moves to (541, 429) and then to (390, 504),
                        // and neither subpath encloses any area.
                        moveToRelative(319f, 93f)
                        close()
                        moveToRelative(-151f, 75f)
                        close()
                    }
                }.build()

        // The non-null assertion holds because the variable was assigned just above within the
        // same call.
        return cachedVisibilityOff!!
    }
