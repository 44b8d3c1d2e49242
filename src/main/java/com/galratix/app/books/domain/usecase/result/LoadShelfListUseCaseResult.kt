/*
 * Shelf list load result; Success is the only subclass, so no failure can be represented.
 */
package com.galratix.app.books.domain.usecase.result

/**
 * 本棚に存在する棚一覧のユースケースの実行結果
 */
sealed class LoadShelfListUseCaseResult {

    class Success(val resultList : ShelfDataResultList) : LoadShelfListUseCaseResult()
}
