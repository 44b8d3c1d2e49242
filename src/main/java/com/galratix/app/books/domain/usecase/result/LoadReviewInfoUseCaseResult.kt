/*
 * Sealed result for fetching a Play in-app review ReviewInfo; Failure carries no error detail.
 */
package com.galratix.app.books.domain.usecase.result

import com.google.android.play.core.review.ReviewInfo

/**
 * レビュー情報を取得するユースケースの実行結果
 */
sealed class LoadReviewInfoUseCaseResult {

    class Success(val reviewInfo: ReviewInfo) : LoadReviewInfoUseCaseResult()

    object Failure : LoadReviewInfoUseCaseResult()
}
