/*
 * Enumerates four Publus display modes, including REFLOW and UNKNOWN.
 */
package com.galratix.app.dmmbooks.database.entity

/**
 * パブラス表示モード
 */
enum class PublusMode {

    TOON,

    FXL,

    /** リフロー */
    REFLOW,

    /** 不明 */
    UNKNOWN
}
