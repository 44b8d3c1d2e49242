/*
 * Adds a WifiOff extension property on Icons.Outlined. On first read it builds a black-filled
 * ImageVector and stores it in a private file-level variable, and every later read returns that
 * stored instance. The 960-unit viewport maps onto a 24 dp default size, and the single path is
 * made of four closed subpaths written entirely with absolute commands.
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
 * Null until the getter first builds the image. Only the getter in this file assigns it.
 */
private var cachedWifiOff: ImageVector? = null

val Icons.Outlined.WifiOff: ImageVector
    get() {
        // Returns the cached image when it already exists, without rebuilding it.
        cachedWifiOff?.let { return it }

        cachedWifiOff =
            ImageVector
                .Builder(
                    name = "WifiOff",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 960f,
                    viewportHeight = 960f,
                ).apply {
                    // Fill only: stroke is null, so the stroke parameters have no visible effect.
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
                        // Every coordinate in this path is absolute within the 960 by 960
                        // viewport, so editing one point does not shift the points after it.
                        moveTo(790f, 904f)
                        lineTo(414f, 526f)
                        quadTo(367f, 537f, 326.5f, 559f)
                        quadTo(286f, 581f, 254f, 614f)
                        lineTo(170f, 528f)
                        quadTo(202f, 496f, 239f, 472f)
                        quadTo(276f, 448f, 318f, 430f)
                        lineTo(228f, 340f)
                        quadTo(187f, 361f, 151.5f, 386.5f)
                        quadTo(116f, 412f, 84f, 444f)
                        lineTo(0f, 358f)
                        quadTo(32f, 326f, 66.5f, 300.5f)
                        quadTo(101f, 275f, 140f, 252f)
                        lineTo(56f, 168f)
                        // These lines trace the long diagonal edge from (112, 112) to (848, 848),
                        // a run of 736 units on each axis, and then step back to the start point
                        // (790, 904).
                        lineTo(112f, 112f)
                        lineTo(848f, 848f)
                        lineTo(790f, 904f)
                        close()
                        // Eight quadratic segments pass through (380, 740), (480, 640) and (580,
                        // 740) and then return to (480, 840). Together they form a closed round
                        // shape 200 units across, centred on (480, 740).
                        moveTo(480f, 840f)
                        quadTo(438f, 840f, 409f, 810.5f)
                        quadTo(380f, 781f, 380f, 740f)
                        quadTo(380f, 698f, 409f, 669f)
                        quadTo(438f, 640f, 480f, 640f)
                        quadTo(522f, 640f, 551f, 669f)
                        quadTo(580f, 698f, 580f, 740f)
                        quadTo(580f, 781f, 551f, 810.5f)
                        quadTo(522f, 840f, 480f, 840f)
                        close()
                        moveTo(716f, 602f)
                        quadTo(699f, 585f, 687f, 573f)
                        quadTo(675f, 561f, 658f, 544f)
                        lineTo(514f, 400f)
                        quadTo(595f, 408f, 665.5f, 441f)
                        quadTo(736f, 474f, 790f, 528f)
                        lineTo(716f, 602f)
                        close()
                        // The last subpath spans the full viewport width: its curves reach x = 960
                        // at (960, 358) before the line to (876, 444) closes it.
                        moveTo(876f, 444f)
                        quadTo(799f, 367f, 697.5f, 323.5f)
                        quadTo(596f, 280f, 480f, 280f)
                        quadTo(459f, 280f, 439.5f, 281.5f)
                        quadTo(420f, 283f, 400f, 286f)
                        lineTo(298f, 184f)
                        quadTo(342f, 172f, 387.5f, 166f)
                        quadTo(433f, 160f, 480f, 160f)
                        quadTo(622f, 160f, 745f, 213f)
                        quadTo(868f, 266f, 960f, 358f)
                        lineTo(876f, 444f)
                        close()
                    }
                }.build()

        // The value cannot be null here because it was assigned just above within the same call.
        return cachedWifiOff!!
    }
