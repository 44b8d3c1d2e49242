/*
 * Job that pushes all Firebase Analytics user properties synchronously inside onStartJob.
 * createJobInfo builds the JobInfo used to schedule it, with a fixed job ID and a zero override
 * deadline, so it runs as soon as the scheduler allows.
 */
package com.galratix.app.dmmbooks.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsUserPropertyTracker

/**
 * Firebase Analytics 用のユーザープロパティを送信するだけのサービス.
 */
class UserPropertySendService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        FirebaseAnalyticsUserPropertyTracker.setupAllUserProperty(this)
        // False tells JobScheduler that the work already finished inside onStartJob, so no
        // jobFinished call is needed.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // False means a stopped job is not rescheduled.
        return false
    }

    companion object {
        private const val JOB_ID_SET_UP_USER_PROPERTY = 101

        @JvmStatic
        fun createJobInfo(context: Context): JobInfo {
            return JobInfo.Builder(
                JOB_ID_SET_UP_USER_PROPERTY,
                ComponentName(
                    context,
                    UserPropertySendService::class.java
                )
            )
                .setOverrideDeadline(0)
                .build()
        }
    }
}
