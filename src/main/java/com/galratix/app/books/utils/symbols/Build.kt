/*
 * Defines Icons.Rounded.build as a 24 dp single-color vector, built once on the first read and
 * then returned from a private cache.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.build: ImageVector
    get() {
        // Later reads return the same ImageVector object instead of parsing the path again.
        if (_buildIcon != null) {
            return _buildIcon!!
        }
        // Each Q takes a control point and then an end point, and decimals such as 600.5 parse as
        // they stand. At 40 units per dp, the first shape's corner 840,756 falls at 21 dp across
        // and 18.9 dp down.
        _buildIcon =
            ImageVector.Builder(
                name = "build",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M756,840 L537,621 L621,537 L840,756 Z M204,840 L120,756 L396,480 L328,412 L300,440 L249,389 L249,471 L221,499 L100,378 L128,350 L210,350 L160,300 L302,158 Q322,138 345,129 Q368,120 392,120 Q416,120 439,129 Q462,138 482,158 L390,250 L440,300 L412,328 L480,396 L570,306 Q566,295 563,283 Q560,271 560,259 Q560,200 600.5,159.5 Q641,119 700,119 Q715,119 728.5,122 Q742,125 756,132 L657,231 L729,303 L828,204 Q835,218 838,231.5 Q841,245 841,260 Q841,319 800.5,359.5 Q760,400 701,400 Q689,400 677,398.5 Q665,397 654,392 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _buildIcon!!
    }

private var _buildIcon: ImageVector? = null
