package com.galratix.app.books.domain.usecase.result

/**
 * ユーザー本棚の棚データ
 */
data class UserShelfDataResult(
    override val shelfId: Int,
    override val shelfName: String,
    override val bookCount: Int?,
    override val isLocked: Boolean,
) : CustomShelfDataResult
