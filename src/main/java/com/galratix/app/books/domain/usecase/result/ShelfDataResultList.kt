/*
 * Pairs one purchased-shelf result with a list of user-shelf results, which may be empty.
 */
package com.galratix.app.books.domain.usecase.result

data class ShelfDataResultList(
    val purchasedShelf: PurchasedShelfDataResult,
    val userShelfList: List<UserShelfDataResult>,
)
