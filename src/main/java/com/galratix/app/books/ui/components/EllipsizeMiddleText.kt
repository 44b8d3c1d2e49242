/*
 * Shortens a string to one line by replacing its middle with an ellipsis. BoxWithConstraints
 * supplies the maximum width, and an Android TextPaint measures the text at the style's font size.
 * TextUtils.ellipsize then cuts the text to fit before Compose draws it.
 */
package com.galratix.app.books.ui.components

import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * ひとまず文字間はリセットし、Dpからpxへの変換ありで実装
 */
@Composable
fun EllipsizeMiddleText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    val density = LocalDensity.current

    // Letter spacing is zeroed in both the measuring paint and the drawn style, so the measured
    // width matches the drawn width.
    val letterSpacingResetTextStyle = style.copy(
        letterSpacing = 0.sp
    )

    BoxWithConstraints(modifier = modifier) {
        // The paint is rebuilt only when density or style changes. Only fontSize is taken from the
        // style, so 14.sp at density 2 and font scale 1 becomes 28px.
        val paint: TextPaint = remember(density, style) {
            TextPaint().apply {
                textSize = density.run {
                    letterSpacingResetTextStyle.fontSize.toPx()
                }
                letterSpacing = 0f
            }
        }

        // 最大幅(px)に収まるよう中央を省略する
        val ellipsizedText = TextUtils.ellipsize(
            text,
            paint,
            constraints.maxWidth.toFloat(),
            TextUtils.TruncateAt.MIDDLE
        )

        Text(
            text = ellipsizedText.toString(),
            maxLines = 1,
            style = letterSpacingResetTextStyle
        )
    }
}
