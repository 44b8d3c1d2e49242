/*
 * Supplies an open-book vector icon on Icons.Rounded, built on first read and held in a private
 * field for later reads.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The two pages meet at a spine at x 480 that runs from y 260 down to y 800; the outer edges stand
 * at x 80 and 880, running between y 226 and 762, and every curve is symmetric about x 480.
 */
public val Icons.Rounded.ImportContacts: ImageVector
    get() {
        if (_importContactsIcon != null) {
            return _importContactsIcon!!
        }
        _importContactsIcon =
            ImageVector.Builder(
                name = "ImportContacts",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M480,800 Q432,762 376,741 Q320,720 260,720 Q218,720 177.5,731 Q137,742 80,762 L80,226 Q137,196 179,188 Q221,180 260,180 Q320,180 376,201 Q432,222 480,260 Q528,222 584,201 Q640,180 700,180 Q739,180 781,188 Q823,196 880,226 L880,762 Q823,742 782.5,731 Q742,720 700,720 Q640,720 584,741 Q528,762 480,800 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _importContactsIcon!!
    }

private var _importContactsIcon: ImageVector? = null
