/*
 * Builds a rounded book icon on first access, caches it in a private top-level variable and
 * returns the cached instance afterwards. The icon is a single filled path on a 960-unit viewport
 * drawn at 24dp, so 40 units make one dp. An outer cover outline is drawn first in drawing order,
 * and smaller subpaths for the spine strip, the page panel and the bottom page band wind the
 * opposite way, so the NonZero rule leaves them as cut-outs.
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

public val Icons.Rounded.Book2: ImageVector
    get() {
        // Any access after the first returns the same cached vector without building it again.
        if (_book224px != null) {
            return _book224px!!
        }
        _book224px =
            ImageVector.Builder(
                name = "Book224px",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).apply {
                // All subpaths share this one path, so its NonZero fill type decides which regions
                // become holes.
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
                    // Spine strip from x 240 to 320 and y 160 to about 613. Its top-left corner
                    // has a 60-unit radius (300 − 240), and its bottom edge curves up from 613 to
                    // 600.
                    moveTo(240.0f, 613.0f)
                    quadTo(254.0f, 606.0f, 269.0f, 603.0f)
                    quadTo(284.0f, 600.0f, 300.0f, 600.0f)
                    lineTo(320.0f, 600.0f)
                    lineTo(320.0f, 160.0f)
                    lineTo(300.0f, 160.0f)
                    quadTo(275.0f, 160.0f, 257.5f, 177.5f)
                    quadTo(240.0f, 195.0f, 240.0f, 220.0f)
                    lineTo(240.0f, 613.0f)
                    close()
                    // Page panel, a rectangle spanning x 400 to 720 and y 160 to 600.
                    moveTo(400.0f, 600.0f)
                    lineTo(720.0f, 600.0f)
                    lineTo(720.0f, 160.0f)
                    quadTo(720.0f, 160.0f, 720.0f, 160.0f)
                    quadTo(720.0f, 160.0f, 720.0f, 160.0f)
                    lineTo(400.0f, 160.0f)
                    lineTo(400.0f, 600.0f)
                    close()
                    moveTo(240.0f, 613.0f)
                    quadTo(240.0f, 613.0f, 240.0f, 613.0f)
                    quadTo(240.0f, 613.0f, 240.0f, 613.0f)
                    lineTo(240.0f, 613.0f)
                    lineTo(240.0f, 160.0f)
                    lineTo(240.0f, 160.0f)
                    quadTo(240.0f, 160.0f, 240.0f, 160.0f)
                    quadTo(240.0f, 160.0f, 240.0f, 160.0f)
                    lineTo(240.0f, 613.0f)
                    close()
                    // Outer cover outline, with x from 160 to 800 and y from 80 to 880. It has
                    // rounded corners, the top-left with a radius of 140 (300 − 160), and it runs
                    // opposite to the inner cut-outs.
                    moveTo(300.0f, 880.0f)
                    quadTo(242.0f, 880.0f, 201.0f, 839.0f)
                    quadTo(160.0f, 798.0f, 160.0f, 740.0f)
                    lineTo(160.0f, 220.0f)
                    quadTo(160.0f, 162.0f, 201.0f, 121.0f)
                    quadTo(242.0f, 80.0f, 300.0f, 80.0f)
                    lineTo(720.0f, 80.0f)
                    quadTo(753.0f, 80.0f, 776.5f, 103.5f)
                    quadTo(800.0f, 127.0f, 800.0f, 160.0f)
                    // Below y 661 the right edge bends inward to x 740 at y 740 and back out by y
                    // 829, which forms the curled end of the pages.
                    lineTo(800.0f, 661.0f)
                    quadTo(800.0f, 669.0f, 793.5f, 675.5f)
                    quadTo(787.0f, 682.0f, 770.0f, 690.0f)
                    quadTo(756.0f, 697.0f, 748.0f, 710.0f)
                    quadTo(740.0f, 723.0f, 740.0f, 740.0f)
                    quadTo(740.0f, 757.0f, 748.0f, 770.5f)
                    quadTo(756.0f, 784.0f, 770.0f, 790.0f)
                    quadTo(784.0f, 796.0f, 792.0f, 806.5f)
                    quadTo(800.0f, 817.0f, 800.0f, 829.0f)
                    lineTo(800.0f, 839.0f)
                    quadTo(800.0f, 856.0f, 788.5f, 868.0f)
                    quadTo(777.0f, 880.0f, 760.0f, 880.0f)
                    lineTo(300.0f, 880.0f)
                    close()
                    // Bottom page band with x from 240 to 673 and y from 680 to 800. Its right end
                    // dents in to x 660 at y 740, following the notch in the cover edge.
                    moveTo(300.0f, 800.0f)
                    lineTo(673.0f, 800.0f)
                    quadTo(667.0f, 786.0f, 663.5f, 771.5f)
                    quadTo(660.0f, 757.0f, 660.0f, 740.0f)
                    quadTo(660.0f, 724.0f, 663.0f, 709.0f)
                    quadTo(666.0f, 694.0f, 673.0f, 680.0f)
                    lineTo(300.0f, 680.0f)
                    quadTo(274.0f, 680.0f, 257.0f, 697.5f)
                    quadTo(240.0f, 715.0f, 240.0f, 740.0f)
                    quadTo(240.0f, 766.0f, 257.0f, 783.0f)
                    quadTo(274.0f, 800.0f, 300.0f, 800.0f)
                    close()
                }
            }.build()
        // The builder is assigned before this line runs, so the assertion cannot fail here.
        return _book224px!!
    }

/**
 * Backing cache for the getter. It holds null until the icon is first read.
 */
private var _book224px: ImageVector? = null
