/*
 * Drives login: showLogin checks connectivity, then starts the auth repository's login flow with a
 * listener that keeps the user id from before login. On success the listener tags analytics, crash
 * reporting and monitoring with the new user id, passes it to the library model and resets the
 * library loaders. It then registers a new viewing session on IO and switches to Main to fire one
 * of two one-shot events, depending on whether the account changed. Cancel and failure fire a
 * failure event, and being offline fires an app error event instead. The CSAM helpers store
 * country and remedies flags in the status repository and fall back to fixed values when their use
 * cases fail.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.android.lib.auth.AuthenticationListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.books.domain.repository.ControlCSAMStatusRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.LoadCSAMCountryUseCase
import com.galratix.app.books.domain.usecase.LoadCSAMRemediesUseCase
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase
import com.galratix.app.books.domain.usecase.result.CSAMCountryUseCaseResult
import com.galratix.app.books.domain.usecase.result.CSAMRemediesUseCaseResult
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryLoaderUtil
import com.galratix.app.dmmbooks.util.Optional
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.NewRelic
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val newIssueSessionUseCase: NewIssueSessionUseCase,
    private val csamCountryUseCase: LoadCSAMCountryUseCase,
    private val csamRemediesUseCase: LoadCSAMRemediesUseCase,
    private val controlCSAMStateRepository: ControlCSAMStatusRepository,
    private val dmmAuthRepository: DmmAuthRepository
) : ViewModel() {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val networkHelper = NetworkHelper(context)

    private val myLibraryModel: MyLibraryModel = MyLibraryModel

    /**
     * Each mutable event is private and exposed as read-only LiveData, so only this view model can
     * emit login outcomes.
     */
    private val _loginSuccessUserChangedEvent = SingleLiveEvent<Unit>()
    val loginSuccessUserChangedEvent: LiveData<Unit> = _loginSuccessUserChangedEvent

    private val _loginSuccessUserNotChangedEvent = SingleLiveEvent<Unit>()
    val loginSuccessUserNotChangedEvent: LiveData<Unit> = _loginSuccessUserNotChangedEvent
    private val _loginFailureEvent = SingleLiveEvent<Unit>()
    val loginFailureEvent: LiveData<Unit> = _loginFailureEvent
    private val _showAppErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val showAppErrorEvent: LiveData<AppErrorEnum> = _showAppErrorEvent

    /**
     * Both branches save the ban-country flag, so a value is stored whatever the use case returns;
     * a failure is logged and stored as false.
     */
    private suspend fun loadCSAMCountry() {
        when (val result = csamCountryUseCase()) {
            is CSAMCountryUseCaseResult.Success -> {
                controlCSAMStateRepository.saveCSAMBanCountryFlag(result.isCSAMCountry)
            }

            is CSAMCountryUseCaseResult.Failure -> {
                Timber.e(result.error)
                controlCSAMStateRepository.saveCSAMBanCountryFlag(isBanCountryD = false)
            }
        }
    }

    /**
     * On success both flags come from the result. On failure the country flag becomes false and
     * the remedies-user flag becomes true.
     */
    private suspend fun loadCSAMRemedies() {
        when (val result = csamRemediesUseCase()) {
            is CSAMRemediesUseCaseResult.Success -> {
                controlCSAMStateRepository.saveCSAMBanCountryFlag(isBanCountryD = result.isCSAMCountry)
                controlCSAMStateRepository.saveCSAMRemediesUserFlag(result.isCsamBanRemediesUser)
            }

            is CSAMRemediesUseCaseResult.Failure -> {
                Timber.e(result.error)
                controlCSAMStateRepository.saveCSAMBanCountryFlag(isBanCountryD = false)
                controlCSAMStateRepository.saveCSAMRemediesUserFlag(isBanUserD = true)
            }
        }
    }

    fun showLogin() {
        // Connectivity is checked before the auth flow starts. When offline, the error event is
        // set and the method returns without calling login.
        if (networkHelper.isOnline().not()) {
            _showAppErrorEvent.value = AppErrorEnum.E_100102
            return
        }
        // The user id is read before login and handed to the listener, so onSuccess can compare it
        // with the id afterwards. It may be null when nobody was logged in.
        dmmAuthRepository.login(
            isLoginFlow = true,
            authListener = AuthenticationListenerImpl(
                originalUserId = dmmAuthRepository.getUserId())
        )
    }

    /**
     * It is an inner class so its callbacks can set this view model's private events and use
     * viewModelScope.
     */
    inner class AuthenticationListenerImpl(
        private val originalUserId: String?
    ) : AuthenticationListener {

        override fun onCancel(reason: TokenEventCancelReason) {
            Timber.e("login cancel reason %s", reason.name)
            // Cancel and failure both end in the same failure event; the reason or error code is
            // only logged.
            _loginFailureEvent.value = Unit
        }

        override fun onFailure(error: HttpError) {
            Timber.e("login fail error code %s", error.errorCode)
            _loginFailureEvent.value = Unit
        }

        override fun onSuccess(accessToken: String) {
            // ログイン時処理
            firebaseAnalytics.setUserId(dmmAuthRepository.getUserId())
            CrashReporter.setUserId(dmmAuthRepository.getUserId())
            NewRelic.setUserId(dmmAuthRepository.getUserId())
            // The library model is told about the login only when an id exists; a null id skips
            // this step.
            dmmAuthRepository.getUserId()?.let { id ->
                myLibraryModel.onLoginStatusChanged(Optional.of(id))
            }
            // The loaders are reset after the new user is set, so later library loads start from a
            // clean state.
            MyLibraryLoaderUtil.resetAll()

            // 新しい閲覧セッションの登録
            viewModelScope.launch(Dispatchers.IO) {
                async {
                    newIssueSessionUseCase().also {
                        loadCSAMBanRemedies(it)
                    }
                }.await()
                // The LiveData value setter must run on the main thread, so the events are set
                // after switching back from IO.
                withContext(Dispatchers.Main) {
                    // For example, an original id "a" and a new id "b" fire the changed event. An
                    // original of null or "" fires the not-changed event even when a new id
                    // exists, and so does a matching id.
                    if (!originalUserId.isNullOrEmpty()
                        && originalUserId != dmmAuthRepository.getUserId()
                    ) {
                        _loginSuccessUserChangedEvent.value = Unit
                    } else {
                        _loginSuccessUserNotChangedEvent.value = Unit
                    }
                }
            }
        }
    }

    private suspend fun loadCSAMBanRemedies(result: NewIssueSessionUseCaseResult) {
    }
}
