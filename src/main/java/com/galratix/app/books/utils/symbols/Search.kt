/*
 * Supplies a magnifying-glass vector icon on Icons.Rounded, built on first read and cached for
 * every later read.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The lens is a ring centred at (380,380) with outer radius 260 and inner radius 180, which gives
 * an 80-unit (2dp) rim; the handle leaves the ring near (532,588) and (588,532) and ends between
 * (784,840) and (840,784).
 */
public val Icons.Rounded.Search: ImageVector
    get() {
        if (_searchIcon != null) {
            return _searchIcon!!
        }
        _searchIcon =
            ImageVector.Builder(
                name = "Search",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M784,840 L532,588 Q502,612 463,626 Q424,640 380,640 Q271,640 195.5,564.5 Q120,489 120,380 Q120,271 195.5,195.5 Q271,120 380,120 Q489,120 564.5,195.5 Q640,271 640,380 Q640,424 626,463 Q612,502 588,532 L840,784 Z M380,560 Q455,560 507.5,507.5 Q560,455 560,380 Q560,305 507.5,252.5 Q455,200 380,200 Q305,200 252.5,252.5 Q200,305 200,380 Q200,455 252.5,507.5 Q305,560 380,560 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _searchIcon!!
    }

private var _searchIcon: ImageVector? = null
