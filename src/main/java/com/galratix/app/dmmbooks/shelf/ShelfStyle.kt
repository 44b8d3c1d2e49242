package com.galratix.app.dmmbooks.shelf

/**
 * Only LIST gets the divider and sort headers.
 */
enum class ShelfStyle {
    GRID, // グリッド
    LIST, // リスト
}
