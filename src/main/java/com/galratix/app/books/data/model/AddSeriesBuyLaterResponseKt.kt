/*
 * Maps the wire response to the domain result, turning the raw status integer into a
 * BookmarkAddStatus through of() and passing both lists through unchanged.
 */
package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.AddSeriesBuyLaterResultDetail

fun AddSeriesBuyLaterResponse.toDetail(): AddSeriesBuyLaterResultDetail {
    return AddSeriesBuyLaterResultDetail(
        isBookmarkAdd = this.isBookmarkAdd,
        bookmarkAddStatus = AddSeriesBuyLaterResultDetail.BookmarkAddStatus.of(this.bookmarkAddStatus),
        successProductIdList = this.addSuccessList,
        failureProductIdList = this.addFailureList
    )
}
