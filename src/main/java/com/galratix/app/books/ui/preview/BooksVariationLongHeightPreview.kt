/*
 * Stacks two previews under one annotation, grouped by LONG_HEIGHT_SCREEN_DEVICE, so tagging a
 * composable once renders a tall screen both ways.
 */
package com.galratix.app.books.ui.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * 縦長の画面を縦持ち・横置き両方で確認するために使用するPreviewアノテーション.
 */
@Preview(
    name = LONG_HEIGHT_SCREEN_DEVICE + " - Portrait",
    group = LONG_HEIGHT_SCREEN_DEVICE,
    device = "spec:width=900px,height=1168px",
    showBackground = true
)
/**
 * Width and height are the portrait values swapped.
 */
@Preview(
    name = LONG_HEIGHT_SCREEN_DEVICE + " - Landscape",
    group = LONG_HEIGHT_SCREEN_DEVICE,
    device = "spec:width=1168px,height=900px",
    showBackground = true
)
annotation class BooksVariationLongHeightPreview
