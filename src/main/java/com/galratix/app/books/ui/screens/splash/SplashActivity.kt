/*
 * Shows the splash screen and decides which screen the app opens next: the bookshelf, the
 * walkthrough or the passcode lock. Setup registers observers on SplashViewModel events. Depending
 * on the network, it either fetches notice info or checks for a launch from registration. A notice
 * event opens NoticeDialogActivity, and its result, the start-app event and the error dialog's
 * confirm all lead to startApp. startApp stamps the time and calls startNextPage, which holds
 * navigation until 1.5 seconds after that stamp. Query params from the launching intent are
 * forwarded to the next screen, and the isFinished flag stops pending navigation after finish.
 */
package com.galratix.app.books.ui.screens.splash

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.content.IntentCompat
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.books.ui.screens.passcode.PasscodeActivity
import com.galratix.app.books.ui.screens.passcode.PasscodeConstants
import com.galratix.app.books.ui.screens.walkthrough.WalkthroughActivity
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.activity.NoticeDialogActivity
import com.galratix.app.dmmbooks.activity.model.QueryParams
import com.galratix.app.dmmbooks.domain.ApplyDomainUseCase
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.service.UserPropertySendService
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
@SuppressLint
class SplashActivity : Hilt_SplashActivity(), SimpleMessageDialog.OnSimpleMessageDialogClickListener {
    /**
     * Registered in onCreate before setup runs, because the Activity Result API requires
     * registration before the activity is started.
     */
    private lateinit var activityResultForPasscode: ActivityResultLauncher<Intent>
    /**
     * Registered as a property initializer, so it exists before onCreate; whatever result the
     * notice dialog returns, the app proceeds through startApp.
     */
    private val activityResultForNoticeDialog: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { startApp() }
    /**
     * Makes checkNotice run its fetch once per activity instance; it survives recreation through
     * onSaveInstanceState.
     */
    private var isCheckedNoticeInfo = false
    /**
     * Read by the delayed runnable in startNextPage so that a navigation already posted does
     * nothing once finish has been called.
     */
    private var isFinished = false
    /**
     * Zero until startApp runs; startNextPage measures its 1.5 second minimum from this stamp.
     */
    private var startAppTime: Long = 0

    @Inject
    lateinit var applyDomainUseCase: ApplyDomainUseCase
    private val splashViewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // パスコード画面の結果を取得するActivityResultLauncher
        activityResultForPasscode = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val authenticated =
                (result.resultCode and PasscodeConstants.ResultFlagEnum.RESULT_FLAG_AUTHENTICATED.value) != 0
            // resultCode is read as a bit set: a code carrying only the logged-in bit still counts
            // as success.
            val loggedIn =
                (result.resultCode and PasscodeConstants.ResultFlagEnum.RESULT_FLAG_LOGGED_IN.value) != 0

            // パスコード画面の結果が認証失敗、もしくはログインが行われていない場合
            if (!authenticated && !loggedIn) {
                // With neither bit set, the app goes to the background and the splash closes
                // without navigating.
                moveTaskToBack(true)
                finish()
            } else {
                // Passes false so the lock check is not repeated after the passcode screen.
                // startAppTime is usually more than 1.5 seconds old by then, so the navigation
                // runs almost at once.
                startNextPage(false)
            }
        }
        // Must run before setup, because setup can trigger navigation that may depend on this
        // application-wide flag.
        setIsAppLaunchedFromPushNotification()
        setup(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVE_STATE_IS_CHECKED_NOTICE_INFO, isCheckedNoticeInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the passcode launcher is unregistered explicitly.
        activityResultForPasscode.unregister()
    }

    /**
     * アプリを起動
     */
    private fun startApp() {
        // 起動時間を記録
        startAppTime = System.currentTimeMillis()
        startNextPage(true)
    }

    /**
     * Registers the observers before checkNotice and allocationShelfList, so events those calls
     * emit have a listener.
     */
    private fun setup(savedInstanceState: Bundle?) {
        setContent(content = ComposableSingletonsSplashActivity.lambda3)

        // 通知チェック済みか
        if (savedInstanceState != null) {
            // Restoring the flag keeps a recreated activity from fetching notices again.
            isCheckedNoticeInfo =
                savedInstanceState.getBoolean(SAVE_STATE_IS_CHECKED_NOTICE_INFO)
        }

        // migrate
        val dmmBooksInfo = DmmBooksInfo(this)
        // The migration runs only on the first start, and firstStart is cleared before the
        // migration runs.
        if (dmmBooksInfo.firstStart) {
            dmmBooksInfo.firstStart = false
            dmmBooksInfo.completeMakerSeriesMigrate()
        }

        // お知らせ情報取得成功時
        splashViewModel.showNoticeInfoEvent.observe(this) {
            activityResultForNoticeDialog.launch(NoticeDialogActivity.createIntent(this))
        }

        // アプリ起動イベント受信時に遷移
        splashViewModel.startAppEvent.observe(this) {
            // The view model emits this when no notice dialog is needed, so the app proceeds
            // directly.
            startApp()
        }

        // 自動ログイン失敗時
        splashViewModel.showAutoLoginErrorEvent.observe(this) {
            // Uses a non-cancelable dialog, so leaving it requires the confirm button, which calls
            // onClickConfirm and then startApp.
            SimpleMessageDialog.show(
                supportFragmentManager, SimpleMessageDialogUiStateImpl(
                    title = getString(it.titleResId),
                    message = getString(it.messageResId, it.errorCode),
                    cancelable = false
                )
            )
        }

        // お知らせ情報の設定
        checkNotice()

        // 本棚の割当
        splashViewModel.allocationShelfList()

        // Android O（API level 26）以上では公式お知らせチャンネルを削除する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deleteOfficialAnnouncementNotificationChannel()
        }

        setUpUserProperty()

        setupFirebaseInAppMessaging()

        splashViewModel.fetchLoveculState()
    }

    /**
     * 公式お知らせチャンネルを削除する
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun deleteOfficialAnnouncementNotificationChannel() {
        // Takes the channel id from a string resource, so the channel deleted is whichever id that
        // resource names.
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel(
            getString(AppResourceIds.string.notification_channel_id)
        )
    }

    /**
     * 通知チェック
     */
    private fun checkNotice() {
        // Sets the flag before the call, so a second call in the same instance is a no-op even if
        // the fetch has not returned.
        if (!isCheckedNoticeInfo) {
            isCheckedNoticeInfo = true
            // オンライン時はお知らせ情報を取得し、オフライン時は登録からの起動か確認する
            if (NetworkUtil.isOnline(applicationContext)) {
                splashViewModel.getNoticeInfo()
            } else {
                splashViewModel.checkLaunchAppFromRegister()
            }
        }
    }

    /**
     * Push通知に含まれるURLをブラウザで開くIntent。開けるアプリがなければnull
     */
    private val pushToBrowserIntentOrNull: Intent?
        get() {
            // Returns null if the extra is missing or no installed activity can handle the view
            // intent.
            intent?.extras?.getString("browser_url")?.let { browserUrl ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl))
                if (intent.resolveActivity(packageManager) != null) return intent
            }
            return null
        }

    private fun setUpUserProperty() {
        // Hands the user property upload to JobScheduler, so it runs outside this activity's
        // lifetime.
        val scheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.schedule(UserPropertySendService.createJobInfo(this))
    }

    private fun setupFirebaseInAppMessaging() {
        // アプリ内でのInApp Messaging表示を無効とする
        FirebaseInAppMessaging
            .getInstance()
            .setMessagesSuppressed(true)
    }

    private fun setIsAppLaunchedFromPushNotification() {
        // Only the presence of the extra matters; any string value, even an empty one, counts as
        // launched from a notification.
        val isAppLaunchedFromPushNotification = intent?.extras
            ?.getString("app_launch_from_notification") != null
        DmmApplication.setAppLaunchedFromPushNotification(isAppLaunchedFromPushNotification)
    }

    /**
     * QueryParams をIntentに追加する
     * 基本は、Intentに含まれるQueryParamsをIntentに追加するが
     * intent-filter のdatasで連携されたURLからQueryParamsを生成し、
     * Intentに追加する
     * @param intent Intentを設定するパラメータ
     */
    private fun putQueryParams(intent: Intent) {
        // A data URI takes precedence over a queryparams extra. If parsing fails, the error is
        // logged, nothing is added and there is no fallback to the extra.
        if (this.intent.data != null) {
            val dataString = this.intent.dataString
            try {
                val queryParams = QueryParams.parseUrl(dataString)
                intent.putExtra("queryparams", queryParams)
            } catch (e: Exception) {
                Timber.e(e)
            }
            return
        }

        // Covers the case where no data URI exists and the launching intent already carries a
        // parsed QueryParams.
        val queryParams = IntentCompat.getSerializableExtra(
            this.intent,
            "queryparams",
            QueryParams::class.java
        )
        if (queryParams != null) {
            intent.putExtra("queryparams", queryParams)
        }
    }

    private fun startNextPage(checkPasscode: Boolean) {
        // Example: startApp at T, then startNextPage at T+200 gives an interval of 200 and a delay
        // of 1300.
        val intervalMillis = System.currentTimeMillis() - startAppTime
        // A negative result, for instance -2500 after a 4000 ms passcode entry, makes the Handler
        // run the block without waiting.
        val timerMillis = 1500 - intervalMillis
        // 起動から1.5秒経過するまで遅延させる
        Handler(Looper.getMainLooper()).postDelayed({
            if (isFinished) return@postDelayed

            // If the app is locked, the passcode screen opens, and its result later re-enters this
            // method with checkPasscode set to false.
            if (checkPasscode && PasscodeUtil.isAppLocked(this)) {
                startLockPage()
            } else {
                val dmmBooksInfo = DmmBooksInfo(applicationContext)
                val previousVersionCode = dmmBooksInfo.previousVersionCode
                val currentVersionCode = DmmApplication.getCurrentVersionCode()

                // A user who is not logged in sees the walkthrough on a first run, where the
                // previous code is 0 or below, or after a version change. A logged-in user always
                // goes to the bookshelf.
                if (!splashViewModel.isUserLoggedIn && (previousVersionCode <= 0 || previousVersionCode != currentVersionCode)) {
                    startWalkthrough()
                } else {
                    startBookshelf()
                }
            }
        }, timerMillis)
    }

    /**
     * パスコード画面に遷移
     */
    private fun startLockPage() {
        val intent = PasscodeActivity.createIntent(
            this,
            PasscodeConstants.ModeEnum.MODE_UNLOCK_APP
        )
        intent.putExtra(
            PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_PASSCODE.key,
            PasscodeUtil.getPasscode(this)
        )
        intent.putExtra(
            PasscodeConstants.PasscodeIntentKeyEnum.INTENT_KEY_USER_ID.key,
            splashViewModel.userId
        )
        // The launch is skipped if the activity is already being torn down when the delayed block
        // runs.
        if (!isDestroyed && !isFinishing) {
            activityResultForPasscode.launch(intent)
        }
    }

    // 本棚画面に遷移
    private fun startBookshelf() {
        // A change of user asks the shelf to show its download dialog.
        val shouldShowBookshelfDownloadDialog = splashViewModel.isUserChanged
        val intent = MainShelfActivity.createIntent(this, shouldShowBookshelfDownloadDialog)

        // When the move-to-login flag is set and the user is not logged in, the query params are
        // dropped.
        val moveToLoginAfterPasscodeError =
            PasscodeUtil.isMoveToLoginAfterPasscodeError(applicationContext)

        // ログイン後、またはログイン状態の場合
        if (!moveToLoginAfterPasscodeError || splashViewModel.isUserLogin()) {
            putQueryParams(intent)
        }
        // The flag is consumed once here, and CLEAR_TASK makes the shelf start a fresh task.
        if (moveToLoginAfterPasscodeError) {
            PasscodeUtil.removeMoveToLoginFlag(applicationContext)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startNextActivity(intent)
    }

    /** ウォークスルー画面に遷移する。  */
    private fun startWalkthrough() {
        val walkthroughIntent = Intent(this, WalkthroughActivity::class.java)
        putQueryParams(walkthroughIntent)
        startNextActivity(walkthroughIntent)
    }

    /**
     * Every forward navigation goes through here, so the splash is closed and the isFinished guard
     * is set.
     */
    private fun startNextActivity(intent: Intent) {
        startActivity(intent)
        finish()
    }

    override fun onClickConfirm() {
        startApp()
    }

    override fun finish() {
        super.finish()
        // Set after super.finish, covering every finish path, including the one after a failed
        // passcode.
        isFinished = true
    }

    companion object {
        /**
         * The key under which isCheckedNoticeInfo is saved to and restored from the instance state
         * bundle.
         */
        private const val SAVE_STATE_IS_CHECKED_NOTICE_INFO =
            "SplashActivity.isCheckedNoticeInfo"
    }
}
