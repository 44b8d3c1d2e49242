/*
 * Supplies a crossed-out bell vector icon on Icons.Rounded, built on first read and kept in a
 * private field for reuse.
 */
package com.galratix.app.books.utils.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * A diagonal bar runs from its end at (56,142) and (112,86) down to (792,878) and (848,822),
 * offset 56 units on each axis; the bell outline shares the plain bell's base bar and top nub but
 * is split into two pieces where the bar crosses it.
 */
public val Icons.Rounded.NotificationsOff: ImageVector
    get() {
        if (_notificationsOffIcon != null) {
            return _notificationsOffIcon!!
        }
        _notificationsOffIcon =
            ImageVector.Builder(
                name = "NotificationsOff",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 960.0f,
                viewportHeight = 960.0f,
            ).addPath(
                pathData = addPathNodes("M160,760 L160,680 L240,680 L240,400 Q240,367 248.5,335 Q257,303 274,274 L334,334 Q327,350 323.5,366.5 Q320,383 320,400 L320,680 L594,680 L56,142 L112,86 L848,822 L792,878 L646,760 Z M720,606 L640,526 L640,400 Q640,334 593,287 Q546,240 480,240 Q454,240 430,248 Q406,256 386,272 L328,214 Q348,198 371,187 Q394,176 420,170 L420,80 L540,80 L540,170 Q620,190 670,253.5 Q720,317 720,400 Z"),
                fill = SolidColor(Color(0xFF000000)),
            ).build()
        return _notificationsOffIcon!!
    }

private var _notificationsOffIcon: ImageVector? = null
