/*
 * Result of resolving the item a URL scheme link points to: either one item, or a failure.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.error.AppErrorEnum

/**
 * URLスキームを使った遷移で、対象の作品を取得するユースケースの実行結果
 */
sealed class LoadUrlSchemeItemUseCaseResult {

    class Success(val item: MyLibraryItem) : LoadUrlSchemeItemUseCaseResult()
    /**
     * errorCode defaults to null, so callers must handle a Failure that carries no code.
     */
    class Failure(val errorCode: AppErrorEnum? = null) : LoadUrlSchemeItemUseCaseResult()
}
