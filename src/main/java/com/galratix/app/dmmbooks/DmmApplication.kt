/*
 * Sets up the app process at start: it initialises the database, path, logging, auth,
 * CypherDrmManager and notification-channel helpers, lets WorkManager build workers through Hilt,
 * and applies the saved theme and each later change. A lifecycle callback tracks the resumed
 * activity, and the companion uses it to show or hide a blocking progress dialog from any thread;
 * a hide that arrives after that activity has saved its state waits until the activity resumes.
 */
package com.galratix.app.dmmbooks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.common.android.notification.CampaignNotificationChannel
import com.galratix.app.books.domain.model.AppTheme
import com.galratix.app.books.domain.repository.AppThemeRepository
import com.galratix.app.dmmbooks.di.provider.AuthConfigProvider
import com.galratix.app.dmmbooks.di.provider.DatabaseProvider
import com.galratix.app.dmmbooks.dialog.SynchronizeDialog
import com.galratix.app.dmmbooks.domain.ApplyDomainUseCase
import com.galratix.app.dmmbooks.util.PathResolver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.components.SingletonComponent
import java.lang.ref.WeakReference
import javax.inject.Inject
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltAndroidApp
class DmmApplication : Hilt_DmmApplication(), Configuration.Provider {

    @Inject
    lateinit var appThemeRepository: AppThemeRepository

    @Inject
    lateinit var applyDomainUseCase: ApplyDomainUseCase

    /**
     * Held weakly so a destroyed activity is not kept alive; set on resume and cleared on pause.
     */
    private var resumedActivity: WeakReference<Activity>? = null

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HiltWorkerFactoryEntryPoint {
        fun hiltWorkerFactory(): HiltWorkerFactory
    }

    /** WorkManager creates its workers (DownloadWorker) through Hilt's assisted factories. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(
                EntryPointAccessors.fromApplication(this, HiltWorkerFactoryEntryPoint::class.java)
                    .hiltWorkerFactory()
            )
            .build()

    override fun onCreate() {
        // Set first so the companion's context works from here on; because instance is lateinit,
        // reading context before this line throws.
        instance = this
        // These run before super.onCreate, so they are already set up when injection runs.
        DatabaseProvider.initialize(this)
        PathResolver.initialize(this)
        // Fields are injected here, before the start-up below reads them.
        super.onCreate()
        Timber.plant(DmmBookTree())
        DMMAuthSDK.init(AuthConfigProvider(this).loadConfig())
        CypherDrmManager.initialize(mapOf<String, Any>("CONFIG_APPLICATION_CONTEXT" to this))
        CampaignNotificationChannel.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivity = WeakReference(activity)
                // Finishes a hide that was postponed because this same activity had saved its
                // state; if a different activity resumes, the hide stays pending.
                if (syncDialogHidePending && syncDialogActivity?.get() === activity) hideSyncDialog()
            }

            override fun onActivityPaused(activity: Activity) {
                // Clears the reference only when the paused activity is the stored one, so a late
                // pause from an earlier activity, arriving after a new one resumed, does not erase
                // the new one.
                if (resumedActivity?.get() === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The stored theme applies at once; later choices in the settings apply as they are saved.
        applyAppTheme(appThemeRepository.get())
        // Runs on the main thread; the domain step finishes before collection starts, and collect
        // suspends here until the flow completes.
        MainScope().launch {
            applyDomainUseCase()
            appThemeRepository.appTheme.collect { applyAppTheme(it) }
        }
    }

    private fun applyAppTheme(theme: AppTheme) {
        // The when has no else, so these three cases cover every AppTheme value; SYSTEM hands the
        // choice to the device setting.
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                AppTheme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                AppTheme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                AppTheme.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    companion object {
        private lateinit var instance: DmmApplication
        private val mainHandler = Handler(Looper.getMainLooper())
        private var launchedFromPushNotification = false
        /**
         * The activity the dialog was last shown on, kept weakly; hide acts on this activity's
         * fragment manager, not on whichever activity is in front.
         */
        private var syncDialogActivity: WeakReference<FragmentActivity>? = null
        private var syncDialogHidePending = false

        val context: Context
            get() = instance.applicationContext

        fun getCurrentVersionCode(): Int = BuildConfig.VERSION_CODE

        fun isAppLaunchedFromPushNotification(): Boolean = launchedFromPushNotification

        fun setAppLaunchedFromPushNotification(isAppLaunchedFromPushNotification: Boolean) {
            launchedFromPushNotification = isAppLaunchedFromPushNotification
        }

        /** Shows the blocking progress dialog with the given message over the activity in front. */
        fun showSyncDialog(@StringRes messageId: Int) = onMainThread {
            // Does nothing when no activity is resumed or when the resumed one is not a
            // FragmentActivity.
            val activity = instance.resumedActivity?.get() as? FragmentActivity ?: return@onMainThread
            syncDialogActivity = WeakReference(activity)
            // A new show cancels any hide still waiting, so the resume callback will not close
            // this dialog.
            syncDialogHidePending = false
            SynchronizeDialog.showOrReplace(activity.supportFragmentManager, activity.getString(messageId))
        }

        /** Hides the dialog on the activity that showed it; does nothing when none is shown. */
        fun hideSyncDialog() = onMainThread {
            val manager = syncDialogActivity?.get()?.supportFragmentManager ?: return@onMainThread
            // Example: a hide that arrives after the user switched away finds isStateSaved true,
            // sets the flag and returns; when that activity resumes, the callback calls
            // hideSyncDialog again and the hide goes through.
            if (manager.isStateSaved) {
                syncDialogHidePending = true
                return@onMainThread
            }
            syncDialogActivity = null
            syncDialogHidePending = false
            SynchronizeDialog.hide(manager)
        }

        private fun onMainThread(block: () -> Unit) {
            // Runs the block inline on the main thread and otherwise posts it to the main looper;
            // posted blocks run in order, so a show followed by a hide from a worker thread is
            // applied in that order.
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        }
    }
}
