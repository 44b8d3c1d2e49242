/*
 * Drives the splash screen's startup decisions and reports them to the UI through three LiveData
 * events. getNoticeInfo fetches a notice: a valid one is recorded and raises showNoticeInfoEvent,
 * and any other result falls through to checkLaunchAppFromRegister. That method looks for an auth
 * code in the SavedStateHandle. Without one it raises startAppEvent at once, and with one it
 * requests an access token whose listener later raises startAppEvent or showAutoLoginErrorEvent.
 * allocationShelfList and fetchLoveculState run on their own in viewModelScope.
 */
package com.galratix.app.books.ui.screens.splash

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.books.domain.usecase.AllocateShelfListUseCase
import com.galratix.app.books.domain.usecase.GetNoticeInfoUseCase
import com.galratix.app.books.domain.usecase.result.GetNoticeInfoUseCaseResult
import com.galratix.app.dmmbooks.dialog.NoticeValidationHelper
import com.galratix.app.dmmbooks.dialog.bindingmodel.converter.NoticeInfoBindingModelConverter
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.result.SingleLiveEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class SplashViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val getNoticeInfoUseCase: GetNoticeInfoUseCase,
    private val allocateShelfListUseCase: AllocateShelfListUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
    private val loveculStateRepository: LoveculStateRepository,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference,
): ViewModel() {
    /**
     * Built from the application context, and the notice validator below shares this same helper
     * instance.
     */
    private val preferenceHelper = PreferenceHelper(context)
    private val noticeValidationHelper = NoticeValidationHelper(preferenceHelper)

    private val _showNoticeInfoEvent = SingleLiveEvent<Unit>()
    val showNoticeInfoEvent: LiveData<Unit> = _showNoticeInfoEvent

    private val _showAutoLoginErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val showAutoLoginErrorEvent: LiveData<AppErrorEnum> = _showAutoLoginErrorEvent

    private val _startAppEvent = SingleLiveEvent<Unit>()
    val startAppEvent: LiveData<Unit> = _startAppEvent

    /**
     * Read once when the ViewModel is created and not refreshed after a later login, unlike
     * isUserLogin(), which asks the repository on every call.
     */
    var isUserLoggedIn = dmmAuthRepository.isUserLogin()
    var userId = dmmAuthRepository.getUserId()
    /**
     * Set by issueAccessToken before the token request, so it is already true when onCompleteLogin
     * raises startAppEvent.
     */
    var isUserChanged = false
    var isSkipWelcome = false

    fun allocationShelfList() = viewModelScope.launch {
        allocateShelfListUseCase.invoke()
    }

    /**
     * Calls the use case with isNeedUpdate = true. A failure and an invalid notice both continue
     * the startup chain through checkLaunchAppFromRegister.
     */
    fun getNoticeInfo() = viewModelScope.launch {
        when (val result = getNoticeInfoUseCase.invoke(isNeedUpdate = true)) {
            is GetNoticeInfoUseCaseResult.Success -> {
                val noticeInfoBindingModel = NoticeInfoBindingModelConverter.toNoticeInfoBindingModel(
                    noticeInfo = result.noticeInfo
                )
                if (noticeValidationHelper.isValidNotice(noticeInfoBindingModel)) {
                    preferenceHelper.saveLatestNoticeId(noticeInfoBindingModel.noticeId)
                    _showNoticeInfoEvent.value = Unit
                } else {
                    checkLaunchAppFromRegister()
                }
            }

            is GetNoticeInfoUseCaseResult.Failure -> {
                checkLaunchAppFromRegister()
            }
        }
    }

    private fun getAuthCode(): String? {
        savedStateHandle.get<String>("dmm_auth_code")?.let {
            return it
        }
        return null
    }

    private fun issueAccessToken(authCode: String) {
        // 既にログイン済みの場合はユーザー切り替えとして扱う
        if (isUserLoggedIn) {
            isUserChanged = true
        }
        dmmAuthRepository.fetchAccessToken(
            code = authCode,
            listener = TokenEventListenerImpl()
        )
    }

    fun checkLaunchAppFromRegister() {
        val authCode = getAuthCode()
        // Null and empty codes are handled the same way: an empty entry fails isNotEmpty, so
        // startAppEvent is raised directly and no token is requested.
        if (authCode != null && authCode.isNotEmpty()) {
            issueAccessToken(authCode)
        } else {
            _startAppEvent.value = Unit
        }
    }

    inner class TokenEventListenerImpl : TokenEventListener {
        override fun onStartPublishToken() {
        }

        /**
         * isSkipWelcome is set before startAppEvent, so observers that react to the event already
         * see it as true.
         */
        override fun onCompleteLogin(accessToken: String) {
            isSkipWelcome = true
            // 成功したらアプリ起動イベントを通知
            _startAppEvent.value = Unit
        }

        override fun onFailedLogin(error: HttpError) {
            Timber.e("issue token fail error code %s", error.errorCode)
            // 失敗ダイアログ表示
            _showAutoLoginErrorEvent.value = AppErrorEnum.E_100110
        }

        /**
         * A cancel is reported with the same error value as a failed login, so observers cannot
         * tell the two apart.
         */
        override fun onCancelLogin(reason: TokenEventCancelReason) {
            Timber.e("issue token cancel reason %s", reason.name)
            // エラーダイアログ表示
            _showAutoLoginErrorEvent.value = AppErrorEnum.E_100110
        }
    }

    fun fetchLoveculState() = viewModelScope.launch {
        // Reads the isUserLoggedIn field, which this class never updates after construction,
        // rather than calling isUserLogin().
        if (!isUserLoggedIn) return@launch
        val uniqueId = dmmOpenAuthPreference.uniqueId
        val secureId = dmmOpenAuthPreference.secureId
        loveculStateRepository.fetchLoveculState(uniqueId, secureId)
    }

    fun isUserLogin(): Boolean {
        return dmmAuthRepository.isUserLogin()
    }
}
