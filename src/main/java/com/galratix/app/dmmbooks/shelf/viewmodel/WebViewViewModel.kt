/*
 * Shows a loading indicator, signs in through the session use case, then fetches a reissue URL for
 * the given page and publishes it or the failure as one-shot events. The progress indicator is
 * hidden on both the early exit and the normal end.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.usecase.IssueSessionUseCase
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase
import com.galratix.app.books.domain.usecase.result.IssueSessionUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadReissueUrlUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class WebViewViewModel @Inject constructor(
    private val issueSessionUseCase: IssueSessionUseCase,
    private val loadReissueUrlUseCase: LoadReissueUrlUseCase
) : ViewModel() {

    private val _showWebViewEvent = SingleLiveEvent<String>()
    val showWebViewEvent: LiveData<String> = _showWebViewEvent

    private val _reissueUrlFailureEvent = SingleLiveEvent<AppError>()
    val reissueUrlFailureEvent: LiveData<AppError> = _reissueUrlFailureEvent

    private val _showProgressEvent = SingleLiveEvent<Unit>()
    val showProgressEvent: LiveData<Unit> = _showProgressEvent

    private val _hideProgressEvent = SingleLiveEvent<Unit>()
    val hideProgressEvent: LiveData<Unit> = _hideProgressEvent

    /**
     * A failure from either the login step or the URL step goes to the same
     * reissueUrlFailureEvent. The returned Job lets the caller wait for or cancel the flow.
     */
    fun loginForWebView(url: String): Job = viewModelScope.launch {
        _showProgressEvent.value = Unit
        // ログインを行う
        val issueSessionUseCaseResult = issueSessionUseCase()
        // ログインに失敗したら処理を中断する
        if (issueSessionUseCaseResult !is IssueSessionUseCaseResult.Success) {
            // A result that is neither Success nor Failure emits no error, but it still hides the
            // progress indicator and stops before the URL step.
            if (issueSessionUseCaseResult is IssueSessionUseCaseResult.Failure) {
                _reissueUrlFailureEvent.value = issueSessionUseCaseResult.appError
            }
            // Hiding progress has to happen before the early return, or the indicator stays on
            // screen.
            _hideProgressEvent.value = Unit
            return@launch
        }
        // ログインに成功したら再発行URLを取得
        when (val loadReissueUrlUseCaseResult = loadReissueUrlUseCase(url)) {
            is LoadReissueUrlUseCaseResult.Success -> _showWebViewEvent.value = loadReissueUrlUseCaseResult.reissueUrl
            is LoadReissueUrlUseCaseResult.Failure -> _reissueUrlFailureEvent.value = loadReissueUrlUseCaseResult.appError
        }
        // Runs after either branch of the when, so success and failure both dismiss the indicator.
        _hideProgressEvent.value = Unit
    }
}
