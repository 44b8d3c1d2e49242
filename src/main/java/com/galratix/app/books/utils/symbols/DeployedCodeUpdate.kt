/*
 * Defines Icons.Rounded.deployedCodeUpdate, a 24 dp vector of four subpaths, built once on first
 * read and reused from a private cache.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

public val Icons.Rounded.deployedCodeUpdate: ImageVector
    get() {
        if (_deployedCodeUpdateIcon != null) {
            return _deployedCodeUpdateIcon!!
        }
        // The first three subpaths wind against the closing fourth one, so the default non-zero
        // fill rule cuts them out of it. Their edges stay 80 units, or 2 dp, inside its sides at x
        // 120 and 840.
        _deployedCodeUpdateIcon =
            ImageVector.Builder(
                name = "deployedCodeUpdate",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M440,777 L440,503 L200,364 L200,638 Z M520,777 L760,638 L760,364 L520,503 Z M480,434 L717,297 L480,160 L243,297 Z M160,708 Q141,697 130.5,679 Q120,661 120,639 L120,321 Q120,299 130.5,281 Q141,263 160,252 L440,91 Q459,80 480,80 Q501,80 520,91 L800,252 Q819,263 829.5,281 Q840,299 840,321 L840,639 Q840,661 829.5,679 Q819,697 800,708 L520,869 Q501,880 480,880 Q459,880 440,869 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _deployedCodeUpdateIcon!!
    }

private var _deployedCodeUpdateIcon: ImageVector? = null
