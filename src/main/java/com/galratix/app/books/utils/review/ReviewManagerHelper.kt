/*
 * Wraps the Play in-app review API as two steps that callers must run in order. requestReviewFlow
 * turns the callback-based request for a ReviewInfo into a suspend call. launchReviewFlow then
 * shows the review sheet on a MainShelfActivity with that ReviewInfo, and when the launch task
 * finishes it records today's date in the repository and sends a tracker event.
 */
package com.galratix.app.books.utils.review

import android.content.Context
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.domain.repository.ReviewInfoRepository
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.EntryPointAccessors
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class ReviewManagerHelper @JvmOverloads constructor(
    private val context: Context,
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(context),
    private val reviewInfoRepository: ReviewInfoRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            RepositoryEntryPoint::class.java,
        )
            .reviewInfoRepository(),
    private val tracker: Tracker = Tracker(context),
) {

    suspend fun requestReviewFlow(): ReviewInfo =
        suspendCoroutine<ReviewInfo> { cont ->
            reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                if (!request.isSuccessful || request.result == null) {
                    // A failed request, or one with no result, makes the awaiting caller throw
                    // instead of getting a ReviewInfo.
                    cont.resumeWithException(
                        IllegalStateException("Can't Fetch Review Info"),
                    )
                    // The return keeps the code below from resuming a continuation that has
                    // already been resumed, which is allowed only once.
                    return@addOnCompleteListener
                }
                request.result?.let {
                    cont.resume(it)
                }
            }
        }

    fun launchReviewFlow(
        activity: MainShelfActivity,
        reviewInfo: ReviewInfo,
    ) {
        reviewManager.launchReviewFlow(activity, reviewInfo)
            .addOnCompleteListener {
                // This runs on completion whether or not the launch succeeded, so the date is
                // stored once the flow ends either way.
                reviewInfoRepository.saveLastReviewPromoteDate(Date())
                Timber.tag("ReviewFlow").d("Completed")
                tracker.sendActionEventReviewPromote()
            }
    }
}
