/*
 * Bundles two Pixel 9 previews, portrait and landscape, into one annotation, so a composable
 * tagged once renders both.
 */
package com.galratix.app.books.ui.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * スマートフォンの縦持ち・横置きを確認するためのPreviewアノテーション.
 */
@Preview(
    name = "Pixel9 - Portrait",
    group = "MobilePhone",
    device = "spec:parent=pixel_9",
    showBackground = true
)
@Preview(
    name = "Pixel9 - Landscape",
    group = "MobilePhone",
    device = "spec:parent=pixel_9,orientation=landscape",
    showBackground = true
)
annotation class BooksVariationPreview
