package com.galratix.app.dmmbooks.shelf

// 縦読みマンガのロゴ種別
enum class ToonLogoType {
    /**
     * Declaration order fixes each ordinal, so reordering the entries changes ordinal values.
     */
    NONE, // ロゴなし
    GIGATOON, // GIGATOONロゴ
    EROTOON, // EROToonロゴ
}
