/*
 * Result of assigning bookshelf tabs. Success's list is nullable and defaults to null, so callers
 * must handle a success that has no list.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.Bookshelf

/**
 * 本棚一覧の表示するタブの割り当て結果
 */
sealed class AllocateShelfListUseCaseResult {

    class Success(val list: List<Bookshelf>? = null) : AllocateShelfListUseCaseResult()
    object Failure : AllocateShelfListUseCaseResult()
}
