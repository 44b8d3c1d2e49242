package com.galratix.app.books.domain.usecase.result

/**
 *本棚情報の取得リクエストのリザルトクラスです。
 *
 *取得するものは以下の通りです。
 *  - 本棚ID
 *  - 本棚の作品数
 */
sealed interface ShelfDataResult {
    val shelfId: Int
    /**
     * Nullable, so callers must handle a missing count apart from zero.
     */
    val bookCount: Int?
}
