/*
 * Gets a URL for the arrival notice page and publishes it, together with loading, error and script
 * state, through a StateFlow. getReissueUrl first checks connectivity, then issues a session, then
 * asks for a reissue URL for Config.arrivalNoticeUrl. Any failure along that chain turns loading
 * off and records an error. The remaining methods let the screen adjust single fields, and
 * isValidUrl decides which URIs are accepted. Every update replaces the whole state with a copy of
 * the previous one.
 */
package com.galratix.app.books.ui.screens.arrivalnotice

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase
import com.galratix.app.books.domain.usecase.result.LoadReissueUrlUseCaseResult
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.books.ui.screens.arrivalnotice.model.ArrivalNoticeUiState
import com.galratix.app.books.ui.screens.arrivalnotice.model.ArrivalNoticeUiStateImpl
import com.galratix.app.dmmbooks.Config
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.NetworkUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ArrivalNoticeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val issueSessionUseCase: NewIssueSessionUseCase,
    private val loadReissueUrlUseCase: LoadReissueUrlUseCase,
) : ViewModel() {

    /**
     * Starts in the loading state, so progress is shown before getReissueUrl first runs.
     */
    private val _uiState = MutableStateFlow(ArrivalNoticeUiStateImpl(isLoadingProgress = true))
    val uiState: StateFlow<ArrivalNoticeUiState> = _uiState

    /**
     * Returns the launched Job so callers can wait for or cancel it; it runs in viewModelScope and
     * ends with the ViewModel.
     */
    fun getReissueUrl(): Job = viewModelScope.launch {
        if (!NetworkUtil.isOnline(context)) {
            _uiState.value =
                _uiState.value.copy(
                    isLoadingProgress = false,
                    error = AppError(context, AppErrorEnum.E_COMMON_APP_OFFLINE)
                )
            // When offline, neither the session nor the URL is requested.
            return@launch
        }
        val targetUrl = Config.arrivalNoticeUrl
        // The session must succeed before the reissue URL is loaded. A session failure always maps
        // to the fixed E_100199 error.
        when (val result = issueSessionUseCase()) {
            is NewIssueSessionUseCaseResult.Success -> {
                when (val reissueUrlResult = loadReissueUrlUseCase(targetUrl)) {
                    is LoadReissueUrlUseCaseResult.Success -> {
                        // Only loadUrl changes here; isLoadingProgress stays true until
                        // updateLoadingProgress(false) is called.
                        _uiState.value =
                            _uiState.value.copy(loadUrl = reissueUrlResult.reissueUrl)
                    }

                    is LoadReissueUrlUseCaseResult.Failure -> {
                        _uiState.value =
                            _uiState.value.copy(
                                isLoadingProgress = false,
                                error = reissueUrlResult.appError
                            )
                    }
                }
            }

            is NewIssueSessionUseCaseResult.Failure -> {
                _uiState.value =
                    _uiState.value.copy(
                        isLoadingProgress = false,
                        error = AppError(context, AppErrorEnum.E_100199)
                    )
            }
        }
    }

    fun isValidUrl(uri: Uri): Boolean {
        return if (uri.toString() == _uiState.value.loadUrl ||
            uri.toString() == Config.arrivalNoticeUrl ||
            (uri.scheme.equals("https", ignoreCase = true) &&
                (uri.schemeSpecificPart.startsWith("//www.store.example/my/") ||
                    uri.schemeSpecificPart.startsWith("//www.store-jp.example/my/") ||
                    uri.schemeSpecificPart.startsWith("//www.store.example/dc/")))
        ) {
            true
        } else {
            false
        }
    }

    fun reload() {
        // Clears the old error and shows progress before refetching, so a retry does not display
        // the stale error.
        _uiState.value = _uiState.value.copy(isLoadingProgress = true, error = null)
        getReissueUrl()
    }

    fun updateError(error: AppErrorEnum) {
        _uiState.value = _uiState.value.copy(
            error = AppError(context, error)
        )
    }

    fun updateLoadingProgress(isLoading: Boolean) {
        _uiState.value = _uiState.value.copy(
            isLoadingProgress = isLoading
        )
    }

    /**
     * After this, the old reissue URL no longer passes isValidUrl's exact-match check.
     */
    fun resetLoadingUrl() {
        _uiState.value = _uiState.value.copy(
            loadUrl = null
        )
    }

    fun updateWebScriptString(script: String) {
        _uiState.value = _uiState.value.copy(
            scriptString = script
        )
    }

    fun resetWebScriptString() {
        _uiState.value = _uiState.value.copy(
            scriptString = null
        )
    }
}
