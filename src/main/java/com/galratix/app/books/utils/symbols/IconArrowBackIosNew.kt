/*
 * Supplies a left-pointing chevron vector icon on Icons.Rounded, created on first read and cached
 * afterwards.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The outer tip sits at (240,480) and the inner corner at (354,480), so the chevron is 114 units
 * deep at its point; its arms end at y 80 and 880, and each is 57 units wide across x.
 */
public val Icons.Rounded.IconArrowBackIosNew: ImageVector
    get() {
        if (_iconArrowBackIosNewIcon != null) {
            return _iconArrowBackIosNewIcon!!
        }
        _iconArrowBackIosNewIcon =
            ImageVector.Builder(
                name = "IconArrowBackIosNew",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M640,880 L240,480 L640,80 L697,137 L354,480 L697,823 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _iconArrowBackIosNewIcon!!
    }

private var _iconArrowBackIosNewIcon: ImageVector? = null
