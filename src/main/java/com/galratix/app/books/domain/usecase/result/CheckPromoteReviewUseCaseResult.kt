/*
 * Outcome of a review-prompt check: success carries a Boolean, and failure carries no cause.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CheckPromoteReviewUseCaseResult {
    class Success(val isPromoteReview: Boolean) : CheckPromoteReviewUseCaseResult()
    object Failure : CheckPromoteReviewUseCaseResult()
}
