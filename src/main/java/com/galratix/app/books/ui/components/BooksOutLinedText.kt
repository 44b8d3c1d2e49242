/*
 * Draws text with an outline. The Text composable lays out and paints the fill, and its
 * onTextLayout callback saves the layout in remembered state. A drawBehind modifier then strokes
 * that same layout underneath the fill. The outline relies on the saved layout, so it appears only
 * after the first layout pass.
 */
package com.galratix.app.books.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BooksOutLinedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    strokeWidth: Dp = 2.dp,
    strokeMiter: Dp = 0.dp,
    outlineColor: Color = MaterialTheme.colorScheme.surface,
    style: TextStyle = TextStyle.Default,
) {
    // This is state, so writing it from onTextLayout redraws the drawBehind block with the new
    // layout.
    var textLayoutResult: TextLayoutResult? by remember {
        mutableStateOf(null)
    }

    // 縁取り線の幅(px)
    val strokeWidthPx: Float =
        with(LocalDensity.current) {
            strokeWidth.toPx()
        }

    // 本文のレイアウト結果を縁取り線として背面に描画する
    val outlineModifier = modifier.drawBehind {
        // The layout is null before the first layout, so nothing is stroked on that frame. The
        // stroke straddles the glyph edges and the fill covers its inner half, so 2.dp at density
        // 3 gives a 6px stroke with about 3px showing. strokeMiter.value is used as the corner
        // radius without px conversion.
        textLayoutResult?.let { layoutResult ->
            drawText(
                textLayoutResult = layoutResult,
                color = outlineColor,
                drawStyle = Stroke(
                    width = strokeWidthPx,
                    pathEffect = PathEffect.cornerPathEffect(
                        strokeMiter.value
                    )
                )
            )
        }
    }

    Text(
        modifier = outlineModifier,
        text = text,
        color = color,
        onTextLayout = { textLayoutResult = it },
        style = style
    )
}
