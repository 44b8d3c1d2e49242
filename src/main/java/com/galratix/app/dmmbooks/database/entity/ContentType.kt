/*
 * Fixed set of four content types, one of them UNKNOWN.
 */
package com.galratix.app.dmmbooks.database.entity

/**
 * コンテンツタイプ
 */
enum class ContentType {
    EPUB,
    DMMB,
    ZIP,
    UNKNOWN
}
