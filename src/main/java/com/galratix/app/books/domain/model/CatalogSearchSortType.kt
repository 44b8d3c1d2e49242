package com.galratix.app.books.domain.model

/**
 * Entries have no explicit ids, so renaming or reordering changes their names and ordinals.
 */
enum class CatalogSearchSortType {
    // おすすめ順
    RECOMMEND,

    // 人気順
    POPULAR,

    // 新着順
    NEW_SALE_DATE,

    // 評価順
    REVIEW_SCORE,
}
