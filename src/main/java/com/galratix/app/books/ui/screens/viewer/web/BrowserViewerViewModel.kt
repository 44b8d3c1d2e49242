/*
 * Drives an in-app web viewer: it decides how each WebView navigation is handled, loads pages
 * either directly or after issuing a session, and reports results back to the screen. Lasting
 * screen state goes out through uiState, which holds at most one alert dialog item at a time.
 * One-shot actions go out through the event channel that the screen collects. WebView callbacks
 * share the isLoading and loadedUrl fields, and URL checks compare against whichever URL was last
 * loaded from code. Flows started in init turn login, user-change and login-cancel signals into
 * events, and alert buttons come back through onClickAlertButton, which sends the matching event
 * and then clears the dialog.
 */
package com.galratix.app.books.ui.screens.viewer.web

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.IssueSessionUseCase
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase
import com.galratix.app.books.domain.usecase.SaveBrowseReadLogUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.IssueSessionUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadReissueUrlUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveBrowseReadLogUseCaseResult
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.viewer.web.converter.SchemeTypeConverter
import com.galratix.app.books.ui.screens.viewer.web.model.BrowserViewerUiState
import com.galratix.app.books.ui.screens.viewer.web.model.BrowserViewerUiStateImpl
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.UrlValidator
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Built by Hilt; the launched type and the category id are read from SavedStateHandle under fixed
 * intent keys.
 */
@HiltViewModel
class BrowserViewerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val myLibraryRepository: MyLibraryRepository,
    private val dmmAuthRepository: DmmAuthRepository,
    private val issueSessionUseCase: IssueSessionUseCase,
    private val loadReissueUrlUseCase: LoadReissueUrlUseCase,
    private val saveBrowseReadLogUseCase: SaveBrowseReadLogUseCase,
    private val addBuyLaterUseCase: AddBuyLaterUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
) : ViewModel() {

    companion object {
        /**
         * Public so that code outside this class can recognise the alert message that onTapBackKey
         * triggers, by checking for this prefix.
         */
        const val JS_PREFIX_BACK = "DMMBooks_BACK:"
        /**
         * Loading this string as a URL runs a script that calls alert() with the prefix as its
         * message.
         */
        private const val JS_CALL_ALERT_BACK = "javascript:alert(\"$JS_PREFIX_BACK\");"
    }

    /**
     * The mutable implementation stays private; callers only see the read-only interface type
     * exposed below.
     */
    private val _uiState: MutableStateFlow<BrowserViewerUiStateImpl> =
        MutableStateFlow(value = BrowserViewerUiStateImpl())

    val uiState: StateFlow<BrowserViewerUiState> = _uiState

    /**
     * Created with default capacity, so send suspends until the screen receives; every send here
     * therefore runs inside a coroutine, and receiveAsFlow hands each event to a single collector.
     */
    private val _event: Channel<Event> = Channel()
    val event: Flow<Event> = _event.receiveAsFlow()

    // 読込中判定用フラグ
    private var isLoading: Boolean = false

    // コードからロードしたURLを保持する(遷移先URLの検証に使用する)
    private var loadedUrl = ""

    /**
     * Holds the last add-to-buy-later request so that repeated taps are ignored while it is still
     * active.
     */
    private var addBuyLaterJob: Job? = null

    // セッション発行に失敗した際に渡されたURLを保持しておき、
    // ログイン完了時にLoginCompletedとして通知する
    private var pendingUrlForLogin = ""

    /**
     * Set only by setViewerClosed; nothing in this class resets it.
     */
    private var _isViewerClosed = false

    init {
        getLaunchedType()?.let { launchedType ->
            CrashReporter.setLog("launchedType : $launchedType after getSerializableExtra")
        }

        // ログイン完了通知の受信
        viewModelScope.launch {
            // On each emission, if the user is logged in and a URL was kept after a failed session
            // issue, LoginCompleted is sent once with that URL. Example: a failure keeps "U", a
            // later true emission sends LoginCompleted("U").
            dmmAuthRepository.isLoginState.collect { isLoggedIn ->
                // ログイン済みかつ保持していたURLが存在する場合
                if (isLoggedIn && pendingUrlForLogin.isNotEmpty()) {
                    // ログイン完了通知を送信
                    _event.send(Event.LoginCompleted(url = pendingUrlForLogin))
                    // Cleared after sending so that later login emissions do not send the same URL
                    // again.
                    pendingUrlForLogin = ""
                }
            }
        }

        // ユーザー変更通知の受信
        viewModelScope.launch {
            // Every user change is forwarded as UserChanged, with no payload.
            dmmAuthRepository.userChangedSharedFlow.collect {
                _event.send(Event.UserChanged)
            }
        }

        // ログインキャンセル通知の受信
        viewModelScope.launch {
            // A cancelled login closes the viewer.
            dmmAuthRepository.onLoginCanceled.collect {
                _event.send(Event.CloseScreen)
            }
        }
    }

    /**
     * While isLoading is true, onTapBackKey does nothing.
     */
    fun onPageStarted() {
        isLoading = true
    }

    /**
     * A null URL leaves isLoading unchanged. A finished page that fails validation against
     * loadedUrl shows E_100702, whose confirm button closes the screen by default.
     */
    fun onPageFinished(url: String?) {
        if (url != null) {
            isLoading = false
            if (!isValidUrl(url)) {
                showAppError(appErrorEnum = AppErrorEnum.E_100702)
            }
        }
    }

    /**
     * The error is logged for every request, but only main-frame failures produce a dialog;
     * sub-resource failures stop at the early return.
     */
    fun onReceivedError(request: WebResourceRequest, error: WebResourceError) {
        Timber.e("errorCode=%d, description=%s, failingUrl=%s", error.errorCode, error.description, request.url)

        if (!request.isForMainFrame()) {
            return
        }

        // Error codes map to dialogs as follows: host lookup gives E_100703, timeout gives
        // E_100704, file-not-found and unsafe-resource give E_100700, and any other code gives
        // E_100705.
        val errorEnum = when (error.errorCode) {
            WebViewClient.ERROR_HOST_LOOKUP -> AppErrorEnum.E_100703

            // TimeoutError
            WebViewClient.ERROR_TIMEOUT -> AppErrorEnum.E_100704

            WebViewClient.ERROR_FILE_NOT_FOUND,
            WebViewClient.ERROR_UNSAFE_RESOURCE,
            -> AppErrorEnum.E_100700
            else -> AppErrorEnum.E_100705
        }

        showAppError(appErrorEnum = errorEnum)
    }

    /**
     * Both onPageFinished and onUrlLoading use this check, so what counts as valid depends on the
     * last URL this class loaded.
     */
    private fun isValidUrl(url: String): Boolean {
        return UrlValidator.isValidUrl(loadedUrl, url)
    }

    /**
     * The return value follows the shouldOverrideUrlLoading convention: false lets the WebView
     * load the URL itself, and true means it was handled here. Only the Unknown branch with a
     * valid URL returns false.
     */
    fun onUrlLoading(url: String): Boolean {
        val schemeType = pickSchemeType(url)
        when (schemeType) {
            SchemeType.Unknown -> {
                Timber.e("SchemeType.Unknown")

                // An unrecognised scheme that still passes validation is treated as ordinary
                // in-viewer navigation.
                if (isValidUrl(url)) {
                    return false
                }

                // ドメイン外ページへの遷移確認
                _uiState.value = _uiState.value.copy(
                    alertDialogItem = AlertDialogItem(
                        title = StringResource(resourceId = AppResourceIds.string.publus_open_external_link_dialog_title),
                        message = StringResource(resourceId = AppResourceIds.string.publus_open_external_link_dialog_text, Uri.decode(url)),
                        confirmButtonText = StringResource(resourceId = AppResourceIds.string.publus_open_external_link_dialog_confirm_button_text),
                        dismissButtonText = StringResource(resourceId = AppResourceIds.string.dlg_button_cancel),
                        confirmButtonAction = AlertDialogAction.OpenExternalBrowser(url = url), // OKで外部ブラウザを起動
                    ),
                )

                // Returns true so that the WebView does not navigate while the dialog asks whether
                // to open the external browser.
                return true
            }
            is SchemeType.ExternalLink -> {
                viewModelScope.launch {
                    _event.send(Event.ShowExternalBrowser(url = schemeType.externalLink))
                }
                return true
            }
            is SchemeType.VolNext -> {
                // Loads the next volume through the normal login-or-direct path, then updates the
                // last reading date for that volume.
                showWebView(nextUrl = schemeType.nextUrl)
                updateLastReadingDate(schemeType)
                return true
            }
            is SchemeType.VolNextSample -> {
                // Sample volumes load the same way but do not update any reading date.
                showWebView(nextUrl = schemeType.sampleUrl)
                return true
            }
            is SchemeType.CloseViewer -> {
                viewModelScope.launch {
                    _event.send(Event.CloseScreen)
                }
                return true
            }
            is SchemeType.AddBookmark -> {
                // Returns true straight away, so the WebView never navigates even when the request
                // is ignored as a repeat tap.
                addBuyLater(productId = schemeType.productId, shopName = schemeType.shopName)
                return true
            }
        }
    }

    /**
     * Returns null when the screen was started without this key; the callers treat that as error
     * E_100701.
     */
    fun getLaunchedType(): BrowserViewerLaunchedType? {
        return savedStateHandle.get<BrowserViewerLaunchedType>("INTENT_KEY_BROWSER_VIEWER_LAUNCHED_TYPE")
    }

    fun setViewerClosed() {
        _isViewerClosed = true
    }

    fun isViewerClosed(): Boolean = _isViewerClosed

    /**
     * A conversion that throws IllegalArgumentException is logged and falls back to Unknown, which
     * onUrlLoading then handles with URL validation or the external-link dialog.
     */
    private fun pickSchemeType(url: String): SchemeType {
        val uri = Uri.parse(url)
        return try {
            SchemeTypeConverter.convertToSchemeType(uri = uri)
        } catch (e: IllegalArgumentException) {
            Timber.e(e.message)
            SchemeType.Unknown
        }
    }

    /**
     * 閲覧ログを保存します
     */
    fun onReadBook(url: String) {
        // The result is only logged; the trailing .let {} makes the when an expression, so the
        // compiler requires every result type to be handled.
        viewModelScope.launch {
            when (val result = saveBrowseReadLogUseCase.invoke(url = url)) {
                is SaveBrowseReadLogUseCaseResult.Success -> { /* nop */ }
                is SaveBrowseReadLogUseCaseResult.Failure -> Timber.e("Failed to save ReadLog")
            }.let {}
        }
    }

    /**
     * Ignored while a page or a session issue is in progress.
     */
    fun onTapBackKey() {
        if (isLoading) return

        viewModelScope.launch {
            // JSのalert()を呼び出し、メッセージの接頭辞 JS_PREFIX_BACK で戻る操作を判別させる
            val jsCallAlertBack = JS_CALL_ALERT_BACK
            // Sent as ShowWebView, so the screen loads the script URL; loadedUrl is left unchanged
            // because showWebView is not called here.
            _event.send(Event.ShowWebView(url = jsCallAlertBack))
        }
    }

    /**
     * Replaces any dialog already shown; the confirm button closes the screen unless another
     * action is passed in.
     */
    fun showAppError(appErrorEnum: AppErrorEnum, confirmAlertDialogAction: AlertDialogAction = AlertDialogAction.CloseScreen) {
        _uiState.value = _uiState.value.copy(alertDialogItem = AlertDialogItemConverter.from(appErrorEnum = appErrorEnum, confirmButtonAction = confirmAlertDialogAction))
    }

    /**
     * needsLogin picks the path: the session flow in loginForWebView, or a direct load.
     */
    fun showWebView(nextUrl: String) {
        val launchedType = getLaunchedType()

        if (launchedType == null) {
            Timber.e("The expected launchedType is Null.")
            showAppError(appErrorEnum = AppErrorEnum.E_100701)
            return
        }

        // Logs the launched type for crash reports before the load begins.
        CrashReporter.setLog("launchedType : ${getLaunchedType()} before showWebView")

        if (launchedType.needsLogin) {
            loginForWebView(loadUrl = nextUrl)
        } else {
            viewModelScope.launch {
                // loadedUrl is set before the event is sent, so onPageFinished and onUrlLoading
                // then validate against this URL.
                loadedUrl = nextUrl
                _event.send(Event.ShowWebView(url = nextUrl))
            }
        }
    }

    /**
     * Sets isLoading and issues a session. On failure it shows the login dialog and keeps the URL
     * for LoginCompleted; on cancel it shows E_100701; on success it fetches a reissue URL and
     * sends ShowWebViewWithSession. Every path clears isLoading when done.
     */
    private fun loginForWebView(loadUrl: String): Job {
        return viewModelScope.launch {
            isLoading = true

            when (val result = issueSessionUseCase()) {
                is IssueSessionUseCaseResult.Success -> {}
                is IssueSessionUseCaseResult.Failure -> {
                    Timber.e("IssueSession Failure, error: " + result.appError)
                    showLoginError()
                    // ログイン完了後に読み込むため、URLを保持する
                    pendingUrlForLogin = loadUrl
                    isLoading = false
                    return@launch
                }
                is IssueSessionUseCaseResult.Cancel -> {
                    Timber.e("IssueSession Cancel, reason: " + result.reason)
                    showAppError(appErrorEnum = AppErrorEnum.E_100701)
                    isLoading = false
                    return@launch
                }
            }.let {}

            // On success loadedUrl becomes the reissue URL rather than the requested one, so later
            // validation compares against the reissued address.
            when (val result = loadReissueUrlUseCase(url = loadUrl)) {
                is LoadReissueUrlUseCaseResult.Success -> viewModelScope.launch {
                    loadedUrl = result.reissueUrl
                    _event.send(Event.ShowWebViewWithSession(result.reissueUrl))
                }
                is LoadReissueUrlUseCaseResult.Failure -> {
                    Timber.e("LoadReissueUrl Failure, error: " + result.appError)
                    showAppError(result.appError)
                }
            }.let {}

            isLoading = false
        }
    }

    /**
     * The repeat-tap guard runs before tracking, so an analytics event is sent only for taps that
     * start a new request.
     */
    private fun addBuyLater(productId: String, shopName: String) {
        // 連打対応
        if (addBuyLaterJob != null && addBuyLaterJob?.isActive == true) {
            return
        }

        getLaunchedType()?.let { launchedType ->
            val eventViewerType = when {
                launchedType.isTachiyomi -> FirebaseAnalyticsManager.ViewerType.TACHIYOMI
                launchedType.isFree -> FirebaseAnalyticsManager.ViewerType.FREE
                else -> FirebaseAnalyticsManager.ViewerType.STREAM
            }

            // Catalog launches send the catalog event with their screen name; any other launch
            // sends the plain event, with the category id from saved state as the source, which
            // may be null.
            if (launchedType.catalogScreenNameType != null) {
                tracker.sendActionEventCatalogViewerAddBuyLater(
                    viewerType = eventViewerType,
                    screenName = launchedType.catalogScreenNameType,
                    productId,
                )
            } else {
                tracker.sendActionEventAddBuyLater(
                    viewerType = eventViewerType,
                    productId,
                    source = getCategoryId(),
                )
            }

            addBuyLaterJob = viewModelScope.launch {
                // A logged-out user is treated as a SessionCancel failure without calling the use
                // case, so the converter turns it into a dialog.
                val result: AddBuyLaterUseCaseResult = if (dmmAuthRepository.isUserLogin()) {
                    addBuyLaterUseCase(productId = productId, shopName = shopName)
                } else {
                    AddBuyLaterUseCaseResult.Failure.SessionCancel
                }

                when (result) {
                    is AddBuyLaterUseCaseResult.Success -> when {
                        result.detail.registrationResult -> viewModelScope.launch {
                            // 登録完了
                            val message: String = context.getString(AppResourceIds.string.add_buy_later_success_text)
                            _event.send(Event.ShowAddBuyLaterSnackbar(message = message))
                        }
                        result.detail.registered -> viewModelScope.launch {
                            // 登録済み
                            val message: String = context.getString(AppResourceIds.string.add_buy_later_registered_text)
                            _event.send(Event.ShowAddBuyLaterSnackbar(message = message))
                        }
                        else -> {
                            // 登録実行処理のエラー
                            _uiState.value = _uiState.value.copy(alertDialogItem = AlertDialogItemConverter.from(detail = result.detail))
                        }
                    }
                    is AddBuyLaterUseCaseResult.Failure -> {
                        // Each failure type is turned into a dialog by the converter.
                        _uiState.value = _uiState.value.copy(alertDialogItem = AlertDialogItemConverter.from(failure = result))
                    }
                }
            }
        } ?: run {
            // Without a launched type, neither tracking nor the request runs and E_100701 is
            // shown.
            Timber.e("The expected launchedType is Null.")
            showAppError(AppErrorEnum.E_100701)
        }
    }

    /**
     * Sends the event that matches the button, and only then clears the dialog, so the clear waits
     * until the screen has received the event. Any other action just clears the dialog.
     */
    fun onClickAlertButton(action: AlertDialogAction) {
        viewModelScope.launch {
            when (action) {
                is AlertDialogAction.OpenExternalBrowser -> _event.send(Event.ShowExternalBrowser(url = action.url))
                is AlertDialogAction.Login -> _event.send(Event.ShowLoginScreen)
                is AlertDialogAction.CloseScreen -> _event.send(Event.CloseScreen)
                else -> {}
            }.let {}

            _uiState.value = _uiState.value.copy(alertDialogItem = null)
        }
    }

    /**
     * 既読日時更新処理
     */
    private fun updateLastReadingDate(schemeType: SchemeType.VolNext) {
        // userIdが取得できない場合は処理を行わない
        val userId = dmmAuthRepository.getUserId() ?: return

        // schemeTypeの内容が欠損している場合は処理を行わない
        val shopName = schemeType.shopName ?: return
        // Returns early if the user id, shop name or product id is missing; the primary key also
        // uses a fixed entry type and spNumber "0".
        val productId = schemeType.productId ?: return

        val primaryKey = PrimaryKey(
            userId = userId,
            entryType = "DMM",
            shopName = shopName,
            productId = productId,
            spNumber = "0",
        )

        // The purchased-item lookup and the update run on Dispatchers.IO; a missing item is only
        // logged.
        viewModelScope.launch(Dispatchers.IO) {
            // 購入済み本
            val targetMyLibraryItem = myLibraryRepository.findPurchasedByPrimaryKey(primaryKey)
            if (targetMyLibraryItem != null) {
                // 最終閲覧日時を更新する
                MyLibraryUtil.updateLastReadingDate(targetMyLibraryItem)
            } else {
                Timber.e("I couldn't find the purchased item I was expecting. key = $primaryKey")
            }
        }
    }

    /**
     * The confirm button leads to ShowLoginScreen through onClickAlertButton, and the dismiss
     * button closes the viewer.
     */
    private fun showLoginError() {
        _uiState.value = _uiState.value.copy(
            alertDialogItem = AlertDialogItem(
                title = StringResource(resourceId = AppResourceIds.string.app_error_title_open_book_failure),
                message = StringResource(resourceId = AppResourceIds.string.alert_session_error_message),
                confirmButtonText = StringResource(resourceId = AppResourceIds.string.alert_confirm_button_text_login),
                dismissButtonText = StringResource(resourceId = AppResourceIds.string.dlg_button_cancel),
                confirmButtonAction = AlertDialogAction.Login,
                dismissButtonAction = AlertDialogAction.CloseScreen,
            ),
        )
    }

    /**
     * Returns null when the intent did not provide a category id.
     */
    private fun getCategoryId(): String? {
        return savedStateHandle["INTENT_KEY_ITEM_CATEGORY_ID"]
    }

    /**
     * Removes every case-insensitive "wv", even inside longer words, then appends OpenId/ with the
     * user id (empty if there is none) and a fixed app token. Example: "Mozilla/5.0 (Linux; wv)"
     * with id 42 becomes "Mozilla/5.0 (Linux; ) OpenId/42 DMMBooks".
     */
    fun getUserAgent(userAgentString: String): String {
        val spoofedUserAgent = userAgentString.replace("(?i)wv".toRegex(), "")
        return spoofedUserAgent + " OpenId/" + (dmmAuthRepository.getUserId() ?: "") + " DMMBooks"
    }

    /**
     * A private overload for AppError values returned by use cases; it also replaces any current
     * dialog.
     */
    private fun showAppError(error: AppError, confirmAlertDialogAction: AlertDialogAction = AlertDialogAction.CloseScreen) {
        _uiState.value = _uiState.value.copy(alertDialogItem = AlertDialogItemConverter.from(appError = error, confirmButtonAction = confirmAlertDialogAction))
    }

    /**
     * One-shot instructions for the screen, delivered through the event channel above.
     */
    sealed class Event {
        data object ShowLoginScreen : Event()
        data object UserChanged : Event()

        data class ShowExternalBrowser(val url: String) : Event()
        data class ShowAddBuyLaterSnackbar(val message: String) : Event()
        data class ShowWebView(val url: String) : Event()
        data class ShowWebViewWithSession(val url: String) : Event()
        data class LoginCompleted(val url: String) : Event()
        data object CloseScreen : Event()
    }
}
